/*
 * Tracks submission of the new password. Loading hides any earlier error and enters the loading
 * state, while success and cancellation both leave the screen by navigating up. An error shows its
 * message in the error panel and leaves the loading state.
 */
package app.fragment

import android.view.View
import nl.teltenix.child.R
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.fragments.CreateNewPasswordFragment
import androidx.navigation.Navigation

internal class CreateNewPasswordProgressObserver(
    private val fragment: CreateNewPasswordFragment
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        val state = value as State<*>
        if (state is State.Loading) {
            fragment.binding.errorPanel.visibility = View.GONE
            // The second argument is false here, while CreateNewPasswordStateObserver passes true
            // for its loading and success states.
            CreateNewPasswordFragment.setLoadingState(fragment, true, false)
        } else if (state is State.Cancelled) {
            Navigation.findNavController(fragment.binding.root).navigateUp()
        } else if (state is State.Success) {
            Navigation.findNavController(fragment.binding.root).navigateUp()
        } else if (state is State.Error) {
            // An error without a message falls back to the try-later string resource.
            fragment.binding.errorPanel.text = state.message ?: fragment.requireContext().getString(R.string.try_later)
            fragment.binding.errorPanel.visibility = View.VISIBLE
            CreateNewPasswordFragment.setLoadingState(fragment, false, false)
        }
    }
}
