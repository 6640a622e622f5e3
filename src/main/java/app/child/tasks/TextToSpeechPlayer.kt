package app.child.tasks

import android.app.Activity
import android.webkit.WebView
import api.ExerciseRepository
import api.MediaRequest
import app.flow.TransformedFlow
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel

/**
 * Requests text-to-speech for [ttsString] and hands the result to the web view
 */
suspend fun ExercisesViewModel.playTextToSpeech(user: User, ttsString: String, ttsSignature: String, activity: Activity, webView: WebView) {
    // The signature travels in the same request as the text.
    val request = MediaRequest(exerciseRepository as ExerciseRepository, user, ttsString, ttsSignature).asFlow()
    // The script handler gets the activity and web view to apply the result.
    TransformedFlow(request, 10).collect(ExercisesScriptHandler(this, activity, webView))
}
