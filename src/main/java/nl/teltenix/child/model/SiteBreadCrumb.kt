package nl.teltenix.child.model

/**
 * The crumb of a site (subject) in the header; adds no state.
 */
class SiteBreadCrumb(id: Int?, title: String?, imageURL: String?, fragmentId: Int?) :
    BreadCrumb(id, title, imageURL, fragmentId) {

}
