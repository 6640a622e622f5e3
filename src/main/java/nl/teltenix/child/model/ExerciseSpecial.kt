/*
 * Holds an id, a description, hdFileUrl and mobileFileUrl, all non-null and serialized through
 * Moshi.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExerciseSpecial(val id: Int,
                           val hdFileUrl: String,
                           val mobileFileUrl: String,
                           val description: String)
