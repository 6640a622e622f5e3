package app.child.tasks

import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel
import transforms.FlowTransform
import kotlin.jvm.internal.Ref

class ExerciseFormSubmitLambda(
    private val model: ExercisesViewModel,
    private val user: User,
    private val categoryRef: Ref.ObjectRef<Int>,
    private val levelRef: Ref.ObjectRef<Int?>,
    private val formToken: String,
) {
    /**
     * Reads categoryRef and levelRef when invoke runs, not when this object is built, so later
     * writes to the refs are what gets posted. A null level is passed through unchanged.
     */
    suspend fun invoke() {
        // The number selects which transformation FlowTransform applies.
        FlowTransform(
            model.exerciseRepository.postForm(
                user,
                categoryRef.element,
                levelRef.element,
                formToken,
            ).onStart(ExerciseFormStartAction(model, null)),
            11,
        ).collect(
            androidx.compose.ui.platform.t2_2(3, model),
        )
    }
}
