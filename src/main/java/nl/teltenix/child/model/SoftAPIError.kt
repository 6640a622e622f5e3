/*
 * Error payload that holds a status code and optional messages.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SoftAPIError(
    val statusCode: Int = 0,
    val messages: List<SoftAPIErrorMessages>? = null
)
