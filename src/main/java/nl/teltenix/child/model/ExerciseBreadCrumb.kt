package nl.teltenix.child.model

/**
 * The crumb of the exercise page: it has no id, title or image of its own.
 */
class ExerciseBreadCrumb : BreadCrumb(null, null, null, null)
