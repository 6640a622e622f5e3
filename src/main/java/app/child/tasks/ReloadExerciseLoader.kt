/*
 * A suspend block that fetches the exercise again by exercise.id and collects the answer with
 * ExercisesResetCollector, with no onStart loading step in front.
 */
package app.child.tasks

import api.ExerciseRepository
import api.ExerciseRequest
import app.flow.TransformedFlow
import kotlinx.coroutines.CoroutineScope
import nl.teltenix.child.model.Exercise
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel

/**
 * Loads the current exercise page again; ExercisesResetCollector hands it to the exercise screen.
 */
class ReloadExerciseLoader(
    private val viewModel: ExercisesViewModel,
    private val user: User?,
    private val exercise: Exercise,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.exerciseRepository as ExerciseRepository
        // user!! throws NullPointerException when user is null, before any request starts. The
        // cast above likewise throws unless exerciseRepository is an ExerciseRepository.
        TransformedFlow(ExerciseRequest(null, repository, user!!, exercise.id, 0).asFlow(), 21)
            .collect(ExercisesResetCollector(viewModel))
    }
}
