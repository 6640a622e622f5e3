/*
 * Saves an exercise answer for ExercisesViewModel. An ExerciseRequest flow starts with a loading
 * step, is wrapped in TransformedFlow, and is collected by ExerciseResetCollector, which gets the
 * same user.
 */
package app.child.tasks

import api.ExerciseRepository
import api.ExerciseRequest
import app.flow.TransformedFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel

internal suspend fun ExercisesViewModel.saveExerciseAnswer(user: User?, exerciseId: Int, answer: String) {
    // user!! throws NullPointerException for a null user before any request is built.
    val request = ExerciseRequest(answer, exerciseRepository as ExerciseRepository, user!!, exerciseId, 1).asFlow()
    TransformedFlow(
        request.onStart(ExercisesLoadingStep(this, null) as suspend FlowCollector<Nothing>.() -> Unit),
        18
    ).collect(ExerciseResetCollector(this, user))
}
