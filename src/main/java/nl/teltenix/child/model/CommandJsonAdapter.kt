/*
 * Converts Command to and from a JSON object, reading strings through one shared nullable adapter
 * and arguments through Moshi's untyped adapter. fromJson records in a bitmask which of the nine
 * keys appeared. When all nine appeared it calls the primary constructor; otherwise it uses
 * Kotlin's default-filling constructor, found by reflection and cached. toJson writes all nine
 * names in a fixed order.
 */
package nl.teltenix.child.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CommandJsonAdapter(moshi: Moshi) : JsonAdapter<Command>() {
    /**
     * Positions 0 to 8 here match the when branches and bits 0 to 8 of mask, so reordering this
     * list means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("command", "selector", "html", "method", "arguments",
        "javascript", "redirect", "fileName", "fileType")

    /**
     * This one adapter serves all eight string properties, not only command.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "command")

    /**
     * The untyped adapter turns arguments into whatever JSON shape arrives, such as a map, list,
     * string, Double, boolean or null.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
        "arguments")

    @Volatile
    private var constructorRef: Constructor<Command>? = null

    public override fun fromJson(reader: JsonReader): Command {
        // All bits start set, and reading a key clears its bit, so any bit still set marks a
        // parameter that should take its default.
        var mask = -1
        var command: String? = null
        var selector: String? = null
        var html: String? = null
        var method: String? = null
        var arguments: Any? = null
        var javascript: String? = null
        var redirect: String? = null
        var fileName: String? = null
        var fileType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    command = nullableStringAdapter.fromJson(reader)
                    // -2 is ~1, which clears bit 0, and the later cases clear bits 1 to 8 the same
                    // way; a key that is present with an explicit null still clears its bit.
                    mask = mask and -2
                }
                1 -> {
                    selector = nullableStringAdapter.fromJson(reader)
                    mask = mask and -3
                }
                2 -> {
                    html = nullableStringAdapter.fromJson(reader)
                    mask = mask and -5
                }
                3 -> {
                    method = nullableStringAdapter.fromJson(reader)
                    mask = mask and -9
                }
                4 -> {
                    arguments = nullableAnyAdapter.fromJson(reader)
                    mask = mask and -17
                }
                5 -> {
                    javascript = nullableStringAdapter.fromJson(reader)
                    mask = mask and -33
                }
                6 -> {
                    redirect = nullableStringAdapter.fromJson(reader)
                    mask = mask and -65
                }
                7 -> {
                    fileName = nullableStringAdapter.fromJson(reader)
                    mask = mask and -129
                }
                8 -> {
                    fileType = nullableStringAdapter.fromJson(reader)
                    mask = mask and -257
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was read, so no default values are needed.
        if (mask == -512) {
            // -512 equals ~511, so reaching this line means bits 0 to 8 were all cleared.
            return Command(
                command = command,
                selector = selector,
                html = html,
                method = method,
                arguments = arguments,
                javascript = javascript,
                redirect = redirect,
                fileName = fileName,
                fileType = fileType
            )
        } else {
            // The synthetic constructor takes the nine values, the Int mask and a marker
            // parameter, and it replaces each argument whose bit is set with its default.
            val localConstructor: Constructor<Command> = this.constructorRef ?: Command::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, Any::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // For example, if only command and html are present, mask is -1 and -2 and -5 = -6, so
            // bits 1 and 3 to 8 stay set and those seven properties get their null defaults; the
            // trailing null fills the marker slot.
            return localConstructor.newInstance(command, selector, html, method, arguments, javascript, redirect,
                fileName, fileType, mask, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: Command?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are always written in this order, whichever keys were present when the value was
        // read; null values are kept or dropped according to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("command")
        nullableStringAdapter.toJson(writer, value_.command)
        writer.name("selector")
        nullableStringAdapter.toJson(writer, value_.selector)
        writer.name("html")
        nullableStringAdapter.toJson(writer, value_.html)
        writer.name("method")
        nullableStringAdapter.toJson(writer, value_.method)
        writer.name("arguments")
        nullableAnyAdapter.toJson(writer, value_.arguments)
        writer.name("javascript")
        nullableStringAdapter.toJson(writer, value_.javascript)
        writer.name("redirect")
        nullableStringAdapter.toJson(writer, value_.redirect)
        writer.name("fileName")
        nullableStringAdapter.toJson(writer, value_.fileName)
        writer.name("fileType")
        nullableStringAdapter.toJson(writer, value_.fileType)
        writer.endObject()
    }

    public override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Command").append(')')
    }
}
