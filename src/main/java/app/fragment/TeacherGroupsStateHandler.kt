/*
 * Drives the teacher groups screen from three callbacks, chosen by type. Type 0 rebuilds the group
 * buttons, type 1 asks for confirmation before signing out, and any other value passes navigation
 * to the navigation support view model for the current user. Each group button gets a
 * GroupTaskHandler with type 0, so tapping it saves that UserGroup through the sign-in view model.
 */
package app.fragment

import app.ui.listeners.ViewClickHelper
import android.app.AlertDialog
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import nl.teltenix.child.R
import nl.teltenix.child.model.UserGroup
import nl.teltenix.child.ui.fragments.TeacherGroupsFragment

class TeacherGroupsStateHandler(
    private val fragment: TeacherGroupsFragment,
    private val type: Int
) : (Any?) -> Any {

    override operator fun invoke(v: Any?): Any {
        when (type) {
            0 -> showUserGroups(v as List<UserGroup>?)
            1 -> showSignOutWarning(v as View)
            else -> openNavigationSupport(v as View)
        }
        return Unit
    }

    private fun showSignOutWarning(view: View) {
        val builder = AlertDialog.Builder(fragment.requireContext())
        // This uses the same message as the students screen, but the OK action uses
        // FragmentClickListener code 7.
        builder.setMessage(fragment.getString(R.string.sign_out_students_warning_message))
            .setPositiveButton(
                fragment.getString(R.string.ok),
                FragmentClickListener(7, fragment)
            )
        builder.setNegativeButton(fragment.getString(R.string.cancel), null)
        builder.create().show()
    }

    private fun openNavigationSupport(view: View) {
        fragment.navigationSupportViewModel.handleNavigation(fragment.requireContext(), fragment.signInViewModel.currentUser)
    }

    private fun showUserGroups(list: List<UserGroup>?) {
        val binding = fragment.binding
        val userGroupContainer = binding.userGroupsLayout
        // Clearing first stops repeated emissions from stacking duplicate buttons. A null list
        // leaves the container empty.
        userGroupContainer.removeAllViews()

        if (list != null) {
            for (userGroup in list) {
                val groupButton = TextView(fragment.requireContext())
                groupButton.setText(userGroup.title)
                groupButton.setGravity(Gravity.CENTER)
                groupButton.setTextColor(Color.WHITE)
                // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX
                // and the dimen's unit is not converted a second time.
                groupButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.resources.getDimension(R.dimen.title_text_size))
                groupButton.setBackgroundResource(R.drawable.rounded_drawable)
                groupButton.setMinimumHeight(fragment.resources.getDimension(R.dimen.text_button_min_height).toInt())

                // The width is fixed from the dimen resource, and the height wraps the text,
                // bounded below by the minimum height set above.
                val params = LinearLayout.LayoutParams(
                    fragment.resources.getDimension(R.dimen.group_button_width).toInt(),
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.topMargin = fragment.resources.getDimension(R.dimen.group_button_top_margin).toInt()
                params.gravity = Gravity.CENTER_HORIZONTAL
                userGroupContainer.addView(groupButton, params)
                ViewClickHelper.setClickListener(groupButton, GroupTaskHandler(fragment, 0, userGroup))
            }
        }

        val emptyText = fragment.binding.noGroupsLayout
        val listContainer = fragment.binding.groupsLayout
        // Only an empty, non-null list shows the no-groups message. With a null list, the message
        // is hidden and the empty list container is shown, so the screen shows neither buttons nor
        // message.
        if (list != null && list.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE)
            listContainer.setVisibility(View.GONE)
        } else {
            emptyText.setVisibility(View.GONE)
            listContainer.setVisibility(View.VISIBLE)
        }
    }
}
