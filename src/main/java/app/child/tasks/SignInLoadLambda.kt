/*
 * Loads the app configuration for the sign-in screen. The config flow runs a loading effect when
 * collection starts, is wrapped in TransformedFlow, and each result goes to
 * SignInSubjectsCollector.
 */
package app.child.tasks

import app.flow.TransformedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.ui.viewmodels.SignInViewModel

class SignInLoadLambda(private val model: SignInViewModel) : suspend (CoroutineScope) -> Unit {
    /** Lets the task be launched as a coroutine block. */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /**
     * Takes no user, so nothing here can throw on a missing one.
     */
    suspend fun invoke() {
        TransformedFlow(
            model.configRepository
                .getConfig()
                .onStart(SignInLoadingEffect(model, null) as suspend FlowCollector<Nothing>.() -> Unit),
            25,
        ).collect(SignInSubjectsCollector(model))
    }
}
