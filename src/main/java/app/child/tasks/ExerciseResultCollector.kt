package app.child.tasks

import api.ExerciseRepository
import api.ExerciseOrCategoryRequest
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import app.flow.TransformedFlow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import nl.teltenix.child.model.Exercise
import nl.teltenix.child.model.ExerciseSpecial
import nl.teltenix.child.model.ResetExerciseCommand
import nl.teltenix.child.model.State
import nl.teltenix.child.model.Task
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel

// Handles the result of loading an exercise: either a reset link, or the exercise's special data.
class ExerciseResultCollector(
    private val viewModel: ExercisesViewModel,
    private val task: Task?,
    private val exercise: Exercise,
    private val resetLevel: Int?,
    private val user: User?
) : FlowCollector<State<*>> {

    /**
     * Only a success carries a URL to inspect. Every other state is forwarded unchanged to
     * loadingEvent.
     */
    override suspend fun emit(value: State<*>) {
        if (value !is State.Success<*>) {
            viewModel.loadingEvent.setValue(value)
            return
        }

        // A reset link ends in the id of the exercise to reset
        val url = value.data as String
        if (url.contains("/app/reset/")) {
            // For example, ".../app/reset/42" gives "42". A URL ending in "/" gives an empty last
            // part, which fails toInt below.
            val resetId = url.split("/").lastOrNull()
            if (resetId != null) {
                // toInt runs before loadingEvent and pendingTask are set, so a failed parse leaves
                // them as they were. In that case the exception is recorded and the special
                // lookup runs instead.
                try {
                    val resultAggrId = resetId.toInt()
                    viewModel.loadingEvent.setValue(State.Cancelled<Any?>())
                    viewModel.pendingTask = task
                    viewModel.resetExerciseEvent.setValue(ResetExerciseCommand(resultAggrId, exercise, resetLevel))
                    return
                } catch (e: NumberFormatException) {
                    Firebase.crashlytics.recordException(e)
                }
            }
        }

        val special = exercise.specialIdentifierId
        // Without a special, the original success is forwarded as is.
        if (special == null) {
            viewModel.loadingEvent.setValue(value)
            return
        }

        // Collects the state of the special into specialResult
        val specialResult = Ref.ObjectRef<State<*>>()
        val repository = viewModel.exerciseRepository as ExerciseRepository
        TransformedFlow(ExerciseOrCategoryRequest(repository, user, special.toInt(), 0).asFlow(), 13)
            .collect(StateForwarder(4, specialResult))

        val result: State<*>? = specialResult.element
        // If nothing was collected, fall back to the original success.
        if (result == null) {
            viewModel.loadingEvent.setValue(value)
            return
        }

        when (result) {
            is State.Success<*> -> {
                viewModel.pendingState = value
                viewModel.currentSpecial = result.data as ExerciseSpecial?
                viewModel.loadingEvent.setValue(State.Cancelled<Any?>())
                viewModel.specialIntroEvent.setValue(true)
            }
            is State.Error<*> -> {
                // Rebuilds the error with the same code, message and details.
                viewModel.loadingEvent.setValue(State.Error<Any?>(result.httpCode, result.message, result.technicalMessage))
            }
            is State.Cancelled<*> -> {
                viewModel.loadingEvent.setValue(State.Cancelled<Any?>())
            }
            else -> {}
        }
    }
}
