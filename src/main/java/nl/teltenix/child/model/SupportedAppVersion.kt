/*
 * Holds the supported major app version and store URL, read from snake_case JSON keys.
 */
package nl.teltenix.child.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SupportedAppVersion(
    @Json(name = "current_major_version")
    val currentMajorVersion: Int,
    @Json(name = "app_store_url")
    val appStoreUrl: String,
)
