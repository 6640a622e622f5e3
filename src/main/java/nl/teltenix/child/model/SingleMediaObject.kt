/*
 * Media reference with a required id and an optional className.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingleMediaObject (
    var id: Int,
    var className: String?
)
