/*
 * Fetches an explanation for decoded form data. It hands every emission of the TransformedFlow
 * wrapper to ExerciseWebViewCollector, together with the activity and web view it needs.
 */
package app.child.tasks

import android.app.Activity
import android.webkit.WebView

import app.flow.TransformedFlow
import kotlinx.coroutines.CoroutineScope
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel

class ExerciseWebViewLambda(
    private val model: ExercisesViewModel,
    private val user: User?,
    private val formDataDecoded: String,
    private val activity: Activity,
    private val webView: WebView,
) : suspend (CoroutineScope) -> Unit {
    /** Lets the task be launched as a coroutine block. */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend fun invoke() {
        // Unlike the other tasks here, no loading effect runs at start. A null user throws
        // NullPointerException.
        TransformedFlow(model.exerciseRepository.getExplanation(user!!, formDataDecoded), 12)
            .collect(ExerciseWebViewCollector(model, activity, webView))
    }
}
