/*
 * Holds login credentials; both fields are required, and a generated Moshi adapter serializes
 * them.
 */
package nl.teltenix.child.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginModel(val usernameOrEmail: String, val password: String)
