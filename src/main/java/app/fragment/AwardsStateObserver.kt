package app.fragment

import app.webui.MessageDialog
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.fragments.AwardsFragment

internal class AwardsStateObserver(
    private val fragment: AwardsFragment
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        val state = value as nl.teltenix.child.model.State
        if (state is State.Loading) {
            fragment.setMainProgressVisible(true)
        } else if (state is State.Cancelled) {
            fragment.setMainProgressVisible(false)
        } else if (state is State.Success) {
            // Only the List type is checked; element types reach showAwards unchecked.
            val awards = state.data as List<*>
            fragment.showAwards(awards)
            fragment.setMainProgressVisible(false)
        } else if (state is State.Error) {
            val context = fragment.requireContext()
            // The dialog carries both the user message and the technical message, and progress is
            // hidden once it is shown.
            MessageDialog(state.message, state.technicalMessage, false).show(context)
            fragment.setMainProgressVisible(false)
        }
    }
}
