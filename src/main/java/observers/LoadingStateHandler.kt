/*
 * Turns each loader State into changes on the activity. Loading switches the loading indicator on,
 * while Cancelled, Success and Error switch it off; any other State value is ignored.
 */
package observers

import app.webui.MessageDialog

import androidx.navigation.findNavController

import androidx.navigation.NavOptions

import nl.teltenix.child.R
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.activities.StartActivity

/**
 * Handles loading a group's students; on success the students list replaces the current screen.
 */
class LoadingStateHandler(private val activity: StartActivity): (State<Unit>) -> Unit {
    override fun invoke(loadingState: State<Unit>) {
        if(loadingState is State.Loading){
            // The sign-in, progress and group handlers make the same (true, true) call. The media
            // and pdf handlers pass false as the second argument instead.
            activity.setLoading(true, true)
        }else if(loadingState is State.Cancelled){
            activity.setLoading(false, false)
        }else if(loadingState is State.Success){
            val nc = activity.findNavController(R.id.startFragment)
            val currentFragmentId = nc.currentDestination?.id
            // pops up to the current destination (inclusive) when there is one
            nc.navigate(
                R.id.studentsSignInFragment,
                null,
                NavOptions.Builder().setPopUpTo(currentFragmentId ?: -1, currentFragmentId != null).build()
            )
            // Cleared only after navigate returns, so the indicator stays on through the screen
            // change.
            activity.setLoading(false, false)
        }else if(loadingState is State.Error){
            MessageDialog(
                message = loadingState.message,
                technicalMessage = loadingState.technicalMessage,
                finish = false
            ).show(activity)
            activity.setLoading(false, false)
        }
    }
}
