package app.child.tasks

import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.SignInViewModel

class SignInUserLambda(
    private val model: SignInViewModel,
    private val user: User,
) {
    suspend fun invoke() {
        // Unlike the other loaders, no onStart action runs before the user lookup.
        SignInResultFlow(model.userRepository.getUser(user), 1)
            .collect(SignInLoggedInCollector(model))
    }
}
