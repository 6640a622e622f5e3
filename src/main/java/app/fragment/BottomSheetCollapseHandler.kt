/*
 * Collapses the given bottom sheet whenever it is invoked with a view; the view argument is
 * ignored.
 */
package app.fragment

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetCollapseHandler(
    private val behavior: BottomSheetBehavior<*>,
    private val type: Int,
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }
}
