/*
 * Converts MultipleMediaObject to and from JSON. Only id is required: fromJson throws if it is
 * missing or null, while title and assetPathThumbnail stay null when absent or null. Unknown keys
 * are skipped, and toJson writes the three keys in declaration order.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

internal class MultipleMediaObjectJsonAdapter(moshi: Moshi) : JsonAdapter<MultipleMediaObject>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title",
      "assetPathThumbnail")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "id")

  /**
   * Shared by title and assetPathThumbnail, and it accepts a JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "title")

  override fun fromJson(reader: JsonReader): MultipleMediaObject {
    var id: Int? = null
    var title: String? = null
    var assetPathThumbnail: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> assetPathThumbnail = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Because the optional fields are constructor parameters here, an absent key and an explicit
    // null both give null, so no Set flags are needed as in MediaObjectJsonAdapter.
    return MultipleMediaObject(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title,
        assetPathThumbnail = assetPathThumbnail
    )
  }

  override fun toJson(writer: JsonWriter, value: MultipleMediaObject?) {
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
    writer.endObject()
  }

  /**
   * The capacity 41 matches the length of GeneratedJsonAdapter(MultipleMediaObject).
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("MultipleMediaObject")
      append(')')
    }
}
