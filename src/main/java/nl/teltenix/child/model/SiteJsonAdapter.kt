/*
 * Converts Site objects to and from JSON objects through Moshi. fromJson starts each property at
 * the same default the data class declares, then walks the object's keys. It matches each key
 * against the options table by index and hands the value to a per-type adapter, skipping unknown
 * keys. A key that is absent keeps its default, while an explicit null for id, full_system_name or
 * system_name throws. toJson writes all ten keys in a fixed order under their JSON names.
 */
package nl.teltenix.child.model

import java.util.Date

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SiteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Site>() {
    /**
     * selectName returns a position in this list, and that position picks the branch in fromJson,
     * so reordering the list means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "text", "categoryId", "enabled", "svg_icon_file_name", "ordering", "retrieved",
        "full_system_name", "system_name", "inverse_svg_icon_file_name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "id")

    /**
     * One nullable adapter serves text and both icon file names.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "text")

    /**
     * Serves both categoryId and ordering; the boxed type lets a JSON null through as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "categoryId")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enabled")

    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, emptySet(), "retrieved")

    /**
     * Non-null adapter shared by both system name fields; a null result is turned into an error in
     * fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "fullSystemName")

    override fun toString(): String = "GeneratedJsonAdapter(Site)"

    override fun fromJson(reader: JsonReader): Site {
        // These defaults mirror Site's constructor, so a missing key gives the same value as
        // omitting that argument; for example, a missing retrieved becomes the time of parsing.
        var id: Int? = 0
        var text: String? = null
        var categoryId: Int? = 0
        var enabled: Boolean? = false
        var svg_icon_file_name: String? = null
        var ordering: Int? = 0
        var retrieved: Date? = Date()
        var fullSystemName: String = ""
        var systemName: String = ""
        var inverse_svg_icon_file_name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for any key not in options.
            when (reader.selectName(options)) {
                // An explicit null id is an error, while a missing id stays 0.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "id", reader)
                1 -> text = nullableStringAdapter.fromJson(reader)
                2 -> categoryId = nullableIntAdapter.fromJson(reader)
                3 -> enabled = nullableBooleanAdapter.fromJson(reader)
                4 -> svg_icon_file_name = nullableStringAdapter.fromJson(reader)
                5 -> ordering = nullableIntAdapter.fromJson(reader)
                6 -> retrieved = nullableDateAdapter.fromJson(reader)
                7 -> fullSystemName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("fullSystemName", "full_system_name",
                        reader)
                8 -> systemName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("systemName", "system_name", reader)
                9 -> inverse_svg_icon_file_name = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Both the unknown name and its whole value are consumed, so the next loop
                    // pass starts on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // id starts at 0 and is only ever assigned non-null values, so the assertion cannot fail.
        return Site(
            id!!,
            text,
            categoryId,
            enabled,
            svg_icon_file_name,
            ordering,
            retrieved,
            fullSystemName,
            systemName,
            inverse_svg_icon_file_name
        )
    }

    override fun toJson(writer: JsonWriter, value: Site?) {
        // Null input is refused here; the message points callers to nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.text)
        writer.name("categoryId")
        nullableIntAdapter.toJson(writer, value.categoryId)
        writer.name("enabled")
        nullableBooleanAdapter.toJson(writer, value.enabled)
        writer.name("svg_icon_file_name")
        nullableStringAdapter.toJson(writer, value.svg_icon_file_name)
        writer.name("ordering")
        nullableIntAdapter.toJson(writer, value.ordering)
        writer.name("retrieved")
        nullableDateAdapter.toJson(writer, value.retrieved)
        writer.name("full_system_name")
        stringAdapter.toJson(writer, value.fullSystemName)
        writer.name("system_name")
        stringAdapter.toJson(writer, value.systemName)
        writer.name("inverse_svg_icon_file_name")
        nullableStringAdapter.toJson(writer, value.inverse_svg_icon_file_name)
        writer.endObject()
    }
}
