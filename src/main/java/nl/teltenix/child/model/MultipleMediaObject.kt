/*
 * Media entry with a required id and a nullable title and thumbnail path.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MultipleMediaObject (
    var id: Int,
    var title: String?,
    var assetPathThumbnail: String?
)
