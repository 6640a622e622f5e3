/*
 * Handles four StudentsSignInFragment callbacks, selected by kind. Kind 0 passes a user list to
 * populateStudentList. Kind 1 asks for confirmation before signing out. Kind 2 shows the header
 * text only for a non-empty list. Any other value navigates to the teacher authentication screen
 * with slide animations. The argument must have the type that kind expects, or the cast throws.
 */
package app.fragment

import android.app.AlertDialog
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import nl.teltenix.child.R
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.fragments.StudentsSignInFragment

class StudentsSignInHandler(
    private val fragment: StudentsSignInFragment,
    private val kind: Int,
) : (Any?) -> Any {
    override fun invoke(p0: Any?): Any {
        when (kind) {
            // The cast is unchecked, so the list's elements are not verified to be User here.
            0 -> fragment.populateStudentList(p0 as List<User>?)
            1 -> showSignOutWarning(p0 as View)
            2 -> updateHintVisibility(p0 as List<*>?)
            else -> navigateToDestination(p0 as View)
        }
        return Unit
    }

    private fun showSignOutWarning(view: View) {
        val builder = AlertDialog.Builder(fragment.requireContext())
        // OK delegates to FragmentClickListener with code 6. Cancel has a null listener, so it
        // only dismisses the dialog.
        builder.setMessage(fragment.getString(R.string.sign_out_students_warning_message))
            .setPositiveButton(
                fragment.getString(R.string.ok),
                FragmentClickListener(
                    6,
                    fragment,
                )
            )
        builder.setNegativeButton(fragment.getString(R.string.cancel), null)
        builder.create().show()
    }

    private fun updateHintVisibility(list: List<*>?) {
        val binding = fragment.binding
        // Null and empty both hide the header text. For example, null gives GONE, an empty list
        // gives GONE, and a list with one user gives VISIBLE.
        binding.headerTextView.visibility =
            if (list != null && list.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun navigateToDestination(view: View) {
        val layout = fragment.binding.root
        // The root is the anchor used to find the NavController, so it must sit inside a
        // navigation host or findNavController throws.
        layout.findNavController().navigate(
            R.id.authenticateTeacherFragment,
            null,
            NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_from_right)
                .setExitAnim(R.anim.slide_out_to_left)
                .setPopEnterAnim(R.anim.slide_from_left)
                .setPopExitAnim(R.anim.slide_to_right)
                .build()
        )
    }
}
