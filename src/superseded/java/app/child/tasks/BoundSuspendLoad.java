package app.child.tasks;

import app.flow.StateMachineCollector;

public final class BoundSuspendLoad extends c9.c_2 {

    public final StateMachineCollector worker;

    public int label;

    public Object result;

    public BoundSuspendLoad(StateMachineCollector stateMachineCollector, a9.d_2 continuation) {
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
