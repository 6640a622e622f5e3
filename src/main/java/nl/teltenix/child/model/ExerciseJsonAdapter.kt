/*
 * Maps Exercise to a JSON object of nine keys, two of which differ from the property names:
 * exerciseItemResult fills itemResult, and exerciseSpecial fills
 * exerciseSpecialIdentifierContainer. fromJson reads keys in any order into locals and clears one
 * bit of mask0 per key read; it fails only on an explicit null for one of the three Int keys. When
 * all nine bits are cleared, the public constructor is called; otherwise a constructor taking the
 * mask and a marker is looked up once, cached in constructorRef and called. toJson writes the same
 * JSON names, so its output reads back through fromJson.
 */
package nl.teltenix.child.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ExerciseJsonAdapter(moshi: Moshi) : JsonAdapter<Exercise>() {

    /**
     * Index i is both the when branch in fromJson and bit 1 shl i of mask0, so reordering these
     * names would shift both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id",
            "title",
            "ordering",
            "stars",
            "systemName",
            "exerciseItemResult",
            "exerciseSpecial",
            "videoConnection",
            "worksheetConnection")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * This last argument does not choose the JSON key; options does, with exerciseItemResult at
     * index 5.
     */
    private val nullableItemResultAdapter: JsonAdapter<ItemResult?> =
            moshi.adapter(ItemResult::class.java, emptySet(), "itemResult")

    private val nullableExerciseSpecialIdentifierAdapter:
            JsonAdapter<ExerciseSpecialIdentifier?> =
            moshi.adapter(ExerciseSpecialIdentifier::class.java, emptySet(),
                    "exerciseSpecialIdentifierContainer")

    /**
     * Volatile so a constructor cached by one thread is seen by others; a race between threads
     * only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Exercise>? = null

    override fun fromJson(reader: JsonReader): Exercise {
        // The Int locals start at 0, so an absent Int key is detected by its bit in mask0 rather
        // than by a null check.
        var __id: Int? = 0
        var __title: String? = null
        var __ordering: Int? = 0
        var __stars: Int? = 0
        var __systemName: String? = null
        var __itemResult: ItemResult? = null
        var __exerciseSpecialIdentifier: ExerciseSpecialIdentifier? = null
        var __videoConnection: String? = null
        var __worksheetConnection: String? = null
        // All 32 bits set; reading all nine keys clears bits 0 to 8 (1 + 2 + ... + 256 = 511 =
        // 0x1ff) and leaves 0xfffffe00.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped as well, because selectName does not consume an
                    // unmatched name and the value would otherwise be read as a name.
                    reader.skipValue()
                }
                0 -> {
                    __id = intAdapter.fromJson(reader)
                    if (__id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and (1.inv())
                }

                1 -> {
                    // A JSON null for title is kept as null and still clears bit 1, so the
                    // constructor receives null instead of applying a default of its own.
                    __title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }

                2 -> {
                    __ordering = intAdapter.fromJson(reader)
                    if (__ordering == null) {
                        throw Util.unexpectedNull("ordering", "ordering", reader)
                    }
                    mask0 = mask0 and (4.inv())
                }

                3 -> {
                    __stars = intAdapter.fromJson(reader)
                    if (__stars == null) {
                        throw Util.unexpectedNull("stars", "stars", reader)
                    }
                    mask0 = mask0 and (8.inv())
                }

                4 -> {
                    __systemName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }

                5 -> {
                    __itemResult = nullableItemResultAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }

                6 -> {
                    __exerciseSpecialIdentifier = 
                            nullableExerciseSpecialIdentifierAdapter.fromJson(reader)
                    mask0 = mask0 and (64.inv())
                }

                7 -> {
                    __videoConnection = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (128.inv())
                }

                8 -> {
                    __worksheetConnection = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (256.inv())
                }
            }
        }
        reader.endObject()
        // Example: with only id and title present, mask0 is -1 and ~1 and ~2 = 0xfffffffc, so the
        // reflective path runs and passes that mask, whose set bits 2 to 8 leave the other seven
        // parameters to the class. On the direct path, the Int casts hold because each Int bit is
        // cleared only after a non-null value was read.
        return if (mask0 == 0xfffffe00.toInt()) {
            // All parameters with defaults were set, so invoke the constructor directly
            Exercise(
                    id = __id as Int,
                    title = __title,
                    ordering = __ordering as Int,
                    stars = __stars as Int,
                    systemName = __systemName,
                    itemResult = __itemResult,
                    exerciseSpecialIdentifierContainer = __exerciseSpecialIdentifier,
                    videoConnection = __videoConnection,
                    worksheetConnection = __worksheetConnection
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Exercise> =
                    this.constructorRef ?:
                    Exercise::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                            String::class.java, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, String::class.java,
            ItemResult::class.java, ExerciseSpecialIdentifier::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // The nine values, then mask0 and a null marker, must line up with the parameter types
            // passed to getDeclaredConstructor above.
            localConstructor.newInstance(
                    __id,
                    __title,
                    __ordering,
                    __stars,
                    __systemName,
                    __itemResult,
                    __exerciseSpecialIdentifier,
                    __videoConnection,
                    __worksheetConnection,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Exercise?) {
        if (value == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)

        writer.name("ordering")
        intAdapter.toJson(writer, value.ordering)

        writer.name("stars")
        intAdapter.toJson(writer, value.stars)

        writer.name("systemName")
        nullableStringAdapter.toJson(writer, value.systemName)

        // Written under exerciseItemResult, the same key fromJson reads into itemResult.
        writer.name("exerciseItemResult")
        nullableItemResultAdapter.toJson(writer, value.itemResult)

        // Written under exerciseSpecial, the key that fromJson reads into
        // exerciseSpecialIdentifierContainer.
        writer.name("exerciseSpecial")
        nullableExerciseSpecialIdentifierAdapter.toJson(writer, value.exerciseSpecialIdentifierContainer)

        writer.name("videoConnection")
        nullableStringAdapter.toJson(writer, value.videoConnection)

        writer.name("worksheetConnection")
        nullableStringAdapter.toJson(writer, value.worksheetConnection)
        writer.endObject()
    }

    /**
     * 30 is the exact length: 21 + 8 + 1.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Exercise")
        append(')')
    }
}
