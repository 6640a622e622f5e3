/*
 * Runs as a suspend task that builds an exercise request flow, attaches a loading action to its
 * start and feeds every state to ExerciseResultCollector, which gets the same view model, task,
 * exercise and user.
 */
package app.child.tasks

import api.ExerciseRepository
import app.flow.TransformedFlow
import api.ExerciseRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.Exercise
import nl.teltenix.child.model.Task
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel

// Loads an exercise for the user and passes the result to ExerciseResultCollector.
class LoadExerciseStates(
    private val viewModel: ExercisesViewModel,
    private val user: User?,
    private val exercise: Exercise,
    private val index: Int?,
    private val task: Task?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.exerciseRepository as ExerciseRepository
        // user!! throws a NullPointerException when no user is given, before the request or the
        // loading action runs.
        val exerciseFlow = ExerciseRequest(index, repository, user!!, exercise.id, 0).asFlow()
        // onStart runs ExercisesLoadingAction when collection begins, ahead of the first state,
        // and index also reaches the collector as its reset level.
        TransformedFlow(exerciseFlow.onStart(ExercisesLoadingAction(viewModel, null) as suspend FlowCollector<Nothing>.() -> Unit), 14)
            .collect(ExerciseResultCollector(viewModel, task, exercise, index, user))
    }
}
