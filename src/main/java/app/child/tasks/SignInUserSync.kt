/*
 * Syncs the session user into SignInViewModel. A UserSessionRequest flow starts with a loading
 * step and goes through IndexedFlowSelector with 0 rather than through TransformedFlow.
 * SignInUserMapper then receives signInUser, the possibly null user and the view model.
 */
package app.child.tasks

import api.UserSessionRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.SignInViewModel

class SignInUserSync(
    private val viewModel: SignInViewModel,
    private val user: User?,
    private val signInUser: User,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        IndexedFlowSelector(
            UserSessionRequest(viewModel.userRepository, user, 1).asFlow()
                .onStart(SignInLoadingStep(viewModel, null) as suspend FlowCollector<Nothing>.() -> Unit),
            0
        ).collect(SignInUserMapper(signInUser, user, viewModel))
    }
}
