/*
 * Runs one of three fragment actions chosen by mode: 0 sets the unlock password field's alerted
 * flag from a Boolean value, 1 checks the password, and any other mode dismisses the fragment.
 */
package app.fragment

import nl.teltenix.child.ui.fragments.AuthenticateTeacherFragment

internal class AuthenticateTeacherActions(
    private val fragment: AuthenticateTeacherFragment,
    private val mode: Int
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        when (mode) {
            0 -> fragment.binding.unlockPasswordEditText.alerted = value as Boolean
            1 -> fragment.checkPassword()
            else -> fragment.dismiss()
        }
    }
}
