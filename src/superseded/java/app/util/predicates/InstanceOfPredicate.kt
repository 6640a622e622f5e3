package app.util.predicates

import ab.b_2
import nb.k1_2

/**
 * True only when C0() returns a b_2; a null result never matches.
 */
object InstanceOfPredicate : (k1_2) -> Boolean {
    override fun invoke(it: k1_2): Boolean = it.C0() is b_2
}
