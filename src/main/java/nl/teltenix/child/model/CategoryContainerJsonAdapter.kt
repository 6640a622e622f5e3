package nl.teltenix.child.model

/**
 * Indices returned by selectName follow the key order in options, so the when branches depend on
 * it.
 */
class CategoryContainerJsonAdapter(
    moshi: l8.Moshi,
) : l8.JsonAdapter<CategoryContainer>() {
    private val options: l8.JsonReader.Options =
        l8.JsonReader.Options.of("category", "supportAvailabilityClasses")

    private val exerciseCategoryAdapter: l8.JsonAdapter<ExerciseCategory> =
        moshi.adapter<ExerciseCategory>(ExerciseCategory::class.java, emptySet(), "category")

    /**
     * The element type is a list of string lists; the result may be null.
     */
    private val nullableListOfListOfStringAdapter: l8.JsonAdapter<List<List<String>>?> =
        moshi.adapter<List<List<String>>?>(
            o4.i_2.o1(
                MutableList::class.java,
                o4.i_2.o1(MutableList::class.java, String::class.java),
            ),
            emptySet(),
            "supportAvailabilityClasses",
        )

    override fun fromJson(reader: l8.JsonReader): CategoryContainer {
        reader.beginObject()
        var category: ExerciseCategory? = null
        var supportAvailabilityClasses: List<List<String>>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null category fails here. A missing key fails when the container
                    // is built.
                    category =
                        exerciseCategoryAdapter.fromJson(reader) ?: throw m8.Util.unexpectedNull("category", "category", reader)
                }

                // An absent key and an explicit null both leave this null.
                1 -> supportAvailabilityClasses = nullableListOfListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped so extra server fields do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CategoryContainer(
            category = category ?: throw m8.Util.missingProperty("category", "category", reader),
            supportAvailabilityClasses = supportAvailabilityClasses,
        )
    }

    override fun toJson(
        writer: l8.JsonWriter,
        value: CategoryContainer?,
    ) {
        // Null values are rejected; callers needing null output must wrap the adapter with
        // nullSafe.
        requireNotNull(value) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("category")
        exerciseCategoryAdapter.toJson(writer, value.category)
        // Written even when null, so the key is always present.
        writer.name("supportAvailabilityClasses")
        nullableListOfListOfStringAdapter.toJson(writer, value.supportAvailabilityClasses)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CategoryContainer)"
}
