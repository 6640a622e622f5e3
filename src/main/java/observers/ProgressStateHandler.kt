/*
 * Reacts to a progress load. On success it moves from the sign-in screen to the children list, and
 * on error it shows a dialog. Either way it clears the loading indicator. The progress map itself
 * is not read here.
 */
package observers

import android.os.Bundle

import app.webui.MessageDialog

import androidx.navigation.findNavController

import nl.teltenix.child.R
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.activities.StartActivity

class ProgressStateHandler(private val activity: StartActivity): (State<Map<Long, Double>?>) -> Unit {
    override fun invoke(progressState: State<Map<Long, Double>?>) {
        if(progressState is State.Loading){
            activity.setLoading(true, true)
        }else if(progressState is State.Cancelled){
            activity.setLoading(false, false)
        }else if(progressState is State.Success){
            val nc = activity.findNavController(R.id.startFragment)
            val currentFragment = nc.currentDestination
            // The action is defined from signInFragment, so navigation is only tried there. On any
            // other screen, success only clears loading.
            if(currentFragment != null && currentFragment.id == R.id.signInFragment) {
                nc.navigate(
                    R.id.action_signInFragment_to_childrenSignInFragment,
                    Bundle(),
                    null
                )
            }
            activity.setLoading(false, false)
        }else if(progressState is State.Error){
            val nc = activity.findNavController(R.id.startFragment)
            val currentFragment = nc.currentDestination
            // An error that arrives on another screen is dropped, apart from clearing loading.
            if(currentFragment != null && currentFragment.id == R.id.signInFragment){
                MessageDialog(
                    message = progressState.message,
                    technicalMessage = progressState.technicalMessage,
                    finish = false
                ).show(activity)
            }
            activity.setLoading(false, false)
        }
    }
}
