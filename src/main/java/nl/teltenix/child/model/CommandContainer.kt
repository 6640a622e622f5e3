/*
 * Wraps a required list of commands and an optional item result read from the key
 * ExerciseItemResult.
 */
package nl.teltenix.child.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommandContainer(
    var commands: List<Command>,
    @Json(name = "ExerciseItemResult") var itemResult: ItemResult?,
)
