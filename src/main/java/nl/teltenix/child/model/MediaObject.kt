/*
 * Media item with a required id and type, plus optional thumbnail and title that start as null.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaObject(
    var id: Int,
    var type: MediaObjectType,
) {
    var thumbnail: String? = null
    var title: String? = null
}
