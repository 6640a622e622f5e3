/*
 * Verifies a user's API token during sign-in. The result passes through IndexedFlowSelector to
 * SignInAuthCheckCollector, with no loading effect at start.
 */
package app.child.tasks

import kotlinx.coroutines.CoroutineScope
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.SignInViewModel

class SignInUserLambda(
    private val model: SignInViewModel,
    private val user: User?,
) : suspend (CoroutineScope) -> Unit {
    /** Lets the task be launched as a coroutine block. */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend fun invoke() {
        // A null user throws NullPointerException before any request is made.
        IndexedFlowSelector(model.userRepository.verifyApiToken(user!!), 1)
            .collect(SignInAuthCheckCollector(model))
    }
}
