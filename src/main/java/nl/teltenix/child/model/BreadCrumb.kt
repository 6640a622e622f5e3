/*
 * Base crumb with an optional id, title, image and fragment id; CategoryBreadCrumb extends it.
 */
package nl.teltenix.child.model

open class BreadCrumb(
    var id: Int?,
    var title: String?,
    var imageURL: String?,
    var fragmentId: Int?,
)
