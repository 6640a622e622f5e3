/*
 * Holds a nullable, mutable title and message for an informative view.
 */
package nl.teltenix.child.model

data class InformativeViewObject(var title: String?, var message: String?)
