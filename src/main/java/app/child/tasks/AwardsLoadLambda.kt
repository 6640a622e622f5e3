/*
 * Loads a user's awards as a coroutine task: the repository flow runs a loading effect when
 * collection starts, is wrapped in TransformedFlow, and each emission goes to
 * AwardsParseCollector.
 */
package app.child.tasks

import app.flow.TransformedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.AwardsViewModel

class AwardsLoadLambda(
    private val model: AwardsViewModel,
    private val user: User?,
) : suspend (CoroutineScope) -> Unit {
    /** Lets the task be launched as a coroutine block. */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /**
     * Throws NullPointerException when user is null, before the flow is built.
     */
    suspend fun invoke() {
        TransformedFlow(
            model.exerciseRepository.getAwards(user!!)
                .onStart(AwardsLoadingEffect(model, null) as suspend FlowCollector<Nothing>.() -> Unit),
            5,
        ).collect(AwardsParseCollector(model))
    }
}
