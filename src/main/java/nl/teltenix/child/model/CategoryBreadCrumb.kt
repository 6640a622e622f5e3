package nl.teltenix.child.model

/**
 * The crumb of a category: its id, title and icon, and the screen that shows it.
 */
class CategoryBreadCrumb(id: Int?, title: String?, imageURL: String?, fragmentId: Int?) :
    BreadCrumb(id, title, imageURL, fragmentId)
