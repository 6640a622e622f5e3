/*
 * Whatever the type code, it casts the argument to a View and asks the fragment's exercises view
 * model to load this exercise for the current user, with null as the third argument, then returns
 * Unit.
 */
package app.fragment

import android.view.View
import nl.teltenix.child.model.Exercise
import nl.teltenix.child.ui.fragments.CategoryWithLevelExercisesFragment

class ExerciseClickHandler(
    private val fragment: CategoryWithLevelExercisesFragment,
    private val exercise: Exercise,
    private val type: Int
) : (Any) -> Any {

    override operator fun invoke(v: Any): Any {
        when (type) {
            0 -> handleExerciseClick(v as View)
            else -> handleExerciseClick(v as View)
        }
        return Unit
    }

    private fun handleExerciseClick(v: View) {
        fragment.exercisesViewModel.loadExercise(fragment.signInViewModel.currentUser, exercise, null)
    }
}
