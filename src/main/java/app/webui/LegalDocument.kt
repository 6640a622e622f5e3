/*
 * Selects which of the three pages a caller opens.
 */
package app.webui

/** The web pages opened in a custom tab: the site's login hand-off, the privacy statement and the terms. */
enum class LegalDocument {
    LOGIN,
    PRIVACY,
    TERMS,
}
