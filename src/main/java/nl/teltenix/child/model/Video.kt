/*
 * Video record: required numeric id, optional title and thumbnail, video, poster paths.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Video (
    var id: Int,
    var title: String?,
    var assetPathThumbnail: String?,
    var assetPathVideo: String?,
    var assetPathPoster: String?,
)
