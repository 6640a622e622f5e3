/*
 * Holds one item's result counts, time taken, star and optional medal, and @Json maps four of the
 * properties to shorter JSON keys.
 */
package nl.teltenix.child.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property except earnedStar has a default, so JSON may leave those out. earnedStar must be
 * present and non-null.
 */
@JsonClass(generateAdapter = true)
data class ItemResult(
                      @Json(name= "total")                 var totalCompleted: Int = 0,
                      @Json(name= "cumcorrect")            var completedCorrectly: Int = 0,
                      @Json(name= "noSubQ")                var numberOfQuestions: Int = 0,
                      var pDone: Int = 0,
                      var pCorrect: Int = 0,
                      var timeTaken: Int = 0,
                      var earnedStar: String,
                      @Json(name= "noEarnedStars")         var numberOfEarnedStars: Int = 0,
                      var earnedMedal: EarnedMedal? = null)
