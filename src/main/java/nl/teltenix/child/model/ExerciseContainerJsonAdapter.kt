/*
 * Converts ExerciseContainer to and from a JSON object whose single required key, exercise, holds
 * an object handled by the Exercise adapter from the same Moshi instance. fromJson skips every
 * other key and fails if exercise is null or absent. toJson refuses a null container and writes
 * that one key.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ExerciseContainerJsonAdapter(moshi: Moshi) : JsonAdapter<ExerciseContainer>() {

    private val options: JsonReader.Options = JsonReader.Options.of("exercise")

    private val exerciseAdapter: JsonAdapter<Exercise> = moshi.adapter(
        Exercise::class.java, emptySet(), "exercise")

    override fun fromJson(reader: JsonReader): ExerciseContainer {
        var exercise: Exercise? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped too, since an unmatched name is not consumed by
                    // selectName and its value would otherwise be taken as the next name.
                    reader.skipValue()
                }
                0 -> {
                    exercise = exerciseAdapter.fromJson(reader)
                    if (exercise == null) {
                        throw Util.unexpectedNull("exercise", "exercise", reader)
                    }
                }
            }
        }
        reader.endObject()
        // An object made only of unknown keys reaches this point with exercise still null and
        // fails with missingProperty.
        return ExerciseContainer(
            exercise ?: throw Util.missingProperty("exercise", "exercise", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ExerciseContainer?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("exercise")
        exerciseAdapter.toJson(writer, value.exercise)
        writer.endObject()
    }

    /**
     * 39 is the exact length: 21 + 17 + 1.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ExerciseContainer")
        append(')')
    }
}
