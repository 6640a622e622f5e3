/*
 * A mutable holder that the request classes build RequestHeaders from; the device fields start out
 * null.
 */
package app.config

import android.util.Size

/**
 * The backend the app talks to and how this device presents itself to it. The host follows the
 * chosen language; the language, device and screen values go along with every request.
 */
class AppEnvironment {
    /**
     * baseUrl reads host on every access, so a new host takes effect on the next read unless the
     * system property is set.
     */
    var host: String = "www.site-nl.example"
    var language: String? = null
    var deviceLanguage: String? = null
    var deviceType: String? = null
    var screenSize: Size? = null

    /**
     * "https://" + host. The system property [BASE_URL_PROPERTY] (e.g. "http://127.0.0.1:8080")
     * points runs and tests at a server on this machine instead.
     */
    val baseUrl: String
        get() = System.getProperty(BASE_URL_PROPERTY) ?: "https://$host"

    companion object {
        const val BASE_URL_PROPERTY = "app.baseUrl"
    }
}
