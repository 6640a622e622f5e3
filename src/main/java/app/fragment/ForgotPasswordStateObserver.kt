/*
 * Drives the forgot-password screen from the request's state. Loading turns loading on and hides
 * any previous error, and Cancelled only turns it off. Success hides the soft keyboard and
 * navigates to the magic-link-requested screen. Error shows the message in the error panel,
 * falling back to R.string.error_registration_failed when the message is null.
 */
package app.fragment

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import nl.teltenix.child.R
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.fragments.ForgotPasswordFragment
import androidx.navigation.Navigation
import androidx.navigation.ActionOnlyNavDirections

class ForgotPasswordStateObserver(
    val fragment: ForgotPasswordFragment
) : (State<Unit>) -> Unit {

    override fun invoke(state: State<Unit>) {

        when (state) {
            is State.Loading -> {
                ForgotPasswordFragment.setLoading(fragment, true)
                // Hiding the panel here clears an error left from an earlier attempt while the new
                // request runs.
                fragment.binding.errorPanel.visibility = View.GONE
            }
            is State.Cancelled -> {
                ForgotPasswordFragment.setLoading(fragment, false)
            }
            is State.Success -> {
                ForgotPasswordFragment.setLoading(fragment, false)
                // hide the soft keyboard before leaving the screen
                val context = fragment.requireContext()
                val view = fragment.requireView()
                val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The view's window token selects the window whose input is closed; flag 0 passes
                // no extra hide options.
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
                // Navigation goes through the action id, so the nav graph decides the destination
                // and back stack.
                Navigation.findNavController(fragment.binding.root).navigate(ActionOnlyNavDirections(R.id.action_forgotPasswordFragment_to_magicLinkRequestedFragment))
            }
            is State.Error -> {

                // Only a null message triggers the fallback; a non-null message is shown as it is.
                var errorMessage = state.message
                if (errorMessage == null) {
                    errorMessage = fragment.requireContext().getString(R.string.error_registration_failed)
                }

                fragment.binding.errorPanel.text = errorMessage
                fragment.binding.errorPanel.visibility = View.VISIBLE
                ForgotPasswordFragment.setLoading(fragment, false)

            }
        }
    }
}
