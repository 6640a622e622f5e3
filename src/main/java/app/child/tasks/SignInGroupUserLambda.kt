package app.child.tasks

import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.User
import nl.teltenix.child.model.UserGroup
import nl.teltenix.child.ui.viewmodels.SignInViewModel

class SignInGroupUserLambda(
    private val model: SignInViewModel,
    private val user: User,
    private val group: UserGroup,
    private val user2: User,
) {
    suspend fun invoke() {
        // Both users go to the collector, but only user is used for the group lookup. This uses
        // SignInResultFlow rather than FlowTransform.
        SignInResultFlow(
            model.userRepository.getUserInGroupIfAny(user, group)
                .onStart(SignInGroupUserStartAction(model, null)),
            2,
        ).collect(SignInUsersCollector(user, user2, model))
    }
}
