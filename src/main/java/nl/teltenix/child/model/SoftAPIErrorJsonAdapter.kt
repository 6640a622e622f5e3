/*
 * Converts SoftAPIError to and from a JSON object with the keys statusCode and messages, handing
 * each value to an adapter from the Moshi instance. Reading records in a bitmask which keys
 * appeared. If both appeared, the normal constructor runs; otherwise a reflective constructor that
 * takes the mask is looked up once and cached. Writing always emits both keys in a fixed order.
 */
package nl.teltenix.child.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import com.squareup.moshi.Types

class SoftAPIErrorJsonAdapter(moshi: Moshi) : JsonAdapter<SoftAPIError>() {

    private val options: JsonReader.Options = JsonReader.Options.of("statusCode", "messages")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "statusCode")
    private val nullableListOfSoftAPIErrorMessagesAdapter: JsonAdapter<List<SoftAPIErrorMessages>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, SoftAPIErrorMessages::class.java),
        emptySet(),
        "messages"
    )
    /**
     * Cached reflective constructor. It is volatile so a value stored by one thread is seen by
     * others; two racing threads may each look it up before one stores it.
     */
    @Volatile
    private var constructorRef: Constructor<SoftAPIError>? = null

    override fun fromJson(reader: JsonReader): SoftAPIError {
        // Each set bit marks a parameter not yet read: bit 0 is statusCode, bit 1 is messages.
        var mask0 = -1
        reader.beginObject()

        var statusCode: Int = 0
        var messages: List<SoftAPIErrorMessages>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    statusCode = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("statusCode", "statusCode", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    messages = nullableListOfSoftAPIErrorMessagesAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so null is passed to the
                    // constructor rather than the class default.
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()

        // With both keys read, the mask is -1 & ~1 & ~2 = 0xfffffffc. If only messages appeared,
        // the mask is 0xfffffffd, so the else branch runs with bit 0 set. That bit tells the
        // constructor to use its own default for statusCode instead of the local 0.
        return if (mask0 == 0xfffffffc.toInt()) {
            SoftAPIError(messages = messages, statusCode = statusCode)
        } else {
            // Fall back to the synthetic defaults constructor when a property was absent
            val localConstructorRef = this.constructorRef ?: SoftAPIError::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            localConstructorRef.newInstance(statusCode, messages, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SoftAPIError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("statusCode")
        intAdapter.toJson(writer, value.statusCode)
        writer.name("messages")
        nullableListOfSoftAPIErrorMessagesAdapter.toJson(writer, value.messages)
        writer.endObject()
    }

    /**
     * The capacity of 34 is the 21-character prefix, plus the 12-character name, plus the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("SoftAPIError").append(')')
    }
}
