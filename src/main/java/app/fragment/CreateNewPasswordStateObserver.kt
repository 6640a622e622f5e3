/*
 * Handles the user lookup that precedes setting a new password. Loading and success call
 * setLoadingState with true as the second argument, and success also writes the username label
 * followed by the user's usernameOrEmail. Cancellation navigates up. Any error shows a dialog
 * chosen by the technical message and then navigates up as well.
 */
package app.fragment

import app.webui.MessageDialog
import nl.teltenix.child.R
import nl.teltenix.child.model.State
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.fragments.CreateNewPasswordFragment
import androidx.navigation.Navigation

internal class CreateNewPasswordStateObserver(
    private val fragment: CreateNewPasswordFragment
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        val state = value as State<*>
        if (state is State.Loading) {
            CreateNewPasswordFragment.setLoadingState(fragment, true, true)
        } else if (state is State.Cancelled) {
            Navigation.findNavController(fragment.binding.root).navigateUp()
        } else if (state is State.Success) {
            val usernameLabel = fragment.getString(R.string.username)
            val username = (state.data as User).usernameOrEmail
            // The label and the username are joined by a single space.
            fragment.binding.infoTextView.text = "$usernameLabel ${username}"
            CreateNewPasswordFragment.setLoadingState(fragment, false, true)
        } else if (state is State.Error) {
            val technical = state.technicalMessage
            // license_expired shows two fixed resource strings, and status_code_214 keeps the
            // state message under the not-activated title. soft_error shows only the message, with
            // no technical text. Anything else, including a null technical message, shows both
            // messages.
            when (technical) {
                "license_expired" -> MessageDialog(
                        fragment.getString(R.string.app_not_activated),
                        fragment.getString(R.string.app_license_expired),
                        false
                    ).show(fragment.requireContext())
                "status_code_214" -> MessageDialog(
                        fragment.getString(R.string.app_not_activated),
                        state.message,
                        false
                    ).show(fragment.requireContext())
                "soft_error" -> MessageDialog(state.message, null, false).show(fragment.requireContext())
                else -> MessageDialog(state.message, state.technicalMessage, false).show(fragment.requireContext())
            }
            // This runs for every error branch right after its dialog is shown, so the screen is
            // always left on an error.
            Navigation.findNavController(fragment.binding.root).navigateUp()
        }
    }
}
