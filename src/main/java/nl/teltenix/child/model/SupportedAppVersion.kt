package nl.teltenix.child.model

import l8.Json
import l8.JsonClass

@JsonClass(generateAdapter = true)
data class SupportedAppVersion(
    @Json(name = "current_major_version")
    val currentMajorVersion: Int,
    @Json(name = "app_store_url")
    val appStoreUrl: String,
)
