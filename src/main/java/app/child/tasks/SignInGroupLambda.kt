/*
 * Queries the user repository with a user and group during sign-in. The flow starts with a loading
 * effect, goes through TransformedFlow, and each result reaches SignInGroupUsersCollector along
 * with the original user.
 */
package app.child.tasks

import app.flow.TransformedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.User
import nl.teltenix.child.model.UserGroup
import nl.teltenix.child.ui.viewmodels.SignInViewModel

class SignInGroupLambda(
    private val model: SignInViewModel,
    private val user: User,
    private val group: UserGroup,
) : suspend (CoroutineScope) -> Unit {
    /** Lets the task be launched as a coroutine block. */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /**
     * The user field is non-null, so unlike the tasks that take User?, nothing here can fail a
     * null check.
     */
    suspend fun invoke() {
        TransformedFlow(
            model.userRepository.getUserInGroupIfAny(user, group)
                .onStart(SignInGroupLoadingEffect(model, null) as suspend FlowCollector<Nothing>.() -> Unit),
            26,
        ).collect(SignInGroupUsersCollector(user, model))
    }
}
