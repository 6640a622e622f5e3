/*
 * Coroutine block that animates the given Animatable from its current value up to 1 with a tween
 * of durationMillis, converted to Int.
 */
package app.medals

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

class AnimateToOneJob(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val durationMillis: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        animatable.animateTo(
            1.0f,
            tween(durationMillis = durationMillis.toInt())
        )
    }
}
