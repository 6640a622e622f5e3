/*
 * Click callback that passes the view to the given listener for every kind value; a null listener
 * makes it do nothing.
 */
package app.medals

import android.view.View

class ViewClickAction(private val listener: View.OnClickListener?, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> listener?.onClick(view)
            1 -> listener?.onClick(view)
            2 -> listener?.onClick(view)
            3 -> listener?.onClick(view)
            else -> listener?.onClick(view)
        }
    }
}
