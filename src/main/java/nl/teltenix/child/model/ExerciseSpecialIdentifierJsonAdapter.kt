/*
 * Converts ExerciseSpecialIdentifier to and from a JSON object with one required key, id, using
 * Moshi's adapter for the boxed Int class. fromJson skips other keys and fails on a null or absent
 * id. toJson writes only id and refuses a null value.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ExerciseSpecialIdentifierJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExerciseSpecialIdentifier>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id")

    /**
     * Requested for the boxed Int class, so a JSON null can come back as null and reach the check
     * in fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "id")

    override fun fromJson(reader: JsonReader): ExerciseSpecialIdentifier {
        var id: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well keeps the reader aligned, since selectName leaves
                    // an unmatched name in place.
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
            }
        }
        reader.endObject()
        // With no id key at all, the local stays null and missingProperty fails here, while an id
        // of 0 is accepted like any other number.
        return ExerciseSpecialIdentifier(
            id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ExerciseSpecialIdentifier?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    /**
     * 47 is the exact length: 21 + 25 + 1.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ExerciseSpecialIdentifier")
        append(')')
    }
}
