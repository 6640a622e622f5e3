/*
 * Carries only an Int id, serialized as a one-key JSON object.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExerciseSpecialIdentifier(val id: Int)
