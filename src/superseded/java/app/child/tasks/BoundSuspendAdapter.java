package app.child.tasks;

public final class BoundSuspendAdapter extends c9.c_2 {

    public final StateCollector owner;

    public int label;

    public Object result;

    public BoundSuspendAdapter(StateCollector stateCollector, a9.d_2 continuation) {
        super(continuation);
        this.owner = stateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed before re-entering the collector
        this.label |= Integer.MIN_VALUE;
        return this.owner.b(null, this);
    }
}
