/*
 * Pairs a required category with optional nested lists of support availability class names.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryContainer(
    var category: ExerciseCategory,
    var supportAvailabilityClasses: List<List<String>>?,
)
