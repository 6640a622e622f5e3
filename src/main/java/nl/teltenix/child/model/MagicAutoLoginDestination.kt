/*
 * Holds a single destination whose API string equals its constant name.
 */
package nl.teltenix.child.model

/** Where a requested magic link leads; [function] is the destination sent to the API. */
enum class MagicAutoLoginDestination(val function: String) {
    completeForgotPassword("completeForgotPassword"),
}
