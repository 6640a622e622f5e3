package nl.teltenix.child.model

/**
 * The crumb of a category in the header.
 */
class CategoryBreadCrumb(id: Int?, title: String?, imageURL: String?, fragmentId: Int?) :
    BreadCrumb(id, title, imageURL, fragmentId)
