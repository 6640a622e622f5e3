/*
 * Holds resultAggrId, a nested Exercise and an optional taskId, exchanged as JSON by
 * ResetExerciseCommandJsonAdapter.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetExerciseCommand(
    var resultAggrId: Int,
    var exercise: Exercise,
    var taskId: Int?
)
