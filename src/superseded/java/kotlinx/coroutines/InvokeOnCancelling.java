/*
 * Wraps a handler as a cancellation node of a job and guards it with an atomic flag, so the
 * handler runs once however many times the node is invoked.
 */
package kotlinx.coroutines;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InvokeOnCancelling extends JobCancellingNode {
    /**
     * Updates _invoked in place without an extra object per node, and newUpdater accepts the field
     * only because it is a volatile int.
     */
    public static final AtomicIntegerFieldUpdater _invoked$FU;
    private volatile int _invoked;
    public final Function1 handler;

    static {
        _invoked$FU = AtomicIntegerFieldUpdater.newUpdater(InvokeOnCancelling.class, "_invoked");
    }

    public InvokeOnCancelling(Function1 handler) {
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument must be a Throwable or null, otherwise the cast throws.
        invoke((Throwable) o);
        return Unit.INSTANCE;
    }

    // Runs the handler at most once
    @Override
    public final void invoke(Throwable cause) {
        // Only the caller that switches _invoked from 0 to 1 calls handler. Causes passed on later calls
        // are dropped.
        if (_invoked$FU.compareAndSet(this, 0, 1)) {
            this.handler.invoke(cause);
        }
    }
}
