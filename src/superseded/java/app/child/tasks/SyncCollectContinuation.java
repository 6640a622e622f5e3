package app.child.tasks;

import app.flow.StateMachineCollector;

/**
 * Holds StateMachineCollector.b's position while suspended. On resume it records the value in
 * result and calls b again.
 */
public final class SyncCollectContinuation extends c9.c_2 {
    public Object result;

    public final StateMachineCollector owner;

    public int label;

    public SyncCollectContinuation(StateMachineCollector collector, a9.d_2 continuation) {
        super(continuation);
        this.owner = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resumption of the suspended collector.
        this.label |= Integer.MIN_VALUE;
        return owner.b(null, this);
    }
}
