package app.fragment

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import nl.teltenix.child.ui.fragments.ChildHomeFragment

/**
 * Observer for week changes. It loads the tasks of the newly chosen week.
 */
class CalendarWeekHandler(
    private val fragment: ChildHomeFragment,
) : Function1<Any?, Unit> {

    // False until the first delivery, which repeats the week whose tasks onStart loads.
    private var armed = false

    override fun invoke(arg: Any?) {
        if (armed) {
            val model = fragment.childHomeViewModel
            model.viewModelScope.launch { model.loadTasks() }
        }
        armed = true
    }
}
