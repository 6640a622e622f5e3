/*
 * Handles the result of signing in according to the user's role. Parents and teachers need a
 * further step, so a loader coroutine starts in the sign-in view model's scope and the loading
 * indicator stays on. Every other role goes straight to the signed-in screen. Errors are sorted by
 * their technicalMessage into an informative screen or a dialog, and every error path clears
 * loading.
 */
package observers

import app.webui.MessageDialog

import androidx.navigation.findNavController
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import androidx.navigation.NavOptions

import nl.teltenix.child.R
import nl.teltenix.child.model.State
import nl.teltenix.child.model.User
import nl.teltenix.child.model.UserRole
import nl.teltenix.child.ui.activities.StartActivity

import app.child.tasks.SignInParentLoader
import app.child.tasks.SignInUserLoader

class SignInStateHandler(private val activity: StartActivity): (State<User>) -> Unit {
    override fun invoke(signInState: State<User>) {
        if(signInState is State.Loading){
            activity.setLoading(true, true)
        }else if(signInState is State.Cancelled){
            activity.setLoading(false, false)
        }else if(signInState is State.Success) {
            val nc = activity.findNavController(R.id.startFragment)
            val user = signInState.data
            // Roles are compared through their raw values: PARENT starts SignInParentLoader and
            // TEACHER starts SignInUserLoader. Neither branch calls setLoading(false, false).
            if (user.rawRole == UserRole.PARENT.rawValue) {
                val signInViewModel = activity.signInViewModel
                signInViewModel.viewModelScope.launch(
                    block = SignInParentLoader(signInViewModel, user)
                )
            } else if (user.rawRole == UserRole.TEACHER.rawValue) {
                val signInViewModel = activity.signInViewModel
                signInViewModel.viewModelScope.launch(
                    block = SignInUserLoader(signInViewModel, user)
                )
            } else {
                // Popping up to signInFragment inclusively removes the sign-in screen, so going
                // back from the signed-in screen does not return to it.
                nc.navigate(
                    R.id.signedInFragment,
                    null,
                    NavOptions.Builder().setPopUpTo(R.id.signInFragment, true).build()
                )
                activity.setLoading(false, false)
            }
        }else if(signInState is State.Error){
            activity.findNavController(R.id.startFragment)
            // These are exact string matches. "license_expired" shows fixed strings, while
            // "status_code_214" shows the server's message under the same title; both pass finish
            // = true.
            if(signInState.technicalMessage == "license_expired"){
                activity.showInformativeFragment(
                    informativeTitle = activity.getString(2131951942),
                    informativeDescription = activity.getString(2131951617),
                    finish = true
                )
            }else if(signInState.technicalMessage == "status_code_214"){
                activity.showInformativeFragment(
                    informativeTitle = activity.getString(2131951942),
                    informativeDescription = signInState.message,
                    finish = true
                )
            }else {
                // Any other error gets a dialog with its own button text, whose events go to
                // DialogActionHandler with case 1.
                MessageDialog(
                    message = signInState.message,
                    technicalMessage = signInState.technicalMessage,
                    finish = true
                ).show(activity,
                    positiveButtonText = activity.getString(R.string.sign_in_error_button),
                    handleEvent = DialogActionHandler(activity, 1)
                )
            }
            activity.setLoading(false, false)
        }
    }
}
