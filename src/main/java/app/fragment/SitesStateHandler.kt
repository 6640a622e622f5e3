/*
 * Reacts to the sites state on the child home screen. It switches progress on Loading and
 * Cancelled, refreshes the sites for free-practice users, and starts the first task sync on a
 * non-empty Success. Errors go to a dialog and a header reset. The loadPending flag set here is
 * what lets CalendarWeekHandler reload tasks later.
 */
package app.fragment

import androidx.core.view.isVisible
import app.webui.MessageDialog
import nl.teltenix.child.model.Site
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.fragments.ChildHomeFragment

class SitesStateHandler(
    private val fragment: ChildHomeFragment,
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        // The cast is to a non-null State, so a null argument throws here, unlike in
        // ChildHomeStateHandler. A Success with an empty collection changes nothing, not even the
        // progress indicator.
        when (val state = arg as State<*>) {
            is State.Loading -> if (!fragment.activityStopped) fragment.setMainProgressVisible(true)
            is State.Cancelled -> fragment.setMainProgressVisible(false)
            is State.Success -> if ((state.data as Collection<*>).isNotEmpty()) {
                if (fragment.signInViewModel.currentUser?.isFreePracticeAllowed() == true) {
                    fragment.updateSites()
                }

                // the tasks are loaded only the first time
                if (!fragment.loadPending) {
                    // The flag is set before syncTasks is called, so later Success updates skip
                    // this block, and calendar week changes take over task reloading from then on.
                    fragment.loadPending = true
                    fragment.childHomeViewModel.syncTasks(
                        fragment.signInViewModel.currentUser,
                        state.data as List<Site>,
                    )
                }
            }

            is State.Error -> {
                // As on the task side, the dialog appears only when the error layout is not
                // already visible.
                if (fragment.binding.errorLayout.isVisible != true) {
                    MessageDialog(state.message, state.technicalMessage, false).show(
                        fragment.requireContext(),
                    )
                }
                fragment.setMainProgressVisible(false)
                fragment.updateHeaderText(null, true)
            }
        }
    }
}
