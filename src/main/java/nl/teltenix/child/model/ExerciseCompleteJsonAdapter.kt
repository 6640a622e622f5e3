/*
 * Reads and writes ExerciseComplete as a JSON object with four required keys. showBgSticker is a
 * boolean, header and feedBack are strings, and awardArray is a nested object handled by the
 * ExerciseCompleteAwardInfo adapter from the same Moshi instance. fromJson holds each value in a
 * nullable local, rejects an explicit JSON null as soon as it is read and an absent key once the
 * object closes, then calls the constructor directly with no mask or reflection. toJson writes the
 * same four keys in options order.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ExerciseCompleteJsonAdapter(moshi: Moshi) : JsonAdapter<ExerciseComplete>() {

    /**
     * Positions 0 to 3 map to the when branches in fromJson, so appending a key needs a matching
     * branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("showBgSticker", "header", "feedBack", "awardArray")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "showBgSticker")

    /**
     * Shared by header and feedBack, since both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "header")

    /**
     * The awardArray value goes through the object adapter for ExerciseCompleteAwardInfo, so the
     * JSON must hold one object under that key.
     */
    private val exerciseCompleteAwardInfoAdapter:
            JsonAdapter<ExerciseCompleteAwardInfo> =
        moshi.adapter(ExerciseCompleteAwardInfo::class.java, emptySet(), "awardArray")

    override fun fromJson(reader: JsonReader): ExerciseComplete {
        var showBgSticker: Boolean? = null
        var header: String? = null
        var feedBack: String? = null
        var awardArray: ExerciseCompleteAwardInfo? = null
        reader.beginObject()
        // Keys may arrive in any order, and a repeated key overwrites the earlier value because
        // each branch simply reassigns its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The Boolean local stays null until this key is read, which is how the final
                    // check tells an absent key from false.
                    showBgSticker = booleanAdapter.fromJson(reader)
                    if (showBgSticker == null) {
                        throw Util.unexpectedNull(
                            "showBgSticker", "showBgSticker", reader
                        )
                    }
                }
                1 -> {
                    header = stringAdapter.fromJson(reader)
                    if (header == null) {
                        throw Util.unexpectedNull("header_", "header", reader)
                    }
                }
                2 -> {
                    feedBack = stringAdapter.fromJson(reader)
                    if (feedBack == null) {
                        throw Util.unexpectedNull("feedBack", "feedBack", reader)
                    }
                }
                3 -> {
                    awardArray = exerciseCompleteAwardInfoAdapter.fromJson(reader)
                    if (awardArray == null) {
                        throw Util.unexpectedNull("awardArray", "awardArray", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Arguments are checked left to right, so when several keys are absent, the failure names
        // the first missing one of showBgSticker, header, feedBack and awardArray.
        return ExerciseComplete(
            showBgSticker ?: throw Util.missingProperty("showBgSticker", "showBgSticker",
                reader),
            header ?: throw Util.missingProperty("header_", "header", reader),
            feedBack ?: throw Util.missingProperty("feedBack", "feedBack", reader),
            awardArray ?: throw Util.missingProperty("awardArray", "awardArray", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ExerciseComplete?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("showBgSticker")
        booleanAdapter.toJson(writer, value.showBgSticker)
        writer.name("header")
        stringAdapter.toJson(writer, value.header)
        writer.name("feedBack")
        stringAdapter.toJson(writer, value.feedBack)
        writer.name("awardArray")
        // The nested adapter writes its own braces, so the award object is nested under this name.
        exerciseCompleteAwardInfoAdapter.toJson(writer, value.awardArray)
        writer.endObject()
    }

    /**
     * 38 is the exact length: 21 for the prefix, 16 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ExerciseComplete")
        append(')')
    }
}
