package app.util.predicates

import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType

/**
 * True only when constructor is a CapturedTypeConstructor; a null result never matches.
 */
object InstanceOfPredicate : (UnwrappedType) -> Boolean {
    override fun invoke(it: UnwrappedType): Boolean = it.constructor is CapturedTypeConstructor
}
