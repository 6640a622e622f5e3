package kotlinx.coroutines;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.AbstractCoroutineContextKey;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.internal.LimitedDispatcher;
import kotlinx.coroutines.internal.LimitedDispatcherKt;

public abstract class CoroutineDispatcher extends AbstractCoroutineContextElement implements ContinuationInterceptor {
    public static final DispatcherKey z = new DispatcherKey(0);

    public CoroutineDispatcher() {
        super(ContinuationInterceptor.Key);
    }

    @Override
    public final CoroutineContext I(CoroutineContext.Key key) {
        // A polymorphic key matches when it equals this element's key y, or when its z is that
        // key. The match removes this only if y.d(this) returns non-null.
        if (key instanceof AbstractCoroutineContextKey) {
            final AbstractCoroutineContextKey abstractKey = (AbstractCoroutineContextKey) key;
            final CoroutineContext.Key topKey = this.y;
            final boolean b = topKey == abstractKey || abstractKey.z == topKey;

            if (b) {
                Object invoke = abstractKey.y.d(this);
                if (((CoroutineContext.Element) invoke) != null)
                    return EmptyCoroutineContext.INSTANCE;
            }
        } else if (ContinuationInterceptor.Key == key) {
            return EmptyCoroutineContext.INSTANCE;
        }
        return this;
    }

    @Override
    public final CoroutineContext.Element W(CoroutineContext.Key key) {
        if(key instanceof AbstractCoroutineContextKey) {
            final AbstractCoroutineContextKey abstractKey = (AbstractCoroutineContextKey) key;
            final CoroutineContext.Key topKey = this.y;
            if (topKey == abstractKey || abstractKey.z == topKey) {
                Object invoke = abstractKey.y.d(this);
                // instanceof is false for null, so a null from y.d falls through to return null.
                if((CoroutineContext.Element)invoke instanceof CoroutineContext.Element) {
                    return (CoroutineContext.Element)invoke;
                }
            }
        }
        else if(ContinuationInterceptor.Key == key) {
            return this;
        }
        return null;
    }

    public boolean i0() {
        // Every subclass except Unconfined answers true.
        return !(this instanceof Unconfined);
    }

    public abstract void h0(CoroutineContext context, Runnable block);

    public CoroutineDispatcher j0(int parallelism) {
        LimitedDispatcherKt.checkParallelism(parallelism);
        return new LimitedDispatcher(this, parallelism);
    }

    public String toString() {
        return getClass().getSimpleName() + "@" + DebugStringsKt.getHexAddress(this);
    }
}
