/*
 * Reads and writes TaskContainer as a JSON object with a single taskSetsByDay key. The list is
 * handled by a Moshi adapter for List of TaskSetByDay. Any other keys are skipped when reading.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import com.squareup.moshi.Types

class TaskContainerJsonAdapter(moshi: Moshi) : JsonAdapter<TaskContainer>() {
    private val options = JsonReader.Options.of("taskSetsByDay")
    private val listOfTaskSetByDayAdapter = moshi.adapter<List<TaskSetByDay>>(
        Types.newParameterizedType(List::class.java, TaskSetByDay::class.java),
        emptySet(),
        "taskSetsByDay",
    )

    override fun fromJson(reader: JsonReader): TaskContainer {
        reader.beginObject()
        var taskSetsByDay: List<TaskSetByDay>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails immediately as an unexpected null; an empty array is
                // accepted.
                0 -> taskSetsByDay = listOfTaskSetByDayAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("taskSetsByDay", "taskSetsByDay", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, the local is still null, so missingProperty is thrown after
        // the object has been consumed.
        return TaskContainer(
            taskSetsByDay = taskSetsByDay
                ?: throw Util.missingProperty("taskSetsByDay", "taskSetsByDay", reader),
        )
    }

    /**
     * Throws rather than writing JSON null; the list is written whole by the list adapter.
     */
    override fun toJson(writer: JsonWriter, value: TaskContainer?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("taskSetsByDay")
        listOfTaskSetByDayAdapter.toJson(writer, value.taskSetsByDay)
        writer.endObject()
    }

    /**
     * 35 = 21-character prefix + 13-character name + 1.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("TaskContainer").append(')')
    }
}
