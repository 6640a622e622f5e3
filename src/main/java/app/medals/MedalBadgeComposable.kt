/*
 * Draws a medal in a ConstraintLayout scope, choosing the drawable from the medal string and
 * reporting its measured size through the height and width states. For "gold-plus" it also runs a
 * RandomPositionLoop and draws a sparkle whose graphics layer receives the fade and grow
 * animatables, the position states and those same size states.
 */
package app.medals

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.constraints.ConstrainBlocks
import app.graphics.SparkleLayerBlock
import app.ui.listeners.ClickAndDispatchListener
import app.fragment.GroupTaskHandler
import nl.teltenix.child.R

/**
 * Content of the medal's ConstraintLayout: the medal image and, for "gold-plus",
 * an animated sparkle placed relative to it.
 */
@Composable
fun ConstraintLayoutScope.MedalBadgeComposable(
    medal: String?,
    height: MutableState<Dp>,
    width: MutableState<Dp>
) {
    val (medalRef, sparkleRef) = createRefs()
    // "gold-plus" reuses the gold drawable; null or any other string gives null, so no medal image
    // is drawn and this call never writes the size states.
    val medalImageId =
        when (medal) {
            "bronze" -> R.drawable.medal_bronze
            "gold-plus" -> R.drawable.medal_gold
            "silver" -> R.drawable.medal_silver
            "gold" -> R.drawable.medal_gold
            else -> null
        }
    if (medalImageId != null) {
        // Writes the medal's measured height and width into the two states.
        val onPositioned = remember(height, width) { GroupTaskHandler(height, 2, width) }
        Image(
            painter = painterResource(id = medalImageId),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
                .onGloballyPositioned { onPositioned(it) }
                .fillMaxWidth(1.0f)
                .wrapContentSize()
                .constrainAs(medalRef, ConstrainBlocks.medalBlock)
        )
    }
    // The effect is keyed on Unit, so the loop starts once when this branch enters composition and
    // is cancelled when it leaves; the new RandomPositionLoop built on each recomposition is not
    // used.
    if (medal == "gold-plus") {
        // Remembered so the running loop and the graphics layer keep sharing the same instances
        // across recompositions.
        val fade = remember { Animatable(1f) }
        val grow = remember { Animatable(0f) }
        // The loop overwrites both with random values from 0 to 70 before its first animation.
        val xPercent = remember { mutableStateOf(0) }
        val yPercent = remember { mutableStateOf(0) }
        // Repeatedly moves the sparkle to a random spot and replays its animation
        LaunchedEffect(Unit, RandomPositionLoop(fade, grow, xPercent, yPercent))
        // The sparkle takes 40% of the available width; its constraint block is remembered per
        // medalRef.
        Image(
            painter = painterResource(id = R.drawable.gold_plus_shine),
            contentDescription = null,
            modifier = Modifier.constrainAs(sparkleRef, remember(medalRef) { constraintsOf(medalRef) })
                .fillMaxWidth(0.4f)
                .graphicsLayer(SparkleLayerBlock(fade, grow, width, xPercent, height, yPercent, 1))
        )
    }
}

/** Kind 24 of ClickAndDispatchListener: top and start linked to the reference's. */
@Suppress("UNCHECKED_CAST")
private fun constraintsOf(reference: Any): ConstrainScope.() -> Unit =
    ClickAndDispatchListener(24, reference) as ConstrainScope.() -> Unit
