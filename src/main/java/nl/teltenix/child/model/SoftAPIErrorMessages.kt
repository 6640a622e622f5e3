/*
 * Holds one error message with its code and optional property path.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SoftAPIErrorMessages(
    val message: String,
    val code: Int,
    val propertyPath: String?,
)
