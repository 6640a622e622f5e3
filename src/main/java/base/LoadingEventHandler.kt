/*
 * Observes the exercise loading state for StartActivity and is used as a plain function. Loading
 * calls setLoading(true); Cancelled, Success and Error set it back to false. Success stores the
 * state in the exercises view model before navigating, so the exercise screen finds its page
 * already set when it opens. Error shows a MessageDialog that the user can dismiss.
 */
package base

import androidx.navigation.FloatingWindow
import androidx.navigation.NavOptions
import androidx.navigation.findNavController

import app.webui.MessageDialog

import nl.teltenix.child.R
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.activities.StartActivity

/**
 * Follows the loading of an exercise. The loaded page goes to the exercise screen, which is
 * opened unless it is already shown, alone or beneath a dialog (a reload after a pause stays on it).
 */
class LoadingEventHandler(private val activity: StartActivity) : (State<*>?) -> Unit {
    override fun invoke(loadingState: State<*>?) {
        // A null state matches no branch and is ignored.
        if (loadingState is State.Loading) {
            activity.setLoading(true, false)
        } else if (loadingState is State.Cancelled) {
            activity.setLoading(false, false)
        } else if (loadingState is State.Success) {
            activity.setLoading(false, false)
            activity.exercisesViewModel.exercisePage.value = loadingState
            val navController = activity.findNavController(R.id.startFragment)
            // Beneath a dialog, such as the video player, the screen shown is the one below it.
            val currentFragment = navController.currentDestination
                ?.let { if (it is FloatingWindow) navController.previousBackStackEntry?.destination else it }
            // A null destination also navigates. When the exercise screen is already showing, only
            // the page value changes, so the screen is not stacked a second time.
            if (currentFragment == null || currentFragment.id != R.id.exerciseFragment) {
                navController.navigate(
                    R.id.exerciseFragment,
                    null,
                    NavOptions.Builder().setEnterAnim(R.anim.slide_in_from_right).setExitAnim(R.anim.slide_out_to_left).setPopEnterAnim(R.anim.slide_from_left).setPopExitAnim(R.anim.slide_to_right).build()
                )
            }
        } else if (loadingState is State.Error) {
            MessageDialog(
                message = loadingState.message,
                technicalMessage = loadingState.technicalMessage,
                finish = false
            ).show(activity)
            activity.setLoading(false, false)
        }
    }
}
