/*
 * A static helper that toggles a text view's background; @JvmStatic lets Java callers reach it as
 * Utils.setNeutralBackground without going through INSTANCE.
 */
package utils

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import nl.teltenix.child.R

object Utils {
    /**
     * Gives the text the app's neutral background, or takes its background away.
     */
    @JvmStatic
    fun setNeutralBackground(context: Context, neutral: Boolean, textView: TextView) {
        if (neutral) {
            textView.setBackgroundColor(ContextCompat.getColor(context, R.color.background))
        } else {
            // A null background removes any drawable, not only a colour set here earlier.
            textView.background = null
        }
    }
}
