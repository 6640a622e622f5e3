/*
 * Serves as an ExerciseFragment callback, and kind decides how it reads its argument. Kind 0
 * receives a nullable ItemResult and pushes it to both the star bar and the progress view. Every
 * other kind expects a clicked View and asks categoryViewModel to load media for the current
 * exercise and user: a video for kind 1, a worksheet otherwise.
 */
package app.fragment

import android.view.View
import nl.teltenix.child.model.ItemResult
import nl.teltenix.child.model.MediaObjectType
import nl.teltenix.child.ui.fragments.ExerciseFragment

class ExerciseActionHandler(
    private val fragment: ExerciseFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // A null result is passed on to both views as it is.
                val itemResult = p1 as ItemResult?
                fragment.run {
                    binding.earnedStarBar.itemResult = itemResult
                    binding.exerciseProgressView.itemResult = itemResult
                }
            }
            1 -> openMedia(p1 as View)
            else -> openMedia(p1 as View)
        }
    }

    fun openMedia(view: View) {
        when (kind) {
            1 -> fragment.run {
                // With no current exercise the click does nothing.
                exercisesViewModel.currentExercise?.let { exercise ->
                    categoryViewModel.loadMedia(
                        signInViewModel.currentUser, exercise, MediaObjectType.Video
                    )
                }
            }
            else -> fragment.run {
                exercisesViewModel.currentExercise?.let { exercise ->
                    categoryViewModel.loadMedia(
                        signInViewModel.currentUser, exercise, MediaObjectType.Worksheet
                    )
                }
            }
        }
    }
}
