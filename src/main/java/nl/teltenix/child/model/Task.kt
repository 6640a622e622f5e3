/*
 * Describes a task and its exercise. itemResult is mutable, read from the JSON key
 * exerciseItemResult, and can be cleared; id and itemResult have defaults.
 */
package nl.teltenix.child.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Task(
    val id: Int = 0,
    @Json(name = "exerciseItemResult")
    var itemResult: ItemResult? = null,
    val description: String,
    val exercise: Exercise,
) {
    val displayDescription: String
        get() = description

    val exerciseTotal: Int
        get() = exercise.stars

    fun clearItemResult() {
        itemResult = null
    }
}
