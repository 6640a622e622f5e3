/*
 * Describes one site as data that Moshi converts to and from JSON, with a generated adapter; the
 * two system name properties use snake_case JSON keys.
 */
package nl.teltenix.child.model

import java.util.Date

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, and retrieved defaults to the time the object is built.
 */
@JsonClass(generateAdapter = true)
data class Site(
    val id: Int = 0,
    val text: String? = null,
    val categoryId: Int? = 0,
    val enabled: Boolean? = false,
    val svg_icon_file_name: String? = null,
    val ordering: Int? = 0,
    val retrieved: Date? = Date(),
    @Json(name = "full_system_name")
    val fullSystemName: String = "",
    @Json(name = "system_name")
    val systemName: String = "",
    val inverse_svg_icon_file_name: String? = null
)  {
    companion object {
        const val TABLE_NAME = "sites"
    }
}
