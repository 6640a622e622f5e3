/*
 * Submits form data for the given action through a MediaRequest built on the exercise repository,
 * and passes each result to ExercisesCommandHandler.
 */
package app.child.tasks

import android.app.Activity
import android.webkit.WebView
import api.ExerciseRepository
import api.MediaRequest
import app.flow.TransformedFlow
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel

suspend fun ExercisesViewModel.submitExerciseForm(user: User?, action: String, formData: String, activity: Activity, webView: WebView) {
    val request = MediaRequest(action, exerciseRepository as ExerciseRepository, user!!, formData).asFlow()
    // No onStart loading step is attached, so collection begins directly with the request.
    TransformedFlow(request, 17).collect(ExercisesCommandHandler(this, activity, webView, action))
}
