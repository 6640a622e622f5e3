/*
 * Each constant is paired with the lower-case string that the API sends.
 */
package nl.teltenix.child.model

/** The roles the API reports in a user's "appUserRole" ([User.rawRole]). */
enum class UserRole(val rawValue: String) {
    CHILD("child"),
    PARENT("parent"),
    STUDENT("student"),
    TEACHER("teacher"),
}
