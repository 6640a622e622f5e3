/*
 * Handles taps and week choices on the child home screen, with caseIndex fixed at construction
 * choosing the action. For indexes 0 to 2 the argument is a View and goes to onViewClicked, which
 * reloads tasks, raises a sign-out request, or opens the week selector. Any other index treats the
 * argument as a CalendarWeek and stores it in the home view model.
 */
package app.fragment

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda
import nl.teltenix.child.R
import nl.teltenix.child.model.CalendarWeek
import nl.teltenix.child.ui.fragments.ChildHomeFragment
import nl.teltenix.child.ui.viewmodels.ChildHomeViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel

class FragmentClickHandler(@JvmField val fragment: ChildHomeFragment, @JvmField val caseIndex: Int) :
    Lambda<Unit>(1), Function1<Any?, Unit> {
    /**
     * A wrong argument type for the case throws ClassCastException at the cast.
     */
    override fun invoke(p1: Any?): Unit =
        when (caseIndex) {
            0 -> onViewClicked(p1 as View)
            1 -> onViewClicked(p1 as View)
            2 -> onViewClicked(p1 as View)
            else -> {
                val week = p1 as CalendarWeek
                val model: ChildHomeViewModel = fragment.childHomeViewModel
                val current = model.calendarWeek.value
                // Only another week changes the tasks to load.
                if (current == null || current.getYear() != week.getYear() || current.getWeekOfYear() != week.getWeekOfYear()) {
                    // Picking a week with the same year and week number as the stored one leaves
                    // the value untouched.
                    model.calendarWeek.setValue(week)
                }
                Unit
            }
        }

    fun onViewClicked(view: View) {
        when (caseIndex) {
            0 -> {
                // The spinner and the loading header are shown before the tasks load again in the
                // view model's scope.
                fragment.setMainProgressVisible(true)
                fragment.updateHeaderText(null, false)
                val model: ChildHomeViewModel = fragment.childHomeViewModel
                // Tied to viewModelScope, the load is cancelled if the view model is cleared.
                model.viewModelScope.launch { model.loadTasks() }
            }
            1 -> {
                val model: SignInViewModel = fragment.signInViewModel
                // The signed-in screen asks to confirm and then signs out.
                model.logoutRequestEvent.setValue(model.currentUser)
            }
            else -> {
                val layout = fragment.binding.root
                // The pop animations run when the user goes back from the week selector.
                Navigation.findNavController(layout)
                    .navigate(R.id.weekSelectorFragment, null,
                        NavOptions.Builder().setEnterAnim(R.anim.slide_in_from_right).setExitAnim(R.anim.slide_out_to_left)
                            .setPopEnterAnim(R.anim.slide_from_left).setPopExitAnim(R.anim.slide_to_right).build())
            }
        }
    }
}
