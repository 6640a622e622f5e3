/*
 * Applies the sparkle's current animation values to a Compose graphics layer each time it is
 * invoked. Alpha comes from fade and a uniform scale from grow. The offset is the given
 * percentages of the width and height states.
 */
package app.graphics

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Dp

/**
 * Layer of the gold-plus sparkle: it fades out with [fade] while it grows with [grow], at a
 * position given in percent ([xPercent], [yPercent]) of the medal's [width] and [height].
 * [kind] 1 is the only layer there is.
 */
class SparkleLayerBlock(
    private val fade: Animatable<Float, AnimationVector1D>,
    private val grow: Animatable<Float, AnimationVector1D>,
    private val width: MutableState<Dp>,
    private val xPercent: MutableState<Int>,
    private val height: MutableState<Dp>,
    private val yPercent: MutableState<Int>,
    private val kind: Int
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = fade.value
        // Both axes take the same grow value, so the sparkle scales without distortion.
        scope.scaleX = grow.value
        scope.scaleY = grow.value
        // The multiplication happens before the division, in Float: a width of 80.dp with xPercent
        // 25 gives 80 × 25 / 100 = 20, and a negative percent moves the layer the other way.
        scope.translationX = width.value.value * xPercent.value / 100f
        scope.translationY = height.value.value * yPercent.value / 100f
    }
}
