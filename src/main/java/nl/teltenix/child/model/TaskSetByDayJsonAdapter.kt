/*
 * Reads and writes a TaskSetByDay as a JSON object with keys tasks, dayNumber and
 * exerciseItemResult, delegating to list-of-Task, Int and ItemResult adapters from Moshi. fromJson
 * collects values in any key order and tracks in a mask whether exerciseItemResult was seen. It
 * then calls either the plain constructor or a defaults constructor found by reflection and cached
 * in constructorRef.
 */
package nl.teltenix.child.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

class TaskSetByDayJsonAdapter(moshi: Moshi) : JsonAdapter<TaskSetByDay>() {

    private val options: JsonReader.Options = JsonReader.Options.of("tasks",

        "dayNumber",

        "exerciseItemResult")


    /**
     * Built with Types.newParameterizedType so Moshi resolves an adapter for List<Task>, which
     * reads each element through the adapter Moshi holds for Task.
     */
    private val listOfTaskAdapter: JsonAdapter<List<Task>> = moshi.adapter(



        Types.newParameterizedType(List::class.java, Task::class.java),

        emptySet(),

        "tasks")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(



        Int::class.javaPrimitiveType	, emptySet(),

        "dayNumber")

    private val nullableItemResultAdapter: JsonAdapter<ItemResult?> = moshi.adapter(



        ItemResult::class.java, emptySet(),

        "itemResult")



    override fun toString(): String = "GeneratedJsonAdapter(TaskSetByDay)"


    @Volatile
    private var constructorRef: Constructor<TaskSetByDay>? = null
    override fun fromJson(reader: JsonReader): TaskSetByDay {
        reader.beginObject()
        var mask0 = -1
        var tasks: List<Task>? = null
        // Boxed and null-initialized so that a missing dayNumber can be detected after the loop
        // and reported with missingProperty.
        var dayNumber: Int? = null
        var itemResult: ItemResult? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                0 -> {
                    // A JSON null for tasks or dayNumber throws unexpectedNull at once, and only
                    // exerciseItemResult accepts null.
                    tasks = listOfTaskAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tasks", "tasks",
            reader)

                }

                1 -> {
                    dayNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dayNumber",
            "dayNumber", reader)

                }

                2 -> {
                    itemResult = nullableItemResultAdapter.fromJson(reader)

                    // Bit 2 matches itemResult's position as the third constructor parameter.
                    // tasks and dayNumber get no bit because both are required.
                    mask0 = mask0 and 0x4.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // -5 is -1 with only bit 2 cleared, so exerciseItemResult was present. If it was absent,
        // the mask stays -1 and the constructor supplies the default for itemResult.
        return if (mask0 == -5) {
            TaskSetByDay(
                tasks = tasks ?: throw Util.missingProperty("tasks", "tasks", reader),
                dayNumber = dayNumber ?: throw Util.missingProperty("dayNumber", "dayNumber", reader),
                itemResult = itemResult
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: TaskSetByDay::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                ItemResult::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).
                also { constructorRef = it}
            localConstructor.newInstance(
                tasks ?: throw Util.missingProperty("tasks", "tasks", reader),
                dayNumber ?: throw Util.missingProperty("dayNumber", "dayNumber", reader),
                itemResult,
                mask0,
                null
            )
        }
    }
    override fun toJson(writer: JsonWriter, value: TaskSetByDay?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("tasks")
        listOfTaskAdapter.toJson(writer, value.tasks)
        writer.name("dayNumber")
        intAdapter.toJson(writer, value.dayNumber)
        writer.name("exerciseItemResult")
        nullableItemResultAdapter.toJson(writer, value.itemResult)
        writer.endObject()
    }
}
