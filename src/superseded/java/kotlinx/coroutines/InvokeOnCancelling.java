package kotlinx.coroutines;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InvokeOnCancelling extends JobCancellingNode {
    public static final AtomicIntegerFieldUpdater D;
    private volatile int _invoked;
    public final Function1 C;

    static {
        AtomicIntegerFieldUpdater newUpdater = AtomicIntegerFieldUpdater.newUpdater(InvokeOnCancelling.class, "_invoked");
        D = newUpdater;
    }

    public InvokeOnCancelling(Function1 handler) {
        this.C = handler;
    }

    @Override
    public final Object d(Object o) {
        // The argument must be a Throwable or null, otherwise the cast throws.
        p((Throwable) o);
        return Unit.INSTANCE;
    }

    // Runs the handler at most once
    @Override
    public final void p(Throwable cause) {
        // Only the caller that switches _invoked from 0 to 1 calls C. Causes passed on later calls
        // are dropped.
        if (D.compareAndSet(this, 0, 1)) {
            this.C.d(cause);
        }
    }
}
