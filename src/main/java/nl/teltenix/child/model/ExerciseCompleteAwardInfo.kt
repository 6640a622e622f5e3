/*
 * Pairs a required award image path with an optional award link.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExerciseCompleteAwardInfo(
    var awardLink: String? = null,
    var awardImagePath: String,
)
