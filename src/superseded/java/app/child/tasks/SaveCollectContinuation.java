package app.child.tasks;

import app.flow.StateMachineCollector;

/**
 * Suspension state for StateMachineCollector.b. The resumed value is kept in result, then b runs
 * again with this object.
 */
public final class SaveCollectContinuation extends c9.c_2 {
    public Object result;

    public final StateMachineCollector owner;

    public int label;

    public SaveCollectContinuation(StateMachineCollector collector, a9.d_2 continuation) {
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
