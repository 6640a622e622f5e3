package app.child.tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nl.teltenix.child.model.Site;
import nl.teltenix.child.model.SiteTaskGroup;
import nl.teltenix.child.model.SiteTaskTuple;
import nl.teltenix.child.model.State;
import nl.teltenix.child.model.Task;
import nl.teltenix.child.model.TaskContainer;
import nl.teltenix.child.model.TaskSetByDay;
import nl.teltenix.child.ui.viewmodels.ChildHomeViewModel;

//Collects every emitted State and groups the tasks of each day by site
public final class ChildHomeTaskCollector implements kotlinx.coroutines.flow.FlowCollector {

    /**
     * Days 0 to 7 are looked up in turn, so a task set with any other day number is never shown.
     */
    public final List<Site> sites;
    public final ChildHomeViewModel model;

    public ChildHomeTaskCollector(ChildHomeViewModel model, List<Site> sites) {
        this.model = model;
        this.sites = sites;

    }


    //Transform data for presentation in UI Map<Day,SiteTaskGroup>
    //TaskSetsByDay in data set represents tasks sorted by day, containing several tasks for a day
    //A single list containing tasks by site sorted by weekday
    @Override
    public final Object emit(Object o, kotlin.coroutines.Continuation continuation) {
        // The cast assumes every emission is a State; anything else throws ClassCastException.
        State state = (State) o;
        if (state instanceof State.Success) {
            // LinkedHashMap keeps insertion order, so entries iterate by ascending day number.
            Map<Integer, SiteTaskGroup> taskGroups = new LinkedHashMap<Integer, SiteTaskGroup>();
            final int DAY_COUNT = 8;
            final State.Success success = (State.Success) state;

            for (int day = 0; day < DAY_COUNT; day++) {
                final int dayNumber = day;
                final List<SiteTaskTuple> siteTaskTuples = new ArrayList();
                final List<TaskSetByDay> taskSetByDays = ((TaskContainer) success.getData()).getTaskSetsByDay();
                // Only the first set with this day number is used; a day without one gets no entry
                // in the map.
                final TaskSetByDay taskSetByDay = taskSetByDays.stream().filter(set -> set.getDayNumber() == dayNumber).findFirst().orElse(null);
                if (taskSetByDay == null) {
                    continue;
                }

                //Find the site by system name in the List of Sites to add to the SiteTaskGroup if it exists
                for (Task task : taskSetByDay.getTasks()
                ) {
                    // Tasks whose exercise system name matches no site are dropped from the group.
                    final Site site = sites.stream().filter(site1 -> kotlin.jvm.internal.Intrinsics.areEqual(site1.getSystemName(), task.getExercise().getSystemName())).findFirst().orElse(null);
                    if (site == null) {
                        continue;
                    }

                    SiteTaskTuple siteTaskTuple = siteTaskTuples.stream().filter(tuple -> tuple.getSite().getId() == site.getId()).findFirst().orElse(null);
                    if (siteTaskTuple == null) {
                        siteTaskTuple = new SiteTaskTuple(site, new ArrayList<>());
                    }
                    siteTaskTuple.getTasks().add(task);
                    // Recomputed after every added task, so the result always covers all tasks of
                    // the tuple.
                    siteTaskTuple.calculateSiteItemResult();
                    //Remove tuple with site and add the updated tuple
                    kotlin.collections.CollectionsKt.removeAll(siteTaskTuples, siteResultTuple -> siteResultTuple.getSite().getId() == site.getId());
                    siteTaskTuples.add(siteTaskTuple);
                }
                if (siteTaskTuples.size() > 1) {
                    kotlin.collections.CollectionsKt.sortWith(siteTaskTuples, (first, second) -> Integer.compare(orderingOf(first), orderingOf(second)));
                }

                taskGroups.put(day, new SiteTaskGroup(taskSetByDay.getDayNumber(), siteTaskTuples, taskSetByDay.getItemResult()));
            }
            // Posted once, after all days, even when the map is empty.
            model.weekTaskGroups.setValue(new State.Success<>(0, taskGroups));

        } else if (state instanceof State.Error) {
            State.Error error = (State.Error) state;
            model.weekTaskGroups.setValue(State.Companion.createError(error.getMessage(), error.getTechnicalMessage()));
        } else {
            // Loading, Cancelled and any other state are reported as an error without a message.
            model.weekTaskGroups.setValue(State.Companion.createError(null, null));
        }

        return kotlin.Unit.INSTANCE;
    }

    // Sites without an ordering sort as 0.
    private static int orderingOf(SiteTaskTuple tuple) {
        Integer ordering = tuple.getSite().getOrdering();
        return ordering != null ? ordering : 0;
    }
}
