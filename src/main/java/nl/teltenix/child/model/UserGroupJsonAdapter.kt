/*
 * Reads and writes a UserGroup as a JSON object with keys id and title. Both fields are optional
 * in the input. fromJson records in a bit mask which ones appeared and, unless both did, builds
 * the object through a defaults constructor found by reflection and cached in constructorRef.
 */
package nl.teltenix.child.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class UserGroupJsonAdapter(moshi: Moshi) : JsonAdapter<UserGroup>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id",

        "title")


    private val intAdapter: JsonAdapter<Int> = moshi.adapter(



        Int::class.javaPrimitiveType	, emptySet(),

        "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(



        String::class.java, emptySet(),

        "title")



    override fun toString(): String = "GeneratedJsonAdapter(UserGroup)"
    @Volatile
    private var constructorRef: Constructor<UserGroup>? = null
    override fun fromJson(reader: JsonReader): UserGroup {
        reader.beginObject()
        // Bit 0 stands for id and bit 1 for title. Each is cleared when its key is read, even if
        // title's value is null.
        var mask0 = -1
        var id: Int = 0
        var title: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                0 -> {
                    // A JSON null for id throws unexpectedNull instead of falling back to the
                    // default.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x1.inv()
                }


                1 -> {
                    title = nullableStringAdapter.fromJson(reader)


                    mask0 = mask0 and 0x2.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // -4 means both keys were read. For an empty object the mask stays -1 and both constructor
        // defaults apply. For {"id":5} it is -2, so only title takes its default.
        return if (mask0 == -4) {
            UserGroup(
                id = id,


                title = title
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef
                ?: UserGroup::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }
            localConstructor.newInstance(
                id,


                title,
                mask0,
                null
            )
        }
    }


    /**
     * A null UserGroup is refused with NullPointerException, so callers must wrap the adapter with
     * nullSafe to write one.
     */
    override fun toJson(writer: JsonWriter, value: UserGroup?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.endObject()
    }

}
