package app.child.tasks

import android.app.Activity
import android.webkit.WebView

import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel
import transforms.FlowTransform

class ExerciseWebViewLambda(
    private val model: ExercisesViewModel,
    private val user: User,
    private val formDataDecoded: String,
    private val activity: Activity,
    private val webView: WebView,
) {
    /**
     * There is no start action here. The collector holds the activity and web view for as long as
     * this flow is collected.
     */
    suspend fun invoke() {
        FlowTransform(model.exerciseRepository.getExercise(user, formDataDecoded), 12)
            .collect(ExerciseWebViewCollector(model, activity, webView))
    }
}
