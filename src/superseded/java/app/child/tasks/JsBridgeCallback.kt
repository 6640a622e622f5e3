/*
 * Holds a private JsBridgeCallback that takes a non-null user and a non-null reply, and a private
 * placementLayer builder for a graphics layer. The layer moves by percentage placements:
 * translationX is horizontalPlacement.y / 100 times horizontalFactor, so a y of 50 and a factor of
 * 400 give 200 pixels, and translationY does the same with the vertical pair. Alpha comes from
 * alphaAnimation, and one scaleAnimation sets both scaleX and scaleY, which keeps the scale
 * uniform. State values are read each time the block runs.
 */
package app.child.tasks

import android.app.Activity
import android.webkit.WebView
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.launch
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel
import ui.placement.Placement

/**
 * Callback for JS from `before_send_function`
 */
private class JsBridgeCallback(
    val viewModel: ExercisesViewModel,
    val user: User,
    val formData: String,
    val action: String,
    val activity: Activity,
    val webView: WebView
) : (String) -> Unit {

    override fun invoke(javascriptResponse: String) {
        // Either the bare or the quoted abort stops here after logging; anything else is
        // submitted.
        if (javascriptResponse == "abort" || javascriptResponse == "\"abort\"") {
            Firebase.crashlytics.log("Abort requested by before_send_function.")
            Firebase.crashlytics.log("abort -> stop processing the answer")

        }
        else {
            // continue processing
            viewModel.viewModelScope.launch {
                viewModel.submitExerciseForm(user, action, formData, activity, webView)
            }
        }
    }
}

/**
 * Layer moved by placements given in percent, with animated alpha and scale.
 */
private fun placementLayer(
    alphaAnimation: Animatable<Float, AnimationVector1D>,
    scaleAnimation: Animatable<Float, AnimationVector1D>,
    horizontalPlacement: State<Placement>,
    horizontalFactor: State<Int>,
    verticalPlacement: State<Placement>,
    verticalFactor: State<Int>
): GraphicsLayerScope.() -> Unit = {
    translationX = horizontalPlacement.value.y / 100 * horizontalFactor.value
    translationY = verticalPlacement.value.y / 100 * verticalFactor.value
    alpha = alphaAnimation.value
    scaleX = scaleAnimation.value
    scaleY = scaleAnimation.value
}
