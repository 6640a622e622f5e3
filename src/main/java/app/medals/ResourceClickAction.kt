/*
 * Routes a click to owner's video listener for kind 0, otherwise to its worksheet listener; a null
 * listener ignores it.
 */
package app.medals

import android.view.View

class ResourceClickAction(private val owner: ExerciseCardView, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> owner.videoClickListener?.onClick(view)
            else -> owner.worksheetClickListener?.onClick(view)
        }
    }
}
