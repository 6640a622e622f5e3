/*
 * Handles a change of calendar week on the child home screen by fetching that week's tasks again
 * from the sites that are already loaded.
 */
package app.fragment

import nl.teltenix.child.model.Site
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.fragments.ChildHomeFragment

class CalendarWeekHandler(
    private val fragment: ChildHomeFragment,
) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        // reload the tasks for the new week once loading has been started
        if (fragment.loadPending) {
            // Nothing is reloaded unless sitesLive currently holds a Success, so the week change
            // is skipped while sites are loading or have failed.
            val state = fragment.childHomeViewModel.sitesLive.value
            if (state is State.Success) {
                fragment.childHomeViewModel.syncTasks(
                    fragment.signInViewModel.currentUser,
                    state.data as List<Site>,
                )
            }
        }
    }
}
