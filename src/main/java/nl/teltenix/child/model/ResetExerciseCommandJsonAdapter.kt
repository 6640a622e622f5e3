/*
 * Converts ResetExerciseCommand to and from JSON and hands the nested exercise object to Moshi's
 * adapter for Exercise. resultAggrId and exercise are required and throw when they are missing or
 * null, while taskId may be absent or null. Unknown keys are skipped, and a repeated key keeps its
 * last value.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

internal class ResetExerciseCommandJsonAdapter(moshi: Moshi) : JsonAdapter<ResetExerciseCommand>()
    {
  private val options: JsonReader.Options = JsonReader.Options.of("resultAggrId", "exercise",
      "taskId")

  /**
   * Primitive Int adapter for the required resultAggrId.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "resultAggrId")

  private val exerciseAdapter: JsonAdapter<Exercise> = moshi.adapter<Exercise>(Exercise::class.java,
      emptySet(), "exercise")

  /**
   * javaObjectType gives the boxed Integer adapter, which can return null, so taskId keeps a JSON
   * null instead of rejecting it the way resultAggrId does.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "taskId")

  override fun fromJson(reader: JsonReader): ResetExerciseCommand {
    var resultAggrId: Int? = null
    var exercise: Exercise? = null
    var taskId: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> resultAggrId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultAggrId",
            "resultAggrId", reader)
        1 -> exercise = exerciseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exercise",
            "exercise", reader)
        // There is no null check, so an explicit null and an absent key both leave taskId null.
        2 -> taskId = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ResetExerciseCommand(
        resultAggrId = resultAggrId ?: throw Util.missingProperty("resultAggrId", "resultAggrId",
            reader),
        exercise = exercise ?: throw Util.missingProperty("exercise", "exercise", reader),
        taskId = taskId
    )
  }

  override fun toJson(writer: JsonWriter, value: ResetExerciseCommand?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resultAggrId")
    intAdapter.toJson(writer, value.resultAggrId)
    writer.name("exercise")
    // The delegate writes the whole Exercise as a nested value under this key.
    exerciseAdapter.toJson(writer, value.exercise)
    writer.name("taskId")
    nullableIntAdapter.toJson(writer, value.taskId)
    writer.endObject()
  }

  /**
   * The capacity 42 matches the length of GeneratedJsonAdapter(ResetExerciseCommand).
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ResetExerciseCommand")
      append(')')
    }
}
