package nl.teltenix.child.model

/**
 * Passes null for all four BreadCrumb arguments and adds no state.
 */
class SiteBreadCrumb protected constructor() : BreadCrumb(null, null, null, null) {

}
