/*
 * Drives the reset-exercise fragment's progress and error panel from request states. Loading hides
 * any earlier error and shows progress, while cancellation and success only hide progress and
 * ignore the payload. An error shows its message, or the unknown-credentials text when it has
 * none, and hides progress.
 */
package app.fragment

import android.view.View
import nl.teltenix.child.R
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.fragments.ResetExerciseFragment

internal class ResetExerciseSimpleStateObserver(
    private val fragment: ResetExerciseFragment
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        val state = value as State<*>
        if (state is State.Loading) {
            fragment.binding.errorPanel.visibility = View.GONE
            fragment.setProgressVisible(true)
        } else if (state is State.Cancelled) {
            fragment.setProgressVisible(false)
        } else if (state is State.Success) {
            fragment.setProgressVisible(false)
        } else if (state is State.Error) {
            val context = fragment.requireContext()
            fragment.binding.errorPanel.text = state.message ?: context.getString(R.string.unknown_credentials)
            fragment.binding.errorPanel.visibility = View.VISIBLE
            fragment.setProgressVisible(false)
        }
    }
}
