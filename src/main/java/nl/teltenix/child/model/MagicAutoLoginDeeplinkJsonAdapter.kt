/*
 * Converts MagicAutoLoginDeeplink to and from a JSON object keyed by its five property names.
 * fromJson reads the name/value pairs in any order into nullable locals and skips unknown names.
 * It builds the object only after the whole JSON object is consumed, so a missing key fails at the
 * end rather than where it would have appeared. toJson writes all five keys in a fixed order
 * through delegate adapters that Moshi supplies once at construction.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

internal class MagicAutoLoginDeeplinkJsonAdapter(moshi: Moshi) : JsonAdapter<MagicAutoLoginDeeplink>() {
  /**
   * The position of each name here is the branch number selectName returns below; reordering this
   * list without the when branches would bind values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("function", 
      "userId", "timestamp", "timeOut", "hash")

  private val magicLinkFunctionAdapter: JsonAdapter<MagicLinkFunction> = moshi.adapter<MagicLinkFunction>(MagicLinkFunction::class.java, emptySet(), "function")

  /**
   * One Int adapter serves userId, timestamp and timeOut, and a JSON null for any of them is
   * rejected rather than stored.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(),
      "userId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "hash")

  override fun fromJson(reader: JsonReader): MagicAutoLoginDeeplink {
    var function: MagicLinkFunction? = null
    var userId: Int? = null
    var timestamp: Int? = null
    var timeOut: Int? = null
    var hash: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and a null from any delegate throws at once,
      // so only an absent key can leave a local null.
      when (reader.selectName(options)) {
        0 -> function = magicLinkFunctionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("function",
            "function", reader)
        1 -> userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
            reader)
        2 -> timestamp = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "timestamp", reader)
        3 -> timeOut = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeOut", "timeOut",
            reader)
        4 -> hash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hash", "hash",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value discards the whole pair, including a nested
          // object or array, which keeps the reader aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local that is still null means its key never appeared, and the first such field in
    // parameter order throws missingProperty; for example
    // {"userId":1,"timestamp":2,"timeOut":3,"hash":"h"} fails on function.
    return MagicAutoLoginDeeplink(
        function = function ?: throw Util.missingProperty("function", "function", reader),
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        timeOut = timeOut ?: throw Util.missingProperty("timeOut", "timeOut", reader),
        hash = hash ?: throw Util.missingProperty("hash", "hash", reader)
    )
  }

  /**
   * A null value throws instead of producing JSON null; callers that need nulls must wrap the
   * adapter with nullSafe, as the message says.
   */
  override fun toJson(writer: JsonWriter, value: MagicAutoLoginDeeplink?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("function")
    magicLinkFunctionAdapter.toJson(writer, value.function)
    writer.name("userId")
    intAdapter.toJson(writer, value.userId)
    writer.name("timestamp")
    intAdapter.toJson(writer, value.timestamp)
    writer.name("timeOut")
    intAdapter.toJson(writer, value.timeOut)
    writer.name("hash")
    stringAdapter.toJson(writer, value.hash)
    writer.endObject()
  }

  /**
   * The capacity 44 matches the length of the result,
   * GeneratedJsonAdapter(MagicAutoLoginDeeplink).
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("MagicAutoLoginDeeplink")
      append(')')
    }
}
