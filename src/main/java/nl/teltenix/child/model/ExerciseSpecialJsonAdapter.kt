/*
 * Converts ExerciseSpecial to and from a JSON object with four keys, all of them required.
 * fromJson walks the object's names and matches each one against the option list by index. It
 * keeps each decoded value in a local and builds the object only after the object closes. toJson
 * writes the four keys in a fixed order. The Int and String adapters are looked up once from the
 * given Moshi and used in both directions.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

public class ExerciseSpecialJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExerciseSpecial>() {
  /**
   * selectName returns the position of a name in this list, so this order must match the when
   * branches in fromJson: id is 0 and description is 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "hdFileUrl",
      "mobileFileUrl", "description")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, setOf(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "hdFileUrl")

  public override fun fromJson(reader: JsonReader): ExerciseSpecial {
    var id: Int? = null
    var hdFileUrl: String? = null
    var mobileFileUrl: String? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a JSON null value throws here, while a key that never appears
        // is caught after the loop as a missing property.
        0 -> id =
            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> hdFileUrl =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hdFileUrl", "hdFileUrl",
            reader)
        2 -> mobileFileUrl =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobileFileUrl",
            "mobileFileUrl", reader)
        3 -> description =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ExerciseSpecial(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        hdFileUrl = hdFileUrl ?: throw Util.missingProperty("hdFileUrl", "hdFileUrl", reader),
        mobileFileUrl = mobileFileUrl ?: throw Util.missingProperty("mobileFileUrl",
            "mobileFileUrl", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ExerciseSpecial?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("hdFileUrl")
    stringAdapter.toJson(writer, value_.hdFileUrl)
    writer.name("mobileFileUrl")
    stringAdapter.toJson(writer, value_.mobileFileUrl)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }

  /**
   * The capacity of 37 is the exact length: 21 characters for the prefix, 15 for the class name
   * and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ExerciseSpecial").append(')') }
}
