/*
 * Carries the five non-null fields of an auto-login deeplink, read and written as JSON by
 * MagicAutoLoginDeeplinkJsonAdapter.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MagicAutoLoginDeeplink(
    var function: MagicLinkFunction,
    var userId: Int,
    var timestamp: Int,
    var timeOut: Int,
    var hash: String
) {
    companion object
}
