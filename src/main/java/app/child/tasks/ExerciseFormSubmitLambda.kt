/*
 * Submits a completed exercise form as a coroutine task. The current category and level are read
 * from shared references, the request flow starts with a loading effect, and results pass through
 * StateForwarder(3, model).
 */
package app.child.tasks

import app.flow.TransformedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel
import kotlin.jvm.internal.Ref

class ExerciseFormSubmitLambda(
    private val model: ExercisesViewModel,
    private val user: User?,
    private val categoryRef: Ref.ObjectRef<Int>,
    private val levelRef: Ref.ObjectRef<Int?>,
    private val formToken: String,
) : suspend (CoroutineScope) -> Unit {
    /** Lets the task be launched as a coroutine block. */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /**
     * The refs are read when invoke runs, not when the task is built, so any change made in
     * between is what gets sent. A null user throws NullPointerException.
     */
    suspend fun invoke() {
        // The number selects which transformation TransformedFlow applies.
        TransformedFlow(
            model.exerciseRepository.getExerciseComplete(
                user!!,
                categoryRef.element,
                levelRef.element,
                formToken,
            ).onStart(ExercisesLoadingEffect(model, null) as suspend FlowCollector<Nothing>.() -> Unit),
            11,
        ).collect(
            StateForwarder(3, model),
        )
    }
}
