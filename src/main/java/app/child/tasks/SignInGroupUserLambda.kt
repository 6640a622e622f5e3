package app.child.tasks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.User
import nl.teltenix.child.model.UserGroup
import nl.teltenix.child.ui.viewmodels.SignInViewModel

class SignInGroupUserLambda(
    private val model: SignInViewModel,
    private val user: User,
    private val group: UserGroup,
    private val student: User,
) : suspend (CoroutineScope) -> Unit {
    /** Lets the task be launched as a coroutine block. */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend fun invoke() {
        // Both users go to the collector, but only user is used for the group lookup. This uses
        // IndexedFlowSelector rather than TransformedFlow.
        IndexedFlowSelector(
            model.userRepository.getUserInGroupIfAny(user, group)
                .onStart(SignInGroupLoadingEffect(model, null) as suspend FlowCollector<Nothing>.() -> Unit),
            2,
        ).collect(SignInUserMatchCollector(user, student, model))
    }
}
