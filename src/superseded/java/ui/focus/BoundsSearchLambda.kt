/*
 * A one-argument function object whose invoke, in every mode, passes its argument to d_2.s and
 * then throws through requireReceiver; only mode is kept, and the other constructor arguments are
 * not stored.
 */
package ui.focus

import kotlin.jvm.internal.Lambda

class BoundsSearchLambda(
    first: FocusTargetNode,
    second: FocusTargetNode,
    code: Int,
    callback: (Any?) -> Any?,
    val mode: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

    // The receiver is always null here, so this always throws.
    fun requireReceiver() {
        when (mode) {
            0 -> throw NullPointerException("\$this\$searchBeyondBounds")
            else -> throw NullPointerException("\$this\$searchBeyondBounds")
        }
    }

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                android.support.v4.media.d_2.s(p1)
                requireReceiver()
                // Not reached, since requireReceiver throws first.
                throw NullPointerException()
            }
            else -> {
                android.support.v4.media.d_2.s(p1)
                requireReceiver()
                throw NullPointerException()
            }
        }
    }
}
