/*
 * Converts ExerciseCompleteAwardInfo to and from a JSON object with the keys awardLink and
 * awardImagePath, using String adapters from the Moshi instance passed in. fromJson reads the
 * object once, matching names through options and skipping unknown ones, and records in mask0
 * whether awardLink was seen. That mask decides between the plain constructor and a constructor
 * taking the mask, which is looked up reflectively once and then cached in constructorRef. toJson
 * writes both keys in a fixed order.
 */
package nl.teltenix.child.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ExerciseCompleteAwardInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExerciseCompleteAwardInfo>() {

    /**
     * Index order here is the branch order in fromJson: 0 is awardLink and 1 is awardImagePath, so
     * a new key must be appended together with a matching branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("awardLink", "awardImagePath")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "awardLink")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "awardImagePath")

    /**
     * Volatile so a constructor cached by one thread is seen by others; if two threads race, each
     * only repeats the lookup and stores an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ExerciseCompleteAwardInfo>? = null

    override fun fromJson(reader: JsonReader): ExerciseCompleteAwardInfo {
        var awardLink: String? = null
        var awardImagePath: String? = null
        // Starts with every bit set, and reading awardLink clears bit 0: a present awardLink gives
        // 0xfffffffe, and an absent one leaves -1.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well, because selectName leaves an unmatched
                    // name unconsumed, and the value would otherwise be read where the next name
                    // is expected.
                    reader.skipValue()
                }
                0 -> {
                    awardLink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    awardImagePath = stringAdapter.fromJson(reader)
                    // A JSON null for awardImagePath fails at once, before the missing-key check
                    // after the loop.
                    if (awardImagePath == null) {
                        throw Util.unexpectedNull(
                            "awardImagePath", "awardImagePath", reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffffe only when awardLink was read; otherwise the mask-taking
        // constructor runs with bit 0 still set, so the class decides awardLink itself.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults were set, so invoke the constructor directly
            ExerciseCompleteAwardInfo(
                awardLink,
                awardImagePath ?: throw Util.missingProperty(
                    "awardImagePath", "awardImagePath", reader
                )
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ExerciseCompleteAwardInfo> =
                this.constructorRef ?:
                ExerciseCompleteAwardInfo::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // awardImagePath has no mask bit, so it must be present on both paths or
            // missingProperty fails.
            localConstructor.newInstance(
                awardLink,
                awardImagePath ?: throw Util.missingProperty(
                    "awardImagePath", "awardImagePath", reader
                    ),
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ExerciseCompleteAwardInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("awardLink")
        nullableStringAdapter.toJson(writer, value.awardLink)
        writer.name("awardImagePath")
        stringAdapter.toJson(writer, value.awardImagePath)
        writer.endObject()
    }

    /**
     * 47 is the exact length: 21 characters of prefix, 25 of the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ExerciseCompleteAwardInfo")
        append(')')
    }
}
