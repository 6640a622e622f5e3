/*
 * A base context element that registers itself under ContinuationInterceptor.Key and answers
 * lookups and removals by that key or by a polymorphic key. Running work is left to subclasses
 * through dispatch. limitedParallelism validates the count and wraps this dispatcher in a
 * LimitedDispatcher, and toString joins the simple class name with the hex address from
 * DebugStringsKt.
 */
package kotlinx.coroutines;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.AbstractCoroutineContextKey;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.internal.LimitedDispatcher;
import kotlinx.coroutines.internal.LimitedDispatcherKt;

public abstract class CoroutineDispatcher extends AbstractCoroutineContextElement implements ContinuationInterceptor {
    /**
     * Built with argument 0, so DispatcherKey takes the ContinuationInterceptor.Key branch and
     * never reads CoroutineDispatcher.Key, which is still null while this field is being set.
     */
    public static final DispatcherKey Key = new DispatcherKey(0);

    public CoroutineDispatcher() {
        // Every instance uses ContinuationInterceptor.Key as its element key, and that is the
        // this.key that minusKey and get compare against.
        super(ContinuationInterceptor.Key);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        // A polymorphic key matches when it equals this element's key, or when its topmostKey is that
        // key. The match removes this only if safeCast returns non-null.
        if (key instanceof AbstractCoroutineContextKey) {
            final AbstractCoroutineContextKey abstractKey = (AbstractCoroutineContextKey) key;
            final CoroutineContext.Key topKey = this.key;
            if (topKey == abstractKey || abstractKey.topmostKey == topKey) {
                Object invoke = abstractKey.safeCast.invoke(this);
                if (invoke != null)
                    return EmptyCoroutineContext.INSTANCE;
            }
        } else if (ContinuationInterceptor.Key == key) {
            // A plain key removes this only when it is ContinuationInterceptor.Key, and any other
            // plain key leaves the context unchanged at the return below.
            return EmptyCoroutineContext.INSTANCE;
        }
        return this;
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        if(key instanceof AbstractCoroutineContextKey) {
            final AbstractCoroutineContextKey abstractKey = (AbstractCoroutineContextKey) key;
            final CoroutineContext.Key topKey = this.key;
            if (topKey == abstractKey || abstractKey.topmostKey == topKey) {
                Object invoke = abstractKey.safeCast.invoke(this);
                // instanceof is false for null, so a null from safeCast falls through to return null.
                if(invoke instanceof CoroutineContext.Element) {
                    return (CoroutineContext.Element)invoke;
                }
            }
        }
        else if(ContinuationInterceptor.Key == key) {
            return this;
        }
        return null;
    }

    public boolean isDispatchNeeded() {
        // Every subclass except Unconfined answers true.
        return !(this instanceof Unconfined);
    }

    public abstract void dispatch(CoroutineContext context, Runnable block);

    public CoroutineDispatcher limitedParallelism(int parallelism) {
        // checkParallelism runs first, so a LimitedDispatcher is only built for a count it
        // accepts.
        LimitedDispatcherKt.checkParallelism(parallelism);
        return new LimitedDispatcher(this, parallelism);
    }

    public String toString() {
        return getClass().getSimpleName() + "@" + DebugStringsKt.getHexAddress(this);
    }
}
