/*
 * Converts ExerciseCategory to and from JSON by hand. fromJson matches keys by their index in
 * options and clears one bit in a mask for each property read. It then calls the constructor
 * directly when every property was read. Otherwise it uses a reflectively found default-argument
 * constructor, which it caches. toJson always writes all eight keys in one fixed order. Nested
 * categories, exercises and item results go through adapters fetched from the Moshi instance once,
 * at construction.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.Types

class ExerciseCategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExerciseCategory>() {
    @Volatile
    private var constructorRef: Constructor<ExerciseCategory>? = null

    /**
     * This order fixes the indices selectName returns and the when in fromJson matches on. Keys
     * use JSON names, hence displayTpl.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "title",
        "displayTpl",
        "childCategories",
        "svgIconFileUrl",
        "childExercises",
        "itemResult",
        "inverseSvgIconFileUrl")

    /**
     * The last argument names the field for Moshi's error messages; one string adapter serves all
     * four string properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * newParameterizedType builds List<ExerciseCategory>, so nested categories are read
     * recursively by Moshi's adapter for ExerciseCategory.
     */
    private val nullableListOfExerciseCategoryAdapter: JsonAdapter<List<ExerciseCategory>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ExerciseCategory::class.java), emptySet(), "childCategories")

    private val nullableListOfExerciseAdapter: JsonAdapter<List<Exercise>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            Exercise::class.java), emptySet(), "childExercises")

    private val nullableItemResultAdapter: JsonAdapter<ItemResult?> =
        moshi.adapter(ItemResult::class.java, emptySet(), "itemResult")

    override fun fromJson(reader: JsonReader): ExerciseCategory {
        var id: Int = 0
        // A set bit marks a property that was not read and keeps its default
        var mask0 = -1
        var title: String? = null
        var displayTpl: String? = null
        var childCategories: List<ExerciseCategory>? = null
        var svgIconFileUrl: String? = null
        var childExercises: List<Exercise>? = null
        var itemResult: ItemResult? = null
        var inverseSvgIconFileUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null id throws here instead of becoming 0; only an absent id keeps
                    // the default.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                    // Bit 0 is id; the later branches clear bits 1 to 7 in the same order as
                    // options.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    displayTpl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    childCategories = nullableListOfExerciseCategoryAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    svgIconFileUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    childExercises = nullableListOfExerciseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    itemResult = nullableItemResultAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    inverseSvgIconFileUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -256 is -1 with the low eight bits cleared, meaning all eight properties were read. For
        // example, JSON lacking only inverseSvgIconFileUrl leaves bit 7 set, so mask0 is -128 and
        // the reflective path is taken.
        if (mask0 == -256) {
            return ExerciseCategory(
                id = id,
                title = title,
                displayTemplate = displayTpl,
                childCategories = childCategories,
                svgIconFileUrl = svgIconFileUrl,
                childExercises = childExercises,
                itemResult = itemResult,
                inverseSvgIconFileUrl = inverseSvgIconFileUrl
            )
        } else {
            // Missing properties go through the constructor that fills in defaults
            val localConstructor: Constructor<ExerciseCategory> = this.constructorRef
                ?: ExerciseCategory::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    List::class.java,
                    ItemResult::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // After the eight values, mask0 tells the constructor which arguments to replace with
            // their defaults; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                id,
                title,
                displayTpl,
                childCategories,
                svgIconFileUrl,
                childExercises,
                itemResult,
                inverseSvgIconFileUrl,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ExerciseCategory?) {
        if (value == null) {
            // Only a non-null value can be written; nullSafe() wraps the adapter to emit JSON null
            // instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("displayTpl")
        nullableStringAdapter.toJson(writer, value.displayTemplate)
        writer.name("childCategories")
        nullableListOfExerciseCategoryAdapter.toJson(writer, value.childCategories)
        writer.name("svgIconFileUrl")
        nullableStringAdapter.toJson(writer, value.svgIconFileUrl)
        writer.name("childExercises")
        nullableListOfExerciseAdapter.toJson(writer, value.childExercises)
        writer.name("itemResult")
        nullableItemResultAdapter.toJson(writer, value.itemResult)
        writer.name("inverseSvgIconFileUrl")
        nullableStringAdapter.toJson(writer, value.inverseSvgIconFileUrl)
        writer.endObject()
    }

    /**
     * 38 is the exact length of "GeneratedJsonAdapter(ExerciseCategory)".
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ExerciseCategory").append(')') }
}
