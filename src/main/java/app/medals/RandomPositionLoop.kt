/*
 * Drives the sparkle in an endless loop: it writes random positions into two states, resets the
 * fade and grow animatables and launches their animations as child coroutines of the given scope.
 * It stops only when that scope is cancelled.
 */
package app.medals

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RandomPositionLoop(
    private val fade: Animatable<Float, AnimationVector1D>,
    private val grow: Animatable<Float, AnimationVector1D>,
    private val xPosition: MutableState<Int>,
    private val yPosition: MutableState<Int>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Every five seconds: pick a new random position, reset both animatables and animate them again
        while (true) {
            xPosition.value = (0..70).random()
            yPosition.value = (0..70).random()
            val durationMillis = 1500L
            // Snapping first makes every cycle start from 1 and 0; the 5000 ms delay outlasts the
            // 1500 ms animations.
            fade.snapTo(1.0f)
            grow.snapTo(0.0f)
            scope.launch(block = AnimateToZeroJob(fade, durationMillis))
            scope.launch(block = AnimateToOneJob(grow, durationMillis))
            delay(5000L)
        }
    }
}
