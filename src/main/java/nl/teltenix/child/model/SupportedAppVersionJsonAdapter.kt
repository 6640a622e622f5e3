/*
 * Reads and writes SupportedAppVersion using the JSON keys current_major_version and
 * app_store_url; errors name both the Kotlin property and the JSON key. Both values are required:
 * a null value fails as soon as it is read, and a missing key fails after the object closes.
 * Unknown keys are skipped.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class SupportedAppVersionJsonAdapter(moshi: Moshi) :
    JsonAdapter<SupportedAppVersion>() {
    /**
     * The order sets selectName's indexes: 0 for the version, 1 for the store URL.
     */
    private val options = JsonReader.Options.of(
        "current_major_version",
        "app_store_url",
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "currentMajorVersion")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "appStoreUrl")
    override fun fromJson(reader: JsonReader): SupportedAppVersion {
        reader.beginObject()
        var currentMajorVersion: Int? = null
        var appStoreUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value.
                0 -> currentMajorVersion = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "currentMajorVersion",
                        "current_major_version",
                        reader,
                    )

                1 -> appStoreUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("appStoreUrl", "app_store_url", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are caught by the elvis throws in parameter order, so if both keys are
        // absent only currentMajorVersion is reported.
        return SupportedAppVersion(
            currentMajorVersion =
                currentMajorVersion
                    ?: throw Util.missingProperty("currentMajorVersion", "current_major_version", reader),
            appStoreUrl = appStoreUrl
                ?: throw Util.missingProperty("appStoreUrl", "app_store_url", reader),
        )
    }

    /**
     * Throws on null instead of writing JSON null; both keys are always written.
     */
    override fun toJson(writer: JsonWriter, value: SupportedAppVersion?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("current_major_version")
        intAdapter.toJson(writer, value.currentMajorVersion)
        writer.name("app_store_url")
        stringAdapter.toJson(writer, value.appStoreUrl)
        writer.endObject()
    }

    /**
     * 41 = 21-character prefix + 19-character name + 1.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("SupportedAppVersion").append(')')
    }
}
