/*
 * Holds a required color, with nullable nextColor and remainingCorrectAnswers.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EarnedMedal(
    var color: String,
    var nextColor: String?,
    var remainingCorrectAnswers: Int?,
)
