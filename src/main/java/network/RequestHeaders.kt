/*
 * Builds an ordered map from header names to values for one request, filled from the app
 * environment and the optional user.
 */
package network

import app.config.AppEnvironment
import nl.teltenix.child.model.User

/**
 * The headers of one API request: the content type, this device's language, type and screen, and
 * the signed-in user's API token. Values that are not known are left out.
 */
class RequestHeaders(private val appEnvironment: AppEnvironment) {
    @JvmOverloads
    fun create(user: User? = null, contentType: String = "application/json"): LinkedHashMap<String, String> {
        val headers = linkedMapOf(
            "Content-Type" to contentType,
            "X-jre-device-os" to "Android",
            "X-jre-device-type" to appEnvironment.deviceType,
            "X-jre-language" to appEnvironment.language,
            "X-jre-device-language" to appEnvironment.deviceLanguage,
            "X-jre-screen-size" to appEnvironment.screenSize?.let { "${it.width}x${it.height}" },
            "X-jre-api-token" to user?.apiToken,
        )
        // Copies only the non-null values and keeps insertion order. With no user and no known
        // screen size, the token and screen-size headers are absent; a known size reads like
        // 1080x1920.
        val result = LinkedHashMap<String, String>()
        for ((name, value) in headers) if (value != null) result[name] = value
        return result
    }
}
