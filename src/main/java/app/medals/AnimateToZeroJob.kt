/*
 * Coroutine block that animates the given Animatable down to 0 with a tween shorter than
 * durationMillis.
 */
package app.medals

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

class AnimateToZeroJob(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val durationMillis: Long
) : suspend (CoroutineScope) -> Unit {
    /**
     * The tween gets 90% of durationMillis, so 1500 ms becomes 1350 ms.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Finishes slightly before the full duration
        animatable.animateTo(
            0.0f,
            tween(durationMillis = (durationMillis * 0.9f).toInt())
        )
    }
}
