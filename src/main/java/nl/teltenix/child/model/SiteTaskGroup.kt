/*
 * Holds one day's site-task tuples and an optional result; countTasks sums each tuple's task
 * count, giving 0 when there are no sites.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SiteTaskGroup(
    val dayNumber: Int,
    val sites: List<SiteTaskTuple>,
    val itemResult: ItemResult? = null
) {

    fun countTasks(): Int {
        var taskCount = 0
        for(site in sites) {
            taskCount += site.tasks.size
        }
        return taskCount
    }
}
