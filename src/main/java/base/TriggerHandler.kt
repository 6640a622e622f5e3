package base

import androidx.navigation.findNavController

import app.webui.MessageDialog

import nl.teltenix.child.R
import nl.teltenix.child.model.ExerciseCategory
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.activities.StartActivity

/**
 * Opens the screen for a selected category: a subject picked on the home screen leads to its
 * grades, a category holding exercises to its exercises, any other category to its list.
 */
class TriggerHandler(private val activity: StartActivity) : (State<*>?) -> Unit {
    override fun invoke(categoryState: State<*>?) {
        if (categoryState is State.Loading) {
            activity.setLoading(true, false)
        } else if (categoryState is State.Cancelled) {
            activity.setLoading(false, false)
        } else if (categoryState is State.Success) {
            activity.setLoading(false, false)
            val category = categoryState.data as ExerciseCategory
            val currentFragment =
                activity.findNavController(R.id.signedInNavHostFragment).currentDestination
            if (currentFragment != null && currentFragment.id == R.id.childHomeFragment) {
                activity.navigateToCategoryEdit(category)
            } else if (!category.childExercises.isNullOrEmpty()) {
                activity.navigateToCategoryDetails(category)
            } else {
                activity.navigateToCategory(category)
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
}
