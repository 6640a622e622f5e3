/*
 * Runs as a suspend task that builds a session request flow with a loading action attached to its
 * start, then collects the states into SignInSuccessCollector.
 */
package app.child.tasks

import app.flow.TransformedFlow
import api.UserSessionRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.SignInViewModel

// Requests a session for the user and hands the result to the sign-in view model.
class SignInUserLoader(
    private val viewModel: SignInViewModel,
    private val user: User
) : suspend (CoroutineScope) -> Unit {
    /**
     * Unlike the other loaders, user is non-null here, so the request always gets a user.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.userRepository
        val sessionFlow = UserSessionRequest(repository, user, 2).asFlow()
        // onStart runs SignInLoadingAction before the first session state reaches the collector.
        TransformedFlow(sessionFlow.onStart(SignInLoadingAction(viewModel, null) as suspend FlowCollector<Nothing>.() -> Unit), 27)
            .collect(SignInSuccessCollector(viewModel))
    }
}
