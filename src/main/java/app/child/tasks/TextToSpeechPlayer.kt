/*
 * Fetches text-to-speech for a string and its signature through a MediaRequest on the exercise
 * repository. Each result goes to ExercisesScriptHandler together with the activity and web view.
 * The player runs as a suspend function of a CoroutineScope.
 */
package app.child.tasks

import android.app.Activity
import android.webkit.WebView
import api.ExerciseRepository
import api.MediaRequest
import app.flow.TransformedFlow
import kotlinx.coroutines.CoroutineScope
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel

/**
 * Requests text-to-speech for [ttsString] and hands the result to the web view
 */
class TextToSpeechPlayer(
    private val viewModel: ExercisesViewModel,
    private val user: User?,
    private val ttsString: String,
    private val ttsSignature: String,
    private val activity: Activity,
    private val webView: WebView,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null user throws NullPointerException before the request is made.
        val request = MediaRequest(viewModel.exerciseRepository as ExerciseRepository, user!!, ttsString, ttsSignature).asFlow()
        TransformedFlow(request, 10).collect(ExercisesScriptHandler(viewModel, activity, webView))
    }
}
