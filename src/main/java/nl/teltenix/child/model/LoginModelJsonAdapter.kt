/*
 * Converts LoginModel to and from a two-key JSON object, and both keys must be present and
 * non-null. fromJson collects values by option index, skips unknown keys and builds the model only
 * after the object closes. toJson writes both keys in list order.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

public class LoginModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoginModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("usernameOrEmail", "password")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "usernameOrEmail")

  public override fun fromJson(reader: JsonReader): LoginModel {
    var usernameOrEmail: String? = null
    var password: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key given as a JSON null fails here, while a key that never appears fails after the
        // loop as missing, so the two errors stay distinct.
        0 -> usernameOrEmail =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usernameOrEmail",
            "usernameOrEmail", reader)
        1 -> password =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LoginModel(
        usernameOrEmail = usernameOrEmail ?: throw Util.missingProperty("usernameOrEmail",
            "usernameOrEmail", reader),
        password = password ?: throw Util.missingProperty("password", "password", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LoginModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("usernameOrEmail")
    stringAdapter.toJson(writer, value_.usernameOrEmail)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.endObject()
  }

  /**
   * 32 is the exact length: 21 characters for the prefix, 10 for the class name and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("LoginModel").append(')') }
}
