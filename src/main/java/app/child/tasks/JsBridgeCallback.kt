/*
 * Decides whether a JavaScript reply lets an exercise form go on to submission. An abort reply
 * only writes two Crashlytics log lines. Any other reply launches submitExerciseForm with the
 * stored user, action, form data, activity and web view.
 */
package app.child.tasks

import android.app.Activity
import android.webkit.WebView
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.launch
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel

/**
 * Callback for JS from `before_send_function`
 */
class JsBridgeCallback(
    val viewModel: ExercisesViewModel,
    val user: User?,
    val formData: String,
    val action: String,
    val activity: Activity,
    val webView: WebView
) : (String?) -> Unit {

    override fun invoke(javascriptResponse: String?) {
        // Both the bare word and its JSON-quoted form count as abort; a null reply goes to the
        // submit branch.
        if (javascriptResponse == "abort" || javascriptResponse == "\"abort\"") {
            Firebase.crashlytics.log("Abort requested by before_send_function.")
            Firebase.crashlytics.log("abort -> stop processing the answer")

        }
        else {
            // continue processing
            viewModel.viewModelScope.launch {
                // This runs in viewModelScope, so the submission is cancelled if the view model is
                // cleared first.
                viewModel.submitExerciseForm(user, action, formData, activity, webView)
            }
        }
    }
}
