/*
 * Continuation frame tied to a StateMachineCollector. invokeSuspend keeps the resume value in
 * result and re-enters worker.b with a null first argument and this frame, handing b's return
 * value back to the caller.
 */
package app.child.tasks;

import app.flow.StateMachineCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BoundSuspendSync extends ContinuationImpl {

    public final StateMachineCollector worker;

    /**
     * Public so worker.b can keep and read its step here between suspensions.
     */
    public int label;

    public Object result;

    public BoundSuspendSync(StateMachineCollector stateMachineCollector, Continuation continuation) {
        super(continuation);
        this.worker = stateMachineCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed before re-entering the collector
        this.label |= Integer.MIN_VALUE;
        return this.worker.b(null, this);
    }
}
