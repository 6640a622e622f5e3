/*
 * Converts CategoryContainer to and from JSON with Moshi. The category is delegated to the
 * ExerciseCategory adapter of the same Moshi instance, and the support classes go through a
 * List<List<String>> adapter. fromJson reads keys in any order, skips unknown ones and builds the
 * container after the object closes. The category must be present and non-null, while
 * supportAvailabilityClasses may be absent or null.
 */
package nl.teltenix.child.model

class CategoryContainerJsonAdapter(
    moshi: com.squareup.moshi.Moshi,
) : com.squareup.moshi.JsonAdapter<CategoryContainer>() {
    /**
     * The order of these names gives the indices 0 and 1 used in fromJson.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of("category", "supportAvailabilityClasses")

    private val exerciseCategoryAdapter: com.squareup.moshi.JsonAdapter<ExerciseCategory> =
        moshi.adapter<ExerciseCategory>(ExerciseCategory::class.java, emptySet(), "category")

    /**
     * MutableList::class.java is java.util.List, so this builds the nested List<List<String>> type
     * that Moshi needs to find the adapter.
     */
    private val nullableListOfListOfStringAdapter: com.squareup.moshi.JsonAdapter<List<List<String>>?> =
        moshi.adapter<List<List<String>>?>(
            com.squareup.moshi.Types.newParameterizedType(
                MutableList::class.java,
                com.squareup.moshi.Types.newParameterizedType(MutableList::class.java, String::class.java),
            ),
            emptySet(),
            "supportAvailabilityClasses",
        )

    override fun fromJson(reader: com.squareup.moshi.JsonReader): CategoryContainer {
        reader.beginObject()
        var category: ExerciseCategory? = null
        var supportAvailabilityClasses: List<List<String>>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for category throws unexpectedNull at this key.
                    category =
                        exerciseCategoryAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("category", "category", reader)
                }

                // An absent key and an explicit null both leave this field null.
                1 -> supportAvailabilityClasses = nullableListOfListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown key, such as an extra "id", is skipped along with its whole
                    // value, including any nested object.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A category key that never appeared throws missingProperty instead of building the
        // container.
        return CategoryContainer(
            category = category ?: throw com.squareup.moshi.internal.Util.missingProperty("category", "category", reader),
            supportAvailabilityClasses = supportAvailabilityClasses,
        )
    }

    override fun toJson(
        writer: com.squareup.moshi.JsonWriter,
        value: CategoryContainer?,
    ) {
        // A null container is rejected; callers must wrap the adapter in nullSafe() to write
        // nulls.
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("category")
        exerciseCategoryAdapter.toJson(writer, value.category)
        writer.name("supportAvailabilityClasses")
        // A null list goes through the Moshi list adapter, so with serializeNulls off its key is
        // left out.
        nullableListOfListOfStringAdapter.toJson(writer, value.supportAvailabilityClasses)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CategoryContainer)"
}
