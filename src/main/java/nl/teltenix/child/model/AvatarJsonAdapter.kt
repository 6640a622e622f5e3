package nl.teltenix.child.model

/**
 * Indices returned by selectName follow the key order in options, so both must change together.
 */
class AvatarJsonAdapter(moshi: l8.Moshi) : l8.JsonAdapter<Avatar>() {
    private val options: l8.JsonReader.Options =
        l8.JsonReader.Options.of("id", "avatarFileName", "remotePath")

    private val nullableIntAdapter: l8.JsonAdapter<Int?> = moshi.adapter<Int>(Int::class.javaObjectType, emptySet(), "id")

    private val nullableStringAdapter: l8.JsonAdapter<String?> = moshi.adapter<String>(String::class.java, emptySet(), "avatarFileName")

    private val stringAdapter: l8.JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "remotePath")

    override fun fromJson(reader: l8.JsonReader): Avatar {
        reader.beginObject()
        var id: Int? = null
        // Matches the constructor default: a missing key leaves "", an explicit null gives null.
        var avatarFileName: String? = ""
        var remotePath: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> avatarFileName = nullableStringAdapter.fromJson(reader)

                // An explicit null fails here. A missing key fails later, when the object is
                // built.
                2 -> remotePath = stringAdapter.fromJson(reader) ?: throw m8.Util.unexpectedNull("remotePath", "remotePath", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped so extra server fields do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Avatar(
            id = id,
            avatarFileName = avatarFileName,
            remotePath = remotePath ?: throw m8.Util.missingProperty("remotePath", "remotePath", reader),
        )
    }

    override fun toJson(writer: l8.JsonWriter, value: Avatar?) {
        // Null values are rejected; callers needing null output must wrap the adapter with
        // nullSafe.
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        // All three keys are always written, including nullable ones.
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("avatarFileName")
        nullableStringAdapter.toJson(writer, value.avatarFileName)
        writer.name("remotePath")
        stringAdapter.toJson(writer, value.remotePath)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Avatar)"
}
