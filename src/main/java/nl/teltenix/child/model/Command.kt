/*
 * Holds one JSON command; every property is nullable and defaults to null, so any key may be
 * missing from the input.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Command(
    var command: String? = null,
    var selector: String? = null,
    var html: String? = null,
    var method: String? = null,
    var arguments: Any? = null,
    var javascript: String? = null,
    var redirect: String? = null,
    var fileName: String? = null,
    var fileType: String? = null,
)
