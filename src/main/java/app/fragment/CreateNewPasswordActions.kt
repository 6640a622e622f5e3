/*
 * Routes new-password callbacks by mode: 0 and 1 set the alerted flag of the first and second
 * password fields from a Boolean, 2 navigates up, and any other mode submits.
 */
package app.fragment

import nl.teltenix.child.ui.fragments.CreateNewPasswordFragment
import androidx.navigation.Navigation

internal class CreateNewPasswordActions(
    private val fragment: CreateNewPasswordFragment,
    private val mode: Int
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (mode) {
            0 -> fragment.binding.newPasswordEditText.alerted = value as Boolean
            1 -> fragment.binding.newPassword2EditText.alerted = value as Boolean
            2 -> Navigation.findNavController(fragment.binding.root).navigateUp()
            else -> fragment.submitNewPassword()
        }
    }
}
