package app.child.tasks

import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.MagicAutoLoginDestination
import nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel
import transforms.FlowTransform

class ForgotPasswordSendLambda(
    private val model: ForgotPasswordViewModel,
    private val usernameOrEmail: String,
) {
    suspend fun invoke() {
        // The destination sent is completeForgotPassword's function value. usernameOrEmail is
        // passed through unchanged.
        FlowTransform(
            model.userRepository
                .sendMagicAutoLogin(
                    usernameOrEmail,
                    MagicAutoLoginDestination.completeForgotPassword.function,
                )
                .onStart(ForgotPasswordSendStartAction(model, null)),
            20,
        ).collect(ForgotPasswordResultCollector2(model))
    }
}
