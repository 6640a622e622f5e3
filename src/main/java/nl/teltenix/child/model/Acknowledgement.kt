/*
 * Holds an acknowledgement's title, license and footer; the short constructor leaves id null and
 * type empty.
 */
package nl.teltenix.child.model

data class Acknowledgement(
    private var id: Int? = null,
    var title: String,
    var license: String,
    var footer: String?,
    private var type: String = "",
) {
    constructor(title: String, license: String, footer: String?) : this(null, title, license, footer, "")
}
