/*
 * Reacts to task-state updates on the child home screen by switching the progress indicator, the
 * task and no-task layouts, and error handling. A Success rebuilds seven day tabs, Monday to
 * Sunday, from a second state, weekTaskGroups, that is read at that moment. Each tab shows a badge
 * with that day's task count and gets a click action. After the tabs, the fragment refreshes its
 * task groups, its sites when free practice is allowed, and its header. An Error shows a dialog
 * unless the error layout is already visible, and then resets the header.
 */
package app.fragment

import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.action.TaskGroupClickAction
import app.ui.listeners.ViewClickHelper
import app.medals.BadgeTabView
import app.webui.MessageDialog
import nl.teltenix.child.R
import nl.teltenix.child.model.SiteTaskGroup
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.fragments.ChildHomeFragment
import nl.teltenix.child.ui.viewmodels.ChildHomeViewModel

/**
 * Observer for the task state of the child home screen. A null state (cleared at sign-out) shows
 * nothing.
 */
class ChildHomeStateHandler(
    private val fragment: ChildHomeFragment,
) : Function1<Any?, Unit> {

    override fun invoke(arg: Any?) {
        // The argument is cast to a nullable State, so null reaches the empty branch, while any
        // non-State value throws.
        when (val state = arg as State<*>?) {
            null -> {}
            is State.Loading -> if (!fragment.activityStopped) fragment.setMainProgressVisible(true)
            is State.Cancelled -> fragment.setMainProgressVisible(false)
            is State.Success -> {
                // Progress is hidden before any layout work, so it goes away even when the data
                // turns out to be empty.
                fragment.setMainProgressVisible(false)
                fragment.binding.apply {
                    // If calendarWeek has no value, the safe call sets the button text to null,
                    // which shows an empty label.
                    weekSelectorButton.text = fragment.childHomeViewModel.calendarWeek.value?.getWeekLabel(fragment.requireContext())
                    weekLayout.isVisible = true
                    // An empty map counts as "no tasks": the no-task layout is shown, the tabs and
                    // task groups are left alone, and the site and header updates below still run.
                    if ((state.data as Map<*, *>).isNotEmpty()) {
                        hasTasksLayout.isVisible = true
                        hasNoTasksLayout.isVisible = false

                        // the day tabs are only shown when the groups are not just an empty default group
                        val groupsState = fragment.childHomeViewModel.weekTaskGroups.value
                        // The tabs depend on weekTaskGroups, which is a different state from the one
                        // being handled here. If that state is not Success yet, the tabs stay
                        // hidden.
                        val showTabs = groupsState is State.Success &&
                                !ChildHomeViewModel.hasOnlyEmptyDefaultGroup(
                                    groupsState.data as Map<Int, SiteTaskGroup>
                                )

                        // Tabs already in daySelectorLayout are only hidden here, not removed; the
                        // next time tabs are shown they are rebuilt.
                        if (!showTabs) {
                            daySelectorLayout.isVisible = false
                        } else {
                            daySelectorLayout.run {
                                // The old tabs are removed first, so repeated Success updates
                                // replace the seven tabs instead of adding more.
                                removeAllViews()
                                isVisible = true
                            }
                            // If today is null, no tab is marked active below.
                            val selectedDay = fragment.childHomeViewModel.today
                            // The index runs from 1 to 7, with 1 as Monday and 7 as Sunday. The
                            // same index is used as the map key for the day's task group and is
                            // passed to the click action.
                            for (index in 1 until 8) {
                                // The integer resource day_label_variant chooses between two sets
                                // of short day names; any value other than 1 selects the second
                                // set.
                                val label = if (fragment.resources.getInteger(R.integer.day_label_variant) == 1) {
                                    when (index) {
                                        1 -> fragment.getString(R.string.day_monday_short_1)
                                        2 -> fragment.getString(R.string.day_tuesday_short_1)
                                        3 -> fragment.getString(R.string.day_wednesday_short_1)
                                        4 -> fragment.getString(R.string.day_thursday_short_1)
                                        5 -> fragment.getString(R.string.day_friday_short_1)
                                        6 -> fragment.getString(R.string.day_saturday_short_1)
                                        7 -> fragment.getString(R.string.day_sunday_short_1)
                                        else -> "unknown"
                                    }
                                } else {
                                    when (index) {
                                        1 -> fragment.getString(R.string.day_monday_short_2)
                                        2 -> fragment.getString(R.string.day_tuesday_short_2)
                                        3 -> fragment.getString(R.string.day_wednesday_short_2)
                                        4 -> fragment.getString(R.string.day_thursday_short_2)
                                        5 -> fragment.getString(R.string.day_friday_short_2)
                                        6 -> fragment.getString(R.string.day_saturday_short_2)
                                        7 -> fragment.getString(R.string.day_sunday_short_2)
                                        else -> "unknown"
                                    }
                                }
                                // Only the Monday tab, index 1, gets true as the second
                                // constructor argument.
                                val button = BadgeTabView(fragment.requireContext(), index == 1)
                                button.title = label

                                // the badge shows the number of tasks of that day
                                val badgeState = fragment.childHomeViewModel.weekTaskGroups.value
                                // weekTaskGroups is read again for every tab, so each badge
                                // reflects that state's value at the moment its tab is built.
                                val taskGroup = if (badgeState is State.Success) {
                                    (badgeState.data as Map<*, *>)[index] as SiteTaskGroup?
                                } else {
                                    null
                                }
                                // A day without a group, or a weekTaskGroups that is not Success,
                                // gives a badge of 0.
                                button.badge = taskGroup?.countTasks() ?: 0
                                daySelectorLayout.addView(
                                    button, LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                    )
                                )
                                // With today equal to 3, only the Wednesday tab is set active.
                                button.setActive(selectedDay != null && index == selectedDay)
                                // The click action receives the fragment, the tab itself and its
                                // day index, so a tap is tied to that day.
                                ViewClickHelper.setClickListener(button, 
                                    TaskGroupClickAction(
                                        fragment,
                                        button,
                                        index,
                                        3,
                                    )
                                )
                            }
                        }
                        // Task groups are refreshed only after the tabs exist, and only when the
                        // task map is non-empty.
                        fragment.updateTaskGroups()
                    } else {
                        hasTasksLayout.isVisible = false
                        hasNoTasksLayout.isVisible = true
                    }

                    // the sites are only shown to users that may practise freely
                    if (fragment.signInViewModel.currentUser?.isFreePracticeAllowed() == true) {
                        fragment.updateSites()
                    }
                    // A Success passes its data and false to the header; the Error branch passes
                    // null and true instead.
                    fragment.updateHeaderText(state.data as Map<Int, SiteTaskGroup>, false)
                }
            }

            is State.Error -> {
                // The dialog is skipped when the error layout is already on screen, so the user is
                // not shown two error displays at once.
                if (fragment.binding.errorLayout.isVisible != true) {
                    MessageDialog(state.message, state.technicalMessage, false).show(
                        fragment.requireContext(),
                    )
                }
                fragment.setMainProgressVisible(false)
                // The header is reset with no data and true, in the same way SitesStateHandler
                // does on its own errors.
                fragment.updateHeaderText(null, true)
            }
        }
    }
}
