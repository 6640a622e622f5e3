/*
 * A composable that holds the medal's size state and draws the medal inside a ConstraintLayout.
 */
package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.medals.MedalBadgeComposable

/**
 * The medal image of an earned colour ("bronze", "silver", "gold" or "gold-plus"); the medal's
 * measured height and width place the gold-plus sparkle.
 */
@Composable
fun MedalBadge(medal: String?) {
    // remember keeps both states across recompositions, starting at 0 dp. MedalBadgeComposable
    // gets the mutable states themselves, not their values.
    val height = remember { mutableStateOf(Dp(0f)) }
    val width = remember { mutableStateOf(Dp(0f)) }
    ConstraintLayout {
        MedalBadgeComposable(medal, height, width)
    }
}
