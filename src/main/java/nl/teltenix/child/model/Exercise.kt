/*
 * Describes one exercise read from JSON by Moshi, with its result, an optional special marker and
 * optional video and worksheet connection strings. The helpers work from the connection strings.
 * hasConnection and getAvailableMediaTypes report which strings are set. validateConnection parses
 * only strings containing "/connection/", and getConnectionPath only those without it.
 */
package nl.teltenix.child.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.net.URI

@JsonClass(generateAdapter = true)
data class Exercise(
    var id: Int = 0,
    var title: String? = null,
    var ordering: Int = 0,
    var stars: Int = 0,
    var systemName: String? = null,

    @Json(name = "exerciseItemResult")
    var itemResult: ItemResult? = null,

    @Json(name = "exerciseSpecial")
    val exerciseSpecialIdentifierContainer: ExerciseSpecialIdentifier? = null,

    val videoConnection: String? = null,
    val worksheetConnection: String? = null,
) {
    /**
     * Null when the exerciseSpecial object was absent from the JSON.
     */
    val specialIdentifierId: Int?
        get() = exerciseSpecialIdentifierContainer?.id

    fun hasConnection(): Boolean {
        return videoConnection != null || worksheetConnection != null
    }

    /**
     * Worksheet is always listed before Video; with neither set the list is empty, just as
     * hasConnection returns false.
     */
    fun getAvailableMediaTypes(): ArrayList<MediaObjectType> {
        val availableMediaTypes = ArrayList<MediaObjectType>()
        if (worksheetConnection != null) availableMediaTypes.add(MediaObjectType.Worksheet)
        if (videoConnection != null) availableMediaTypes.add(MediaObjectType.Video)

        return availableMediaTypes
    }

    // Parses a "/connection/" link; a malformed one throws
    fun validateConnection(mediaObjectType: MediaObjectType) {
        when (mediaObjectType) {
            MediaObjectType.Worksheet -> {
                // The == true check skips a null string; the parsed path is discarded, so only a
                // parse failure has an effect.
                if (worksheetConnection?.contains("/connection/") == true) {
                    URI(worksheetConnection).path
                }
            }

            MediaObjectType.Video -> {
                if (videoConnection?.contains("/connection/") == true) {
                    URI(videoConnection).path
                }
            }

            else -> {}
        }
    }

    fun clearItemResult() {
        itemResult = null
    }

    // Path of a connection that is not a "/connection/" link
    fun getConnectionPath(mediaObjectType: MediaObjectType): String? {
        return when (mediaObjectType) {
            MediaObjectType.Worksheet -> {
                // == false holds only for a non-null string without the marker, so both null and
                // "/connection/" strings give null; e.g. "/media/a.pdf?x=1" yields "/media/a.pdf".
                if (worksheetConnection?.contains("/connection/") == false) {
                    URI(worksheetConnection).path
                } else null
            }

            MediaObjectType.Video -> {
                if (videoConnection?.contains("/connection/") == false) {
                    URI(videoConnection).path
                } else null
            }

            else -> {
                null
            }
        }
    }
}
