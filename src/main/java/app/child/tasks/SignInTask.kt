/*
 * A suspend block for password sign-in. It builds the login request, puts SignInTaskLoadingEffect
 * in front with onStart, passes the flow through TransformedFlow and collects it with
 * SignInResultHandler.
 */
package app.child.tasks

import android.content.Context
import api.LoginRequest
import app.flow.TransformedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.ui.viewmodels.SignInViewModel

/**
 * Signs in with username and password; SignInResultHandler stores the credentials or reports why
 * the sign-in failed.
 */
class SignInTask(
    private val viewModel: SignInViewModel,
    private val username: String,
    private val password: String,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // username and password reach both the request and the handler unchanged; context goes
        // only to the handler.
        TransformedFlow(
            LoginRequest(viewModel.userRepository, username, password, 1).asFlow()
                .onStart(SignInTaskLoadingEffect(viewModel, null) as suspend FlowCollector<Nothing>.() -> Unit),
            2
        ).collect(SignInResultHandler(viewModel, context, username, password))
    }
}
