/*
 * Requests a magic auto-login for a username or email as part of forgot-password. The request
 * names the completeForgotPassword destination and shows a loading action when collection starts.
 * Results pass through TransformedFlow to ForgotPasswordSendCollector.
 */
package app.child.tasks

import app.flow.TransformedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.MagicAutoLoginDestination
import nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel

class ForgotPasswordSendLambda(
    private val model: ForgotPasswordViewModel,
    private val usernameOrEmail: String,
) : suspend (CoroutineScope) -> Unit {
    /** Lets the task be launched as a coroutine block. */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend fun invoke() {
        // The repository receives the function value of completeForgotPassword rather than the
        // destination object itself.
        TransformedFlow(
            model.userRepository
                .sendMagicAutoLogin(
                    usernameOrEmail,
                    MagicAutoLoginDestination.completeForgotPassword.function,
                )
                .onStart(ForgotPasswordLoadingAction(model, null) as suspend FlowCollector<Nothing>.() -> Unit),
            20,
        ).collect(ForgotPasswordSendCollector(model))
    }
}
