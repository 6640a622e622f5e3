/*
 * Converts SingleMediaObject to and from a JSON object with two keys. fromJson requires id and
 * throws if it is missing or null, while className stays null when absent or null; other keys are
 * skipped. toJson writes id and then className.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

internal class SingleMediaObjectJsonAdapter(moshi: Moshi) : JsonAdapter<SingleMediaObject>() {
  /**
   * Positions 0 and 1 here are the branch numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "className")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "className")

  override fun fromJson(reader: JsonReader): SingleMediaObject {
    var id: Int? = null
    var className: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated id key overwrites the earlier value.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> className = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"className":"x"} reaches this point with id still null and throws
    // missingProperty for id.
    return SingleMediaObject(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        className = className
    )
  }

  override fun toJson(writer: JsonWriter, value: SingleMediaObject?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("className")
    nullableStringAdapter.toJson(writer, value.className)
    writer.endObject()
  }

  /**
   * The capacity 39 matches the length of GeneratedJsonAdapter(SingleMediaObject).
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SingleMediaObject")
      append(')')
    }
}
