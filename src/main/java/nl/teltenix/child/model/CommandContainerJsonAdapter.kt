/*
 * Reads and writes CommandContainer as a JSON object, passing each property to a delegate adapter
 * taken from the Moshi instance. fromJson walks the object's keys once and matches each by its
 * position in options. It builds the container only after endObject, and it fails if commands was
 * never seen or was null. toJson names both keys; a null item result is written or dropped
 * according to the writer's serializeNulls setting.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CommandContainerJsonAdapter(moshi: Moshi) : JsonAdapter<CommandContainer>() {
    /**
     * The position in this list picks the when branch in fromJson: 0 is commands and 1 is
     * ExerciseItemResult.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("commands", "ExerciseItemResult")

    private val listOfCommandAdapter: JsonAdapter<List<Command>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Command::class.java), emptySet(), "commands")

    private val nullableItemResultAdapter: JsonAdapter<ItemResult?> = moshi.adapter(ItemResult::class.java, emptySet(),
        "itemResult")

    public override fun fromJson(reader: JsonReader): CommandContainer {
        var commands: List<Command>? = null
        var itemResult: ItemResult? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for commands throws here, while a missing commands key
                    // fails later, when the container is built.
                    commands = listOfCommandAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commands", "commands", reader)
                }
                1 -> {
                    itemResult = nullableItemResultAdapter.fromJson(reader)
                }
                -1 -> {
                    // An unknown key is skipped together with its whole value, so extra fields do
                    // not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CommandContainer(
            commands = commands ?: throw Util.missingProperty("commands", "commands", reader),
            itemResult = itemResult
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CommandContainer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("commands")
        listOfCommandAdapter.toJson(writer, value_.commands)
        writer.name("ExerciseItemResult")
        nullableItemResultAdapter.toJson(writer, value_.itemResult)
        writer.endObject()
    }

    public override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CommandContainer").append(')')
    }
}
