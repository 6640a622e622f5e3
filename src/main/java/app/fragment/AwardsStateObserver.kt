/*
 * Maps award-loading states onto the awards fragment. Loading shows the main progress indicator,
 * success passes the payload list to showAwards, and an error opens a MessageDialog with the user
 * and technical messages. Every state except loading hides the progress indicator again.
 */
package app.fragment

import app.webui.MessageDialog
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.fragments.AwardsFragment

internal class AwardsStateObserver(
    private val fragment: AwardsFragment
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        val state = value as State<*>
        if (state is State.Loading) {
            AwardsFragment.setMainProgressVisible(fragment, true)
        } else if (state is State.Cancelled) {
            AwardsFragment.setMainProgressVisible(fragment, false)
        } else if (state is State.Success) {
            // The payload is cast to a raw List, so a non-list payload throws ClassCastException
            // here.
            val awards = state.data as List<*>
            fragment.showAwards(awards)
            AwardsFragment.setMainProgressVisible(fragment, false)
        } else if (state is State.Error) {
            val context = fragment.requireContext()
            MessageDialog(state.message, state.technicalMessage, false).show(context)
            AwardsFragment.setMainProgressVisible(fragment, false)
        }
    }
}
