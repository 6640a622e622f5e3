/*
 * Matches the (String?) -> Unit shape of ScriptCallbacks.DEFAULT, so it can be passed wherever a
 * script result callback is taken; when invoked it leaves a Crashlytics breadcrumb naming the
 * action.
 */
package app.child.tasks

import android.app.Activity
import android.webkit.WebView
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel

/**
 * Runs when the commands of an answer have been executed in the web view; it records which action
 * they answered.
 */
class DispatchingCallback(
    val viewModel: ExercisesViewModel,
    val activity: Activity,
    val webView: WebView,
    val action: String,
    val kind: Int,
) : (String?) -> Unit {
    override fun invoke(result: String?) {
        // Logged whatever the result is, null included.
        Firebase.crashlytics.log("commands executed for action $action")
    }
}
