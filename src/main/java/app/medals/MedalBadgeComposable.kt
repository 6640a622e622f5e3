package app.medals

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.constraints.ConstrainBlocks
import app.graphics.SparkleLayerBlock
import app.layout.ReferenceConstraints
import app.fragment.GroupTaskHandler
import nl.teltenix.child.R

/**
 * Content of the medal's ConstraintLayout: the medal image and, for "gold-plus",
 * an animated sparkle placed relative to it.
 */
@Composable
fun ConstraintLayoutScope.MedalBadgeComposable(
    medal: String?,
    offsetX: MutableState<Int>,
    offsetY: MutableState<Int>
) {
    val (medalRef, sparkleRef) = createRefs()
    // "gold-plus" reuses the gold image; its extra look comes from the sparkle below. Null or
    // unknown medals draw nothing.
    val resIdIX =
        when (medal) {
            "bronze" -> R.drawable.medal_bronze
            "gold-plus" -> R.drawable.medal_gold
            "silver" -> R.drawable.medal_silver
            "gold" -> R.drawable.medal_gold
            else -> null
        }
    if (resIdIX != null) {
        Image(
            painter = painterResource(id = resIdIX),
            contentDescription = null,
            modifier = androidx.compose.foundation.layout.a_2.a(
                androidx.compose.foundation.layout.b_2.a(
                    androidx.compose.ui.layout.a_2.g(
                        androidx.compose.foundation.layout.b_2.b(),
                        remember(offsetX, offsetY) { GroupTaskHandler(offsetX, 2, offsetY) }
                    ),
                    1.0f
                )
            ).constrainAs(medalRef, ConstrainBlocks.medalBlock)
        )
    }
    if (medal == "gold-plus") {
        // Start values match what RandomPositionLoop snaps to at the top of each cycle.
        val aAnimatable = remember { Animatable(1f) }
        val bAnimatable = remember { Animatable(0f) }
        // Written by the loop with a fresh random position each cycle.
        val hostX = remember { mutableStateOf(0) }
        val hostY = remember { mutableStateOf(0) }
        // Repeatedly moves the sparkle to a random spot and replays its animation
        LaunchedEffect(Unit, RandomPositionLoop(aAnimatable, bAnimatable, hostX, hostY))
        Image(
            painter = painterResource(id = R.drawable.gold_plus_shine),
            contentDescription = null,
            modifier = androidx.compose.foundation.layout.b_2.a(
                Modifier.constrainAs(sparkleRef, remember(medalRef) { ReferenceConstraints(24, medalRef) }),
                0.4f
            ).graphicsLayer(SparkleLayerBlock(aAnimatable, bAnimatable, offsetY, hostX, offsetX, hostY, 1))
        )
    }
}
