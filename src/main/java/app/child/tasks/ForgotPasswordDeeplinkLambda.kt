/*
 * Redeems a magic auto-login deeplink for the forgot-password screen. The repository request
 * starts with a loading effect on the view model, is wrapped in TransformedFlow, and its results
 * go to ForgotPasswordResultCollector, which is given the same model.
 */
package app.child.tasks

import app.flow.TransformedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.MagicAutoLoginDeeplink
import nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel

class ForgotPasswordDeeplinkLambda(
    private val model: ForgotPasswordViewModel,
    private val deeplink: MagicAutoLoginDeeplink,
) : suspend (CoroutineScope) -> Unit {
    /** Lets the task be launched as a coroutine block. */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend fun invoke() {
        TransformedFlow(
            this@ForgotPasswordDeeplinkLambda.model.userRepository.requestMagicAutoLogin(deeplink)
                .onStart(ForgotPasswordLoadingEffect(this@ForgotPasswordDeeplinkLambda.model, null) as suspend FlowCollector<Nothing>.() -> Unit),
            19,
        ).collect(ForgotPasswordResultCollector(this@ForgotPasswordDeeplinkLambda.model))
    }
}
