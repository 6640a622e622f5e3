/*
 * Routes child sign-in callbacks by mode. Mode 0 replaces the shown child list with the given
 * users, and mode 1 asks for logout confirmation in a dialog. Any other mode ignores the value and
 * hands the current user to the navigation support view model.
 */
package app.fragment

import androidx.appcompat.app.AlertDialog
import nl.teltenix.child.R
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.fragments.ChildrenSignInFragment

internal class ChildrenSignInActions(
    private val fragment: ChildrenSignInFragment,
    private val mode: Int
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (mode) {
            0 -> fragment.updateChildList(value as List<User>)
            1 -> {
                val context = fragment.requireContext()
                // Only the positive button has a listener, FragmentClickListener with code 4.
                // Cancel has none, so it only closes the dialog.
                AlertDialog.Builder(context)
                    .setTitle(fragment.getString(R.string.logout_title))
                    .setPositiveButton(fragment.getString(R.string.logout), FragmentClickListener(4, fragment))
                    .setNegativeButton(fragment.getString(R.string.cancel), null)
                    .show()
            }
            else -> {
                fragment.navigationSupportViewModel.handleNavigation(fragment.requireContext(), fragment.signInViewModel.currentUser)
            }
        }
    }
}
