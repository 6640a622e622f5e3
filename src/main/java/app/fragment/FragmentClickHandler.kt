package app.fragment

import android.view.View
import android.widget.RelativeLayout
import app.child.tasks.TasksRefreshBlock
import app.common.Common
import app.navigation.NavigationOptions
import app.ui.ViewClickHelper
import kotlin.jvm.internal.Lambda
import nl.teltenix.child.model.CalendarWeek
import nl.teltenix.child.ui.fragments.ChildHomeFragment
import nl.teltenix.child.ui.viewmodels.ChildHomeViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel

/**
 * One function object serves four ChildHomeFragment callbacks, chosen by caseIndex. Cases 0 to 2
 * expect a View and any other value expects a CalendarWeek; the wrong argument type throws
 * ClassCastException.
 */
class FragmentClickHandler(@JvmField val fragment: ChildHomeFragment, @JvmField val caseIndex: Int) :
    Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(p1: Any?): Unit =
        when (caseIndex) {
            0 -> onViewClicked(p1 as View)
            1 -> onViewClicked(p1 as View)
            2 -> onViewClicked(p1 as View)
            else -> {
                val week = p1 as CalendarWeek
                val model: ChildHomeViewModel = fragment.childHomeViewModel
                model.selectedWeek.setValue(week)
            }
        }

    fun onViewClicked(view: View) {
        when (caseIndex) {
            0 -> {
                // Refresh state and cleared content are set on the fragment before the refresh
                // block starts in the view model's scope.
                fragment.setRefreshing(true)
                fragment.updateContent(null, false)
                fragment.loaded = false
                val model: ChildHomeViewModel = fragment.childHomeViewModel
                Common.launch(ViewClickHelper.viewModelScope(model), null, 0, TasksRefreshBlock(model, null), 3)
            }
            1 -> {
                val model: SignInViewModel = fragment.signInViewModel
                model.showSignIn.setValue(true)
            }
            else -> {
                val layout: RelativeLayout = fragment.binding.childHomeLayout
                // The arguments are positional, so their order must match the NavigationOptions
                // constructor exactly.
                ViewClickHelper.findNavController(layout)
                    .navigate(2131362573, null,
                        NavigationOptions(false, false, -1, false, false, 2130772017, 2130772018, 2130772016, 2130772019))
            }
        }
    }
}
