/*
 * Handles reset-exercise states like ResetExerciseSimpleStateObserver, except in two ways. Success
 * also shows the success message and uses its Boolean payload to show or hide the unlock controls.
 * Errors without a message fall back to the try-later text instead of unknown-credentials.
 */
package app.fragment

import android.view.View
import nl.teltenix.child.R
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.fragments.ResetExerciseFragment

internal class ResetExerciseStateObserver(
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
            // True shows both the unlock password field and the unlock button. False sets them to
            // GONE, so they take no layout space. The success message is shown in both cases.
            if (state.data as Boolean) {
                fragment.binding.unlockPasswordEditText.visibility = View.VISIBLE
                fragment.binding.unlockBtn.visibility = View.VISIBLE
            } else {
                fragment.binding.unlockPasswordEditText.visibility = View.GONE
                fragment.binding.unlockBtn.visibility = View.GONE
            }
            fragment.binding.successMessage.visibility = View.VISIBLE
            fragment.setProgressVisible(false)
        } else if (state is State.Error) {
            fragment.binding.errorPanel.text = state.message ?: fragment.requireContext().getString(R.string.try_later)
            fragment.binding.errorPanel.visibility = View.VISIBLE
            fragment.setProgressVisible(false)
        }
    }
}
