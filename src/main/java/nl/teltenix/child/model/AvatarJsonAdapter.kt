/*
 * Converts Avatar to and from JSON with Moshi, delegating each field to an adapter obtained from
 * the same Moshi instance. fromJson looks up each key's index in options, fills local variables,
 * skips keys it does not know, and builds the Avatar after the object ends. remotePath is
 * required: a null value throws unexpectedNull and an absent key throws missingProperty. id and
 * avatarFileName may be null.
 */
package nl.teltenix.child.model

class AvatarJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<Avatar>() {
    /**
     * The order of these names sets the indices 0 to 2 that fromJson switches on.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of("id", "avatarFileName", "remotePath")

    /**
     * javaObjectType asks Moshi for the boxed Integer adapter, so a JSON null can be read as a
     * null id.
     */
    private val nullableIntAdapter: com.squareup.moshi.JsonAdapter<Int?> = moshi.adapter<Int>(Int::class.javaObjectType, emptySet(), "id")

    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> = moshi.adapter<String>(String::class.java, emptySet(), "avatarFileName")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "remotePath")

    override fun fromJson(reader: com.squareup.moshi.JsonReader): Avatar {
        reader.beginObject()
        var id: Int? = null
        // The empty-string default applies only when the key is absent; an explicit JSON null sets
        // the name to null.
        var avatarFileName: String? = ""
        var remotePath: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> avatarFileName = nullableStringAdapter.fromJson(reader)

                // An explicit null for remotePath fails here, while the read is still at that key.
                2 -> remotePath = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("remotePath", "remotePath", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent remotePath key leaves the variable null, which throws missingProperty here.
        return Avatar(
            id = id,
            avatarFileName = avatarFileName,
            remotePath = remotePath ?: throw com.squareup.moshi.internal.Util.missingProperty("remotePath", "remotePath", reader),
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: Avatar?) {
        // A null Avatar is rejected; callers must wrap the adapter in nullSafe() to write nulls.
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("id")
        // With the writer's serializeNulls off, a null id or file name drops its key from the
        // output.
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("avatarFileName")
        nullableStringAdapter.toJson(writer, value.avatarFileName)
        writer.name("remotePath")
        stringAdapter.toJson(writer, value.remotePath)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Avatar)"
}
