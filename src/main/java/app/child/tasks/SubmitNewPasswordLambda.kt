/*
 * A suspend block for the last step of the magic-link reset. It builds the user request with the
 * new password, puts ForgotPasswordSubmitAction in front with onStart, passes the flow through
 * TransformedFlow and collects it with ForgotPasswordLoginCollector.
 */
package app.child.tasks

import android.content.Context
import api.UserRequest
import app.flow.TransformedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel

/**
 * Sets the new password of the user the magic link signed in; ForgotPasswordLoginCollector then
 * stores the credentials.
 */
class SubmitNewPasswordLambda(
    private val model: ForgotPasswordViewModel,
    private val user: User,
    private val password: String,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The same password goes to the request and to the collector, so the credentials stored
        // are the ones sent.
        TransformedFlow(
            UserRequest(model.userRepository, user, password, 3).asFlow()
                .onStart(ForgotPasswordSubmitAction(model, null) as suspend FlowCollector<Nothing>.() -> Unit),
            15
        ).collect(ForgotPasswordLoginCollector(model, context, user, password))
    }
}
