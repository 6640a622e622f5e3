package app.child.tasks

import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.User
import nl.teltenix.child.model.UserGroup
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import transforms.FlowTransform

class SignInGroupLambda(
    private val model: SignInViewModel,
    private val user: User,
    private val group: UserGroup,
) {
    /**
     * Same group lookup as SignInGroupUserLambda, but with its own start action and a collector
     * that takes one user.
     */
    suspend fun invoke() {
        FlowTransform(
            model.userRepository.getUserInGroupIfAny(user, group)
                .onStart(SignInGroupStartAction(model, null)),
            26,
        ).collect(SignInUsersCollector2(user, model))
    }
}
