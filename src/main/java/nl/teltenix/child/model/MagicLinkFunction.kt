/*
 * Holds a single function whose link value matches its constant name.
 */
package nl.teltenix.child.model

/**
 * The function named in a magic-link deeplink, after the "?": value is the token in the link.
 */
enum class MagicLinkFunction(val value: String) {
    auto_login("auto_login"),
}
