/*
 * Reads and writes SoftAPIErrorMessages as a JSON object with the keys message, code and
 * propertyPath, using one Moshi adapter per value type. Reading collects each value into a
 * nullable local and skips unknown keys. It builds the object only after the JSON object ends.
 * Writing emits all three keys in the same order.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class SoftAPIErrorMessagesJsonAdapter(moshi: Moshi) :
    JsonAdapter<SoftAPIErrorMessages>() {

    /**
     * selectName returns the index of a key in this list, so the when branches below depend on
     * this order; -1 means any other key.
     */
    private val options = JsonReader.Options.of("message", "code", "propertyPath")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "propertyPath",
    )

    override fun fromJson(reader: JsonReader): SoftAPIErrorMessages? {
        reader.beginObject()

        var message: String? = null
        var code: Int? = null
        var propertyPath: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A present key with a null value fails here as an unexpected null. If a key
                    // is repeated, the last value is kept.
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                }

                1 -> {
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }

                2 -> {
                    propertyPath = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()

        // Absence is checked only after endObject, so a missing message or code raises
        // missingProperty, while an absent propertyPath stays null.
        if (message == null)
            throw Util.missingProperty("message", "message", reader)
        if (code == null)
            throw Util.missingProperty("code", "code", reader)

        return SoftAPIErrorMessages(message, code, propertyPath)
    }

    override fun toJson(writer: JsonWriter, value: SoftAPIErrorMessages?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("propertyPath")
        nullableStringAdapter.toJson(writer, value.propertyPath)
        writer.endObject()
    }

    /**
     * 42 = 21-character prefix + 20-character name + 1.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("SoftAPIErrorMessages").append(')')
    }
}
