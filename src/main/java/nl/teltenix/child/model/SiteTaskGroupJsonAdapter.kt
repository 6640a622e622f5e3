/*
 * Reads and writes SiteTaskGroup JSON through Moshi, passing the sites list to a parameterized
 * List adapter and itemResult to a nullable adapter. The required fields start as null, so a
 * missing dayNumber or sites throws a missing-property error once the object ends. An explicit
 * null for either one throws an unexpected-null error at once.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SiteTaskGroupJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SiteTaskGroup>() {
    /**
     * The position of each name here fixes its branch number in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dayNumber",
        "sites", "itemResult")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "dayNumber")

    /**
     * Built from a parameterized type, so each element goes through the adapter Moshi resolves for
     * SiteTaskTuple.
     */
    private val listOfSiteTaskTupleAdapter: JsonAdapter<List<SiteTaskTuple>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SiteTaskTuple::class.java),
            emptySet(), "sites")

    private val nullableItemResultAdapter: JsonAdapter<ItemResult?> =
        moshi.adapter(ItemResult::class.java, emptySet(), "itemResult")

    override fun toString(): String = "GeneratedJsonAdapter(SiteTaskGroup)"

    override fun fromJson(reader: JsonReader): SiteTaskGroup {
        var dayNumber: Int? = null
        var sites: List<SiteTaskTuple>? = null
        var itemResult: ItemResult? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> dayNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dayNumber",
                        "dayNumber", reader)
                1 -> sites =
                    listOfSiteTaskTupleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sites",
                        "sites", reader)
                // itemResult may be absent or null, and both cases leave it null.
                2 -> itemResult = nullableItemResultAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped with their values; for example, a stray "version":
                    // 2 is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required fields are checked only after the loop, because their keys may appear
        // anywhere in the object.
        return SiteTaskGroup(
            dayNumber = dayNumber ?: throw Util.missingProperty("dayNumber", "dayNumber", reader),
            sites = sites ?: throw Util.missingProperty("sites", "sites", reader),
            itemResult = itemResult
        )
    }

    override fun toJson(writer: JsonWriter, value: SiteTaskGroup?) {
        // Null input is refused; callers that need it must wrap the adapter in nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dayNumber")
        intAdapter.toJson(writer, value.dayNumber)
        writer.name("sites")
        listOfSiteTaskTupleAdapter.toJson(writer, value.sites)
        writer.name("itemResult")
        nullableItemResultAdapter.toJson(writer, value.itemResult)
        writer.endObject()
    }
}
