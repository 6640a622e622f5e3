package app.fragment

import app.webui.MessageDialog
import nl.teltenix.child.R
import nl.teltenix.child.model.State
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.fragments.CreateNewPasswordFragment
import p9.h0_2

internal class CreateNewPasswordStateObserver(
    private val fragment: CreateNewPasswordFragment
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        val state = value as nl.teltenix.child.model.State
        if (state is State.Loading) {
            // This observer passes true as the second argument, while
            // CreateNewPasswordProgressObserver passes false for the same layout.
            fragment.setLoadingState(true, true)
        } else if (state is State.Cancelled) {
            h0_2.e0(fragment.binding.createNewPasswordLayout).l()
        } else if (state is State.Success) {
            val usernameLabel = fragment.R(R.string.username)
            val username = (state.data as User).usernameOrEmail
            fragment.binding.usernameText.text = "$usernameLabel ${username}"
            fragment.setLoadingState(false, true)
        } else if (state is State.Error) {
            val technical = state.technicalMessage
            // license_expired shows only fixed strings, status_code_214 keeps the server message
            // under a fixed title, soft_error hides the technical text, and anything else, null
            // included, shows both.
            when (technical) {
                "license_expired" -> MessageDialog.show(
                    MessageDialog(
                        fragment.R(R.string.app_not_activated),
                        fragment.R(R.string.app_license_expired),
                        false
                    ),
                    fragment.r0(),
                    null,
                    null,
                    14
                )
                "status_code_214" -> MessageDialog.show(
                    MessageDialog(
                        fragment.R(R.string.app_not_activated),
                        state.message,
                        false
                    ),
                    fragment.r0(),
                    null,
                    null,
                    14
                )
                "soft_error" -> MessageDialog.show(
                    MessageDialog(state.message, null, false),
                    fragment.r0(),
                    null,
                    null,
                    14
                )
                else -> MessageDialog.show(
                    MessageDialog(state.message, state.technicalMessage, false),
                    fragment.r0(),
                    null,
                    null,
                    14
                )
            }
            // Runs after every error dialog, whichever branch showed it.
            h0_2.e0(fragment.binding.createNewPasswordLayout).l()
        }
    }
}
