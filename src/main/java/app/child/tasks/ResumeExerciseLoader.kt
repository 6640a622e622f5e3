/*
 * A suspend block that asks for one aggregated result. It builds the request, puts
 * ExercisesLoadingCoroutine in front with onStart, passes the flow through TransformedFlow and
 * collects it with ExercisesHttpStatusCollector.
 */
package app.child.tasks

import api.ExerciseRepository
import api.ExerciseOrCategoryRequest
import app.flow.TransformedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel

/**
 * Asks for the aggregated result of a locked exercise; ExercisesHttpStatusCollector reports whether
 * it is finished and may be reset (201) or is still open (200).
 */
class ResumeExerciseLoader(
    private val viewModel: ExercisesViewModel,
    private val user: User?,
    private val resultAggrId: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.exerciseRepository as ExerciseRepository
        // Kind 1 selects getResultAggregated in ExerciseOrCategoryRequest.load, with resultAggrId
        // as the id. The cast above throws unless exerciseRepository is an ExerciseRepository.
        TransformedFlow(
            ExerciseOrCategoryRequest(repository, user, resultAggrId, 1).asFlow()
                .onStart(ExercisesLoadingCoroutine(viewModel, null) as suspend FlowCollector<Nothing>.() -> Unit),
            22
        ).collect(ExercisesHttpStatusCollector(viewModel))
    }
}
