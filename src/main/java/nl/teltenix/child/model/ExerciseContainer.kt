/*
 * Wraps one mutable Exercise under the JSON key exercise.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExerciseContainer(
    var exercise: Exercise
)
