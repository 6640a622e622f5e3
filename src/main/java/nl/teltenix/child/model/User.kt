package nl.teltenix.child.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class User (
    val id: Int = 0,
    @Json(name = "appUsernameOrEmail") val usernameOrEmail: String? = "",
    val firstName: String? = null,
    @Json(name = "appUserRole") val rawRole: String? = null,
    val statusCode: Int? = 0,
    val messages: List<SoftAPIErrorMessages>? = null,
    val apiToken: String? = null,
    val grade: Int? = 0,
    var parentUserId: Int? = 0,
    val avatar: Avatar? = null,
    var currentFullSystemName: String? = null,
    val settings: Any? = null,
) {

    /**
     * A non-null firstName wins even when empty. usernameOrEmail is used only when firstName is
     * null.
     */
    fun getDisplayName(): String? = firstName ?: usernameOrEmail

    /**
     * Whether the child may access free practice mode. Defaults to true unless the settings
     * map holds an integer or double `free_practice_allowed` value other than 1.
     */
    fun isFreePracticeAllowed(): Boolean {
        // A null or non-map settings value allows free practice.
        val raw = settings as? Map<*, *> ?: return true
        return when (val value = raw["free_practice_allowed"]) {
            is Int -> value == 1
            is Double -> value == 1.0
            // Any other type, such as the string "0" or false, also allows it.
            null -> true
            else -> true
        }
    }

    companion object {
        const val TABLE_NAME = "users"
    }
}
