/*
 * Loads the language list for the settings fragment. Loading shows progress, success passes the
 * strings to showLanguages, and an error opens a MessageDialog with the user and technical
 * messages. Every state except loading hides progress afterwards.
 */
package app.fragment

import app.webui.MessageDialog
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.fragments.SettingsFragment

internal class SettingsStateObserver(
    private val fragment: SettingsFragment
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        val state = value as State<*>
        if (state is State.Loading) {
            fragment.setProgressVisible(true)
        } else if (state is State.Cancelled) {
            fragment.setProgressVisible(false)
        } else if (state is State.Success) {
            // The cast to List<String> is unchecked, so element types are not verified at this
            // point.
            val languages = state.data as List<String>
            fragment.showLanguages(languages)
            fragment.setProgressVisible(false)
        } else if (state is State.Error) {
            val context = fragment.requireContext()
            MessageDialog(
                    state.message,
                    state.technicalMessage,
                    false
                ).show(context)
            fragment.setProgressVisible(false)
        }
    }
}
