/*
 * Every listener set through here is wrapped in a DebouncedClickListener with the same fixed
 * delay, so a quick repeat tap does not run the action twice.
 */
package app.ui.listeners

import android.view.View
import app.webui.DebouncedClickListener

/**
 * Click wiring shared by the views, adapters and fragments.
 */
object ViewClickHelper {
    /** After a click, clicks on every view are ignored for this long. */
    private const val CLICK_DELAY_MILLIS = 500L

    @JvmStatic
    fun setClickListener(view: View, action: (View) -> Any?) {
        view.setOnClickListener(DebouncedClickListener(CLICK_DELAY_MILLIS, action))
    }
}
