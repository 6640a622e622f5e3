package app.child.tasks

import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.MagicAutoLoginDeeplink
import nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel
import transforms.FlowTransform

class ForgotPasswordDeeplinkLambda(
    private val model: ForgotPasswordViewModel,
    private val deeplink: MagicAutoLoginDeeplink,
) {
    /**
     * The start action runs before the magic auto-login request emits.
     * ForgotPasswordResultCollector handles every result.
     */
    suspend fun invoke() {
        FlowTransform(
            this@ForgotPasswordDeeplinkLambda.model.userRepository.requestMagicAutoLogin(deeplink)
                .onStart(ForgotPasswordDeeplinkStartAction(this@ForgotPasswordDeeplinkLambda.model, null)),
            19,
        ).collect(ForgotPasswordResultCollector(this@ForgotPasswordDeeplinkLambda.model))
    }
}
