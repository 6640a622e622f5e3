/*
 * One class serves four callbacks, and the type code decides which one runs: selecting a teacher
 * group, popping back to a breadcrumb, recording a layout's measured size, or opening a task. What
 * target and data must be depends on type: 0 needs a TeacherGroupsFragment and a UserGroup, 1 a
 * DefaultLayoutHeader and a BreadCrumb, 2 two MutableState<Dp> holders, and any other value a
 * SiteTaskListView and a Task. A wrong pairing only fails with ClassCastException when invoked,
 * not at construction.
 */
package app.fragment

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Dp
import androidx.navigation.findNavController
import app.medals.SiteTaskListView
import nl.teltenix.child.R
import nl.teltenix.child.model.BreadCrumb
import nl.teltenix.child.model.Task
import nl.teltenix.child.model.UserGroup
import nl.teltenix.child.ui.fragments.ChildHomeFragment
import nl.teltenix.child.ui.fragments.SignedInFragment
import nl.teltenix.child.ui.fragments.TeacherGroupsFragment
import nl.teltenix.child.ui.views.DefaultLayoutHeader

class GroupTaskHandler(
    private val target: Any,
    private val type: Int,
    private val data: Any
) : (Any) -> Any {

    override operator fun invoke(v: Any): Any {
        when (type) {
            0 -> selectGroup(v as View)
            1 -> openBreadCrumb(v as View)
            2 -> updateSize(v as LayoutCoordinates)
            else -> openTask(v as View)
        }
        return Unit
    }

    // Stores the measured height and width as Dp values in the two states
    @Suppress("UNCHECKED_CAST")
    private fun updateSize(coordinates: LayoutCoordinates) {
        val heightState = target as MutableState<Dp>
        // The pixel count is stored unchanged as the Dp number, so a layout 300 px tall sets the
        // height state to Dp(300f).
        heightState.value = Dp(coordinates.size.height.toFloat())
        val widthState = data as MutableState<Dp>
        widthState.value = Dp(coordinates.size.width.toFloat())
    }

    private fun openBreadCrumb(view: View) {
        val listener = (target as DefaultLayoutHeader).breadCrumbListener
        if (listener != null) {
            val crumb = data as BreadCrumb
            val fragment = listener as SignedInFragment
            val fragmentId = crumb.fragmentId
            if (fragmentId != null) {
                // This pops back to the crumb's destination and keeps it on the stack, because
                // inclusive is false. A null listener or a null fragmentId does nothing, and the
                // listener must be a SignedInFragment.
                fragment.requireActivity().findNavController(R.id.signedInNavHostFragment).popBackStack(fragmentId.toInt(), false)
            }
        }
    }

    private fun openTask(view: View) {
        val taskSiteListView = target as SiteTaskListView
        val listener = taskSiteListView.taskSiteListListener
        if (listener != null) {
            val task = data as Task
            val fragment = listener as ChildHomeFragment
            // The header text is set before the exercise is requested. The Task is passed as the
            // third argument, where ExerciseClickHandler passes null.
            fragment.headerViewModel.text = fragment.getString(R.string.title_task_exercise)
            fragment.exercisesViewModel.loadExercise(fragment.signInViewModel.currentUser, task.exercise, task)
        }
    }

    private fun selectGroup(view: View) {
        val fragment = target as TeacherGroupsFragment
        fragment.signInViewModel.saveUserGroup(fragment.requireContext(), data as UserGroup)
    }
}
