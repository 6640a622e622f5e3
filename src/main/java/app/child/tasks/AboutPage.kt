/*
 * Each page carries its title as a fixed Dutch string in the enum rather than from a resource.
 */
package app.child.tasks

/** The pages of the about menu; NONE is the menu itself. */
enum class AboutPage(val title: String) {
    NONE(""),
    ABOUT("Over deze app"),
    PRIVACY("Privacy"),
    TERMS("Voorwaarden"),
    LICENSES("Licenties"),
    VERSION("Versie"),
}
