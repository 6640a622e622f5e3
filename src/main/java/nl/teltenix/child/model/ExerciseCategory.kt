/*
 * Holds one node of a category hierarchy: a category can nest child categories and list its
 * exercises, and displayTemplate maps to the JSON key displayTpl.
 */
package nl.teltenix.child.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import androidx.annotation.Keep

@JsonClass(generateAdapter = true)
@Keep
data class ExerciseCategory(
    var id: Int = 0,
    var title: String? = null,

    @Json(name = "displayTpl")
    var displayTemplate: String? = null,

    var childCategories: List<ExerciseCategory>? = null,
    var svgIconFileUrl: String? = null,
    var childExercises: List<Exercise>? = null,
    var itemResult: ItemResult? = null,
    var inverseSvgIconFileUrl: String? = null,
)
