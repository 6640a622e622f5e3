package nl.teltenix.child.model

/**
 * Every inherited field starts as null.
 */
class CategoryBreadCrumb protected constructor() : BreadCrumb(null, null, null, null)
