/*
 * Callback whose d places placeable through placeContent and then returns q_2.a.
 */
package ui.placement

import kotlin.jvm.internal.Lambda
import p0.t_2
import p0.u_2
import w8.q_2

class PlacementBlock (val placeable: u_2, val mode: Int) : Lambda<q_2>(1), i9.k_2<t_2, q_2> {
    fun placeContent(scope: t_2) {
        // Modes 0 to 3 all take the same t_2.b call; any other mode, negatives included, goes to
        // t_2.c.
        when (mode) {
            0 -> t_2.b(scope, placeable)
            1 -> t_2.b(scope, placeable)
            2 -> t_2.b(scope, placeable)
            3 -> t_2.b(scope, placeable)
            else -> t_2.c(scope, placeable)
        }
    }

    override fun d(p1: t_2): q_2 {
        placeContent(p1)
        return q_2.a
    }
}
