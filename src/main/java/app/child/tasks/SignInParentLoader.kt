/*
 * A suspend block that loads the parent's children. It builds the user request, puts
 * SignInLoadingCoroutine in front with onStart, passes the flow through TransformedFlow and
 * collects it with SignInUsersCollector.
 */
package app.child.tasks

import api.UserSessionRequest
import app.flow.TransformedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.SignInViewModel

/**
 * Loads the children of a parent; SignInUsersCollector signs in the only child or offers the list.
 */
class SignInParentLoader(
    private val viewModel: SignInViewModel,
    private val user: User,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The same user goes to the request and to SignInUsersCollector.
        TransformedFlow(
            UserSessionRequest(viewModel.userRepository, user, 3).asFlow()
                .onStart(SignInLoadingCoroutine(viewModel, null) as suspend FlowCollector<Nothing>.() -> Unit),
            8
        ).collect(SignInUsersCollector(user, viewModel))
    }
}
