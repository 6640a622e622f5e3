/*
 * A group with an id defaulting to 0 and a title defaulting to null.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserGroup (
    val id: Int = 0,
    val title: String? = null
)
