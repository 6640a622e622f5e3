/*
 * A suspend block that loads one week's tasks. It builds the request, puts ChildHomeLoadingAction
 * in front with onStart, passes the flow through TransformedFlow and collects it with
 * ChildHomeTaskCollector.
 */
package app.child.tasks

import api.UserRequest
import app.flow.TransformedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.CalendarWeek
import nl.teltenix.child.model.Site
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.ChildHomeViewModel

/**
 * Loads the tasks of a week; ChildHomeTaskCollector groups them per day by site.
 */
class WeekTasksLoader(
    private val viewModel: ChildHomeViewModel,
    private val user: User?,
    private val week: CalendarWeek,
    private val sites: List<Site>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This UserRequest constructor takes the week, tasksRepository and user; sites go only to
        // the collector, not into the request.
        TransformedFlow(
            UserRequest(week, viewModel.tasksRepository, user).asFlow()
                .onStart(ChildHomeLoadingAction(viewModel, null) as suspend FlowCollector<Nothing>.() -> Unit),
            28
        ).collect(ChildHomeTaskCollector(viewModel, sites))
    }
}
