/*
 * Reads and writes Video as a JSON object through Moshi. It uses one Int adapter for id and one
 * nullable String adapter shared by the four text fields. fromJson fills locals by option index,
 * skipping unknown keys, then calls the constructor directly; id is the only required key. toJson
 * writes all five keys in a fixed order.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VideoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Video>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title",
        "assetPathThumbnail", "assetPathVideo", "assetPathPoster")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Capacity 27 is the exact length: 21 for the prefix, 5 for Video and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Video").append(')')
    }

    override fun fromJson(reader: JsonReader): Video {
        // Starts as null so that a missing "id" key can be told apart from a value that was read.
        var id: Int? = null
        var title: String? = null
        var assetPathThumbnail: String? = null
        var assetPathVideo: String? = null
        var assetPathPoster: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for id throws here, while an absent id throws
                // missingProperty only after the whole object has been consumed.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> assetPathThumbnail = nullableStringAdapter.fromJson(reader)
                3 -> assetPathVideo = nullableStringAdapter.fromJson(reader)
                4 -> assetPathPoster = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Text fields whose keys never appeared stay null, because Video declares no defaults.
        return Video(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title,
            assetPathThumbnail = assetPathThumbnail,
            assetPathVideo = assetPathVideo,
            assetPathPoster = assetPathPoster,
        )
    }

    /**
     * Null input throws; wrap the adapter with nullSafe() to write a null Video.
     */
    override fun toJson(writer: JsonWriter, value: Video?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("assetPathThumbnail")
        nullableStringAdapter.toJson(writer, value.assetPathThumbnail)
        writer.name("assetPathVideo")
        nullableStringAdapter.toJson(writer, value.assetPathVideo)
        writer.name("assetPathPoster")
        nullableStringAdapter.toJson(writer, value.assetPathPoster)
        writer.endObject()
    }
}
