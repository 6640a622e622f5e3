/*
 * Reacts to teacher authentication states. Success navigates to the teacher groups screen, and an
 * error shows its message in the error panel. Loading and cancelled states change nothing.
 */
package app.fragment

import android.view.View
import android.widget.TextView
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import nl.teltenix.child.R
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.fragments.AuthenticateTeacherFragment

internal class AuthenticateTeacherStateObserver(
    private val fragment: AuthenticateTeacherFragment
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        val state = value as State<*>
        if (state is State.Loading || state is State.Cancelled) {
            return
        } else if (state is State.Success) {
            // Popping up to and including the authentication destination removes it from the back
            // stack, so going back from the groups screen does not return here.
            val navOptions = NavOptions.Builder()
                .setPopUpTo(R.id.authenticateTeacherFragment, true)
                .build()
            NavHostFragment.findNavController(fragment).navigate(R.id.teacherGroupsFragment, null, navOptions)
        } else if (state is State.Error) {
            // An error without a message falls back to the unknown-credentials string resource.
            fragment.binding.errorPanel.text = state.message ?: fragment.requireContext().getString(R.string.unknown_credentials)
            fragment.binding.errorPanel.visibility = View.VISIBLE
        }
    }
}
