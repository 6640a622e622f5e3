/*
 * Converts EarnedMedal to and from a JSON object using three delegate adapters from the Moshi
 * instance. color uses a non-null string adapter, nextColor a nullable string adapter and
 * remainingCorrectAnswers a boxed nullable Int adapter. fromJson scans the keys once, skips
 * unknown ones, and builds the medal only after endObject. color is the only required value; the
 * other two stay null when they are missing or null in the JSON.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EarnedMedalJsonAdapter(moshi: Moshi) : JsonAdapter<EarnedMedal>() {
    private val options: JsonReader.Options = JsonReader.Options.of("color", "nextColor", "remainingCorrectAnswers")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "color")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "nextColor")

    /**
     * javaObjectType gives java.lang.Integer, so a JSON null becomes a Kotlin null instead of
     * failing as it would for a primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "remainingCorrectAnswers")

    public override fun fromJson(reader: JsonReader): EarnedMedal {
        var color: String? = null
        var nextColor: String? = null
        var remainingCorrectAnswers: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A color that is present but null throws here, while a missing color throws
                    // later, when the medal is built.
                    color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color", reader)
                }
                1 -> {
                    nextColor = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    remainingCorrectAnswers = nullableIntAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every parameter is passed by name, so their order does not matter; the missing optional
        // keys simply pass null.
        return EarnedMedal(
            remainingCorrectAnswers = remainingCorrectAnswers,
            color = color ?: throw Util.missingProperty("color", "color", reader),
            nextColor = nextColor
        )
    }

    public override fun toJson(writer: JsonWriter, value_: EarnedMedal?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("color")
        stringAdapter.toJson(writer, value_.color)
        writer.name("nextColor")
        nullableStringAdapter.toJson(writer, value_.nextColor)
        writer.name("remainingCorrectAnswers")
        nullableIntAdapter.toJson(writer, value_.remainingCorrectAnswers)
        writer.endObject()
    }

    public override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("EarnedMedal").append(')')
    }
}
