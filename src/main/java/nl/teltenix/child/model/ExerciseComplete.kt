/*
 * Parses an exercise-completion payload whose four properties have no defaults, so each must be
 * present.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExerciseComplete(
    var showBgSticker: Boolean,
    var header: String,
    var feedBack: String,
    var awardArray: ExerciseCompleteAwardInfo,
)
