/*
 * A plain Function1, so it can be passed wherever a (View) -> Unit click handler is taken; the tab
 * given at construction, not the view passed in, decides which tab turns active.
 */
package app.action

import android.view.View
import androidx.core.view.children
import app.medals.BadgeTabView
import nl.teltenix.child.ui.fragments.ChildHomeFragment

/**
 * Click on a day tab of the child home screen: that day becomes the selected one, its tab the
 * only active tab, and its task group is shown.
 */
class TaskGroupClickAction(
    private val fragment: ChildHomeFragment,
    private val tab: BadgeTabView,
    private val day: Int,
    private val type: Int,
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        fragment.childHomeViewModel.today = day
        // Children that are not a BadgeTabView are skipped, and the identity check activates
        // exactly the clicked tab.
        for (other in fragment.binding.daySelectorLayout.children) {
            (other as? BadgeTabView)?.setActive(other === tab)
        }
        fragment.updateTaskGroups()
    }
}
