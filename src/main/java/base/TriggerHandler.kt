/*
 * Observes the category-selection state for StartActivity. Loading and Cancelled only call
 * setLoading. Error shows a dismissible MessageDialog and clears the loading flag. Success casts
 * the data to ExerciseCategory and routes it by template: three templates go through the
 * activity's own navigation helpers, while levels and tiles navigate here on the signed-in host
 * with the same slide animations.
 */
package base

import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import androidx.navigation.findNavController

import app.webui.MessageDialog

import nl.teltenix.child.R
import nl.teltenix.child.model.ExerciseCategory
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.activities.StartActivity

/**
 * Opens the screen for a selected category by its display template: grades, list, exercises,
 * levels or tiles; without a known template, a category holding exercises opens its exercises and
 * any other its list.
 */
class TriggerHandler(private val activity: StartActivity) : (State<*>?) -> Unit {
    override fun invoke(categoryState: State<*>?) {
        if (categoryState is State.Loading) {
            activity.setLoading(true, false)
        } else if (categoryState is State.Cancelled) {
            activity.setLoading(false, false)
        } else if (categoryState is State.Success) {
            activity.setLoading(false, false)
            // The cast throws if a Success carries anything other than an ExerciseCategory.
            val category = categoryState.data as ExerciseCategory
            // The category's display template names its screen.
            when (category.displayTemplate) {
                "grades" -> activity.navigateToCategoryEdit(category)
                "list" -> activity.navigateToCategory(category)
                "exercises" -> activity.navigateToCategoryDetails(category)
                "levels" -> navigate(R.id.categoryWithLevelExercisesFragment, category)
                "tiles" -> navigate(R.id.categoryWithoutExercisesFragment, category)
                else -> if (!category.childExercises.isNullOrEmpty()) {
                    // This is the fallback for a null or unknown template. A category with two
                    // child exercises opens its details, while an empty or null list opens the
                    // list screen.
                    activity.navigateToCategoryDetails(category)
                } else {
                    activity.navigateToCategory(category)
                }
            }
        } else if (categoryState is State.Error) {
            MessageDialog(
                message = categoryState.message,
                technicalMessage = categoryState.technicalMessage,
                finish = false
            ).show(activity)
            activity.setLoading(false, false)
        }
    }

    /**
     * The destination receives only the id, under the key categoryId, and not the category object.
     */
    private fun navigate(destination: Int, category: ExerciseCategory) {
        activity.findNavController(R.id.signedInNavHostFragment).navigate(
            destination,
            bundleOf("categoryId" to category.id),
            NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_from_right)
                .setExitAnim(R.anim.slide_out_to_left)
                .setPopEnterAnim(R.anim.slide_from_left)
                .setPopExitAnim(R.anim.slide_to_right)
                .build()
        )
    }
}
