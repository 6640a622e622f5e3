/*
 * A polymorphic context key whose base key and cast function are both chosen by the constructor's
 * int argument; CoroutineDispatcher.Key is built with 0.
 */
package kotlinx.coroutines;

import kotlin.coroutines.AbstractCoroutineContextKey;
import kotlin.coroutines.ContinuationInterceptor;

public final class DispatcherKey extends AbstractCoroutineContextKey {
    public DispatcherKey(int i) {
        // An argument of 1 picks CoroutineDispatcher.Key and s9.b_2.S. Any other value picks ContinuationInterceptor.Key and s9.b_2.R.
        super(i != 1 ? ContinuationInterceptor.Key : CoroutineDispatcher.Key,  i != 1 ? s9.b_2.R : s9.b_2.S);
    }
}
