/*
 * Converts a Task to and from a JSON object with keys id, exerciseItemResult, description and
 * exercise, delegating each value to an adapter taken from Moshi at construction. fromJson reads
 * keys in any order into locals and records in a bit mask which defaultable fields appeared. It
 * then calls either the plain constructor or a defaults constructor looked up by reflection.
 * toJson writes the same four keys that fromJson reads.
 */
package nl.teltenix.child.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class TaskJsonAdapter(moshi: Moshi) : JsonAdapter<Task>() {

    /**
     * selectName returns positions in this list, so branches 0 to 3 in fromJson depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",

        "exerciseItemResult",

        "description", "exercise")


    private val intAdapter: JsonAdapter<Int> = moshi.adapter(



        Int::class.javaPrimitiveType	, emptySet(),

        "id")

    private val nullableItemResultAdapter: JsonAdapter<ItemResult?> = moshi.adapter(



        ItemResult::class.java, emptySet(),

        "itemResult")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(



        String::class.java, emptySet(),

        "description")

    private val exerciseAdapter: JsonAdapter<Exercise> = moshi.adapter(



        Exercise::class.java, emptySet(),

        "exercise")



    override fun toString(): String = "GeneratedJsonAdapter(Task)"
    @Volatile
    private var constructorRef: Constructor<Task>? = null
    override fun fromJson(reader: JsonReader): Task {
        reader.beginObject()
        // All bits start set. Bit 0 stands for id and bit 1 for itemResult, and each is cleared
        // only when its key is read.
        var mask0 = -1
        var id: Int = 0
        var itemResult: ItemResult? = null
        var description: String? = null
        var exercise: Exercise? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x1.inv()
                }


                1 -> {
                    // An explicit JSON null still clears bit 1, so null is passed through rather
                    // than the default that applies when the key is absent.
                    itemResult = nullableItemResultAdapter.fromJson(reader)


                    mask0 = mask0 and 0x2.inv()
                }

                // description and exercise have no mask bit, so if either never appears,
                // missingProperty throws after the object closes. A repeated key keeps its last
                // value.
                2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                    "description", reader)

                3 -> exercise = exerciseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exercise",
                    "exercise", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, meaning both id and exerciseItemResult were read. If
        // only id is missing, mask0 is -3 and the else branch runs.
        return if (mask0 == -4) {
            Task(
                id = id,


                itemResult = itemResult,


                description = description ?: throw Util.missingProperty("description", "description", reader),
                exercise = exercise ?: throw Util.missingProperty("exercise", "exercise", reader)
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef
                ?: Task::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    ItemResult::class.java,
                    String::class.java,
                    Exercise::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }
            // Set bits in mask0 tell this constructor which arguments to replace with their
            // defaults, and the trailing null fills the marker parameter.
            localConstructor.newInstance(
                id,


                itemResult,


                description ?: throw Util.missingProperty("description", "description", reader),
                exercise ?: throw Util.missingProperty("exercise", "exercise", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Task?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("exerciseItemResult")
        nullableItemResultAdapter.toJson(writer, value.itemResult)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("exercise")
        exerciseAdapter.toJson(writer, value.exercise)
        writer.endObject()
    }
}
