/*
 * Holds an avatar's id, file name and remote folder.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Avatar(
    var id: Int?,
    var avatarFileName: String? = "",
    var remotePath: String,
) {
    val fullPath: String
        get() {
            var path = remotePath
            // A slash is added only between a non-empty name and a path without one, so "a" plus
            // "b.png" gives "a/b.png", and an empty name leaves remotePath unchanged.
            if (!avatarFileName.isNullOrEmpty() && !path.endsWith("/")) {
                path += "/"
            }
            return path + avatarFileName.orEmpty()
        }
}
