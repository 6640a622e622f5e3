/*
 * Converts MediaObject to and from JSON. id and type are constructor parameters and are required,
 * while thumbnail and title are body properties. For that reason fromJson first builds the object
 * from id and type and then assigns the optional properties afterwards. Unknown keys are skipped.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

internal class MediaObjectJsonAdapter(moshi: Moshi) : JsonAdapter<MediaObject>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "thumbnail", "title")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "id")

  private val mediaObjectTypeAdapter: JsonAdapter<MediaObjectType> =
      moshi.adapter<MediaObjectType>(MediaObjectType::class.java, emptySet(), "type")

  /**
   * Shared by thumbnail and title; it returns null for a JSON null instead of throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "thumbnail")

  override fun fromJson(reader: JsonReader): MediaObject {
    var id: Int? = null
    var type: MediaObjectType? = null
    var thumbnail: String? = null
    // The Set flags tell a key that was absent apart from one that held null, so only keys present
    // in the JSON overwrite the property initializers.
    var thumbnailSet: Boolean = false
    var title: String? = null
    var titleSet: Boolean = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = mediaObjectTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
            "type", reader)
        2 -> {
          thumbnail = nullableStringAdapter.fromJson(reader)
          thumbnailSet = true
        }
        3 -> {
          title = nullableStringAdapter.fromJson(reader)
          titleSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = MediaObject(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
    // Assigning only when a key was seen leaves an absent key at its initializer; an explicit JSON
    // null stores null, which here gives the same result.
    if (thumbnailSet) {
      result.thumbnail = thumbnail
    }
    if (titleSet) {
      result.title = title
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: MediaObject?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("type")
    mediaObjectTypeAdapter.toJson(writer, value.type)
    // A null thumbnail or title goes through the nullable adapter, and whether the key then
    // appears in the output depends on the writer's serializeNulls setting.
    writer.name("thumbnail")
    nullableStringAdapter.toJson(writer, value.thumbnail)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.endObject()
  }

  /**
   * The capacity 33 matches the length of GeneratedJsonAdapter(MediaObject).
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("MediaObject")
      append(')')
    }
}
