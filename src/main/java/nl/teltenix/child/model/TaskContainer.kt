/*
 * Wraps the required taskSetsByDay list for JSON mapping.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskContainer(
    val taskSetsByDay: List<TaskSetByDay>,
)
