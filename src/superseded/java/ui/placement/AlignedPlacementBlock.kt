/*
 * Callback that, when d is invoked, asks the measure policy's alignment for an offset built from
 * the container width and height minus the placeable's y and z, then passes the placeable, the
 * offset's a and 0 to t_2.a.
 */
package ui.placement

import e1.h_2
import kotlin.jvm.internal.Lambda
import p0.o_2
import p0.t_2
import p0.u_2
import w8.q_2
import app.coroutine.w_2

class AlignedPlacementBlock (
        val measurePolicy: AlignmentMeasurePolicy,
        val containerWidth: Int,
        val placeable: u_2,
        val containerHeight: Int,
        val density: o_2
) : Lambda<q_2>(1), i9.k_2<t_2, q_2> {
    override fun d(p: t_2): q_2 {
        val offset = measurePolicy.alignment.invoke(
                h_2(w_2.c(containerWidth - placeable.y, containerHeight - placeable.z)),
                density.layoutDirection)
        t_2.a(placeable, offset.a, 0.0f)
        return q_2.a
    }
}
