/*
 * Groups tasks under a dayNumber, with an optional itemResult mapped to the JSON key
 * exerciseItemResult.
 */
package nl.teltenix.child.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskSetByDay (
    val tasks: List<Task>,

    val dayNumber: Int,


    @Json(name = "exerciseItemResult")
    val itemResult: ItemResult? = null,
)
