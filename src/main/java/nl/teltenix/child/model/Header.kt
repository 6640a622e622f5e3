/*
 * Holds a title, image URL and results; medalItemResult defaults to the given itemResult.
 */
package nl.teltenix.child.model

data class Header(
    var title: String? = null,
    var imageURL: String? = null,
    var itemResult: ItemResult? = null,
    var medalItemResult: ItemResult? = itemResult
)
