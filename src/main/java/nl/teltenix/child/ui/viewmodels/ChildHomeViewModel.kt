package nl.teltenix.child.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import api.CalendarRepository
import api.SiteRepository

import app.child.tasks.ChildHomeSitesLoader
import app.child.tasks.WeekTasksLoader

import event.SingleLiveEvent

import java.time.DayOfWeek
import java.time.ZonedDateTime

import kotlinx.coroutines.launch

import nl.teltenix.child.model.CalendarWeek
import nl.teltenix.child.model.Site
import nl.teltenix.child.model.SiteTaskGroup
import nl.teltenix.child.model.State
import nl.teltenix.child.model.User

class ChildHomeViewModel(
    val siteRepository: SiteRepository, val tasksRepository: CalendarRepository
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

    /** Loading and result of the sites (subjects) list. */
    @JvmField val sites = MutableLiveData<State<*>>()

    /**
     * Same object as sites, not a copy, so a value set on either is seen through both.
     */
    val sitesLive: MutableLiveData<State<*>> =
        sites // LiveData for the parent to observe

    /** The site whose categories to open. */
    val navigation = SingleLiveEvent<Site>()

    /** Loading and result of the week's tasks: a map from day (0 to 7) to its task group. */
    @JvmField val weekTaskGroups = MutableLiveData<State<*>?>()
    /** The week whose tasks are shown. */
    val calendarWeek = MutableLiveData<CalendarWeek>(CalendarWeek())

    /**
     * Loads the sites, from the cache first and then from the server when the cache is old.
     */
    fun loadTasks() {
        viewModelScope.launch(block = ChildHomeSitesLoader(this))
    }

    /**
     * Loads the tasks of the chosen week and groups them per day by site.
     */
    fun syncTasks(user: User?, sites: List<Site>) {
        viewModelScope.launch(block = WeekTasksLoader(this, user, calendarWeek.value ?: CalendarWeek(), sites))
    }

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
