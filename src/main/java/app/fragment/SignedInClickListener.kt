/*
 * Handles clicks on the signed-in screen for SignedInFragment, with kind choosing the action.
 * Every kind except 2 first hides the soft keyboard for the fragment's window, then does its own
 * step. Kind 0 navigates up in the inner signedInNavHostFragment graph, and kind 1 pops back to
 * childHomeFragment. Kind 3 raises the awards event. Any other kind, negative ones included, opens
 * the about screen from the outer start graph. Kind 2 only shows the confirm dialog and leaves the
 * keyboard as it is.
 */
package app.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.navigation.findNavController
import nl.teltenix.child.R
import nl.teltenix.child.ui.fragments.SignedInFragment

class SignedInClickListener(
    private val fragment: SignedInFragment,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                val inputManager = fragment.requireContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // requireView throws IllegalStateException when the fragment has no view, so this
                // click must arrive while the view exists.
                inputManager.hideSoftInputFromWindow(fragment.requireView().windowToken, 0)
                // With inclusive false, childHomeFragment stays as the top entry and only the
                // entries above it are removed. If it is not on the back stack, popBackStack
                // returns false and nothing is popped.
                fragment.requireActivity().findNavController(R.id.signedInNavHostFragment)
                    .popBackStack(R.id.childHomeFragment, false)
            }
            2 -> fragment.showConfirmDialog()
            3 -> {
                val inputManager = fragment.requireContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(fragment.requireView().windowToken, 0)
                // Setting awardsEvent to true asks its observers to open the awards, after the
                // keyboard is closed.
                fragment.exercisesViewModel.awardsEvent.value = true
            }
            0 -> {
                val inputManager = fragment.requireContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(fragment.requireView().windowToken, 0)
                // At the inner graph's start destination there may be nothing to go up to, and
                // then navigateUp returns false.
                fragment.requireActivity().findNavController(R.id.signedInNavHostFragment)
                    .navigateUp()
            }
            else -> {
                val inputManager = fragment.requireContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(fragment.requireView().windowToken, 0)
                val navController =
                    fragment.requireActivity().findNavController(R.id.startFragment)
                navController.apply {
                    // As on the sign-in screen, the outer graph must still be on signedInFragment
                    // for this action to be valid; otherwise the click is ignored.
                    if (currentDestination?.id == R.id.signedInFragment) {
                        navigate(R.id.action_signedInFragment_to_aboutThisAppFragment, Bundle(), null)
                    }
                }
            }
        }
    }
}
