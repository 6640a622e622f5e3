package nl.teltenix.child.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import api.SiteRepository
import api.TasksRepository

import event.SingleLiveEvent

import java.time.DayOfWeek
import java.time.ZonedDateTime

import nl.teltenix.child.model.CalendarWeek
import nl.teltenix.child.model.SiteTaskGroup

class ChildHomeViewModel(
    val siteRepository: SiteRepository, val tasksRepository: TasksRepository
) : ViewModel() {

    var today: Int?

    init {
        // Uses the device's default time zone, computed once at construction.
        val date = ZonedDateTime.now()
        // Monday is 1 and Sunday is 7. The else branch is never reached because DayOfWeek has only
        // these seven values.
        today = when (date.dayOfWeek) {
            DayOfWeek.MONDAY -> 1
            DayOfWeek.TUESDAY -> 2
            DayOfWeek.WEDNESDAY -> 3
            DayOfWeek.THURSDAY -> 4
            DayOfWeek.FRIDAY -> 5
            DayOfWeek.SATURDAY -> 6
            DayOfWeek.SUNDAY -> 7
            else -> 0
        }
    }

    val taskGroups = MutableLiveData<Map<Int, SiteTaskGroup>>()

    /**
     * Same object as taskGroups, not a copy, so a value set on either is seen through both.
     */
    val taskGroupsLive: MutableLiveData<Map<Int, SiteTaskGroup>> =
        taskGroups // LiveData for the parent to observe

    val navigation = SingleLiveEvent<Int>()

    val dialogState = MutableLiveData<Any?>()
    val calendarWeek = MutableLiveData<CalendarWeek>(CalendarWeek())

    companion object {
        @JvmStatic
        fun hasOnlyEmptyDefaultGroup(siteTaskGroups: Map<Int, SiteTaskGroup>): Boolean {
            // Filter out empty groups first
            val nonEmptyGroups =
                siteTaskGroups.filter { (_, value) -> value.countTasks() != 0 }

            // Ensure there's exactly one group and it's the default group (key 0 with dayNumber 0)
            return (nonEmptyGroups.size == 1 && nonEmptyGroups.containsKey(0) && nonEmptyGroups[0]?.dayNumber == 0)
        }
    }
}
