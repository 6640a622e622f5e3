package app.constraints

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constraint blocks of the medal badge.
 */
object ConstrainBlocks {
    /** The medal sits in the top start corner of the badge. */
    val medalBlock: ConstrainScope.() -> Unit = {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
    }
}
