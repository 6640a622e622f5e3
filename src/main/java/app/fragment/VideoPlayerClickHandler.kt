/*
 * Handles a view click by mode: 0 dismisses the fragment's dialog if there is one, and 1 or any
 * other mode calls showPlayer. The clicked view is not used.
 */
package app.fragment

import android.view.View
import nl.teltenix.child.ui.fragments.VideoPlayerFragment

class VideoPlayerClickHandler(
    val fragment: VideoPlayerFragment,
    private val mode: Int
) : (View) -> Unit {

    override fun invoke(v: View) {

        when (mode) {
            0 -> {
                fragment.dialog?.dismiss()
            }
            1 -> {
                fragment.showPlayer()
            }
            else -> {
                fragment.showPlayer()
            }
        }

    }

}
