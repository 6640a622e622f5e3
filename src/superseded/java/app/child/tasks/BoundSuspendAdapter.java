/*
 * Continuation frame for StateCollector's b. When resumed, it stores the resume value in result
 * and calls owner.b again with a null first argument and itself, returning what b returns.
 */
package app.child.tasks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BoundSuspendAdapter extends ContinuationImpl {

    public final StateCollector owner;

    /**
     * Public so b can read and update the step it resumes at.
     */
    public int label;

    public Object result;

    public BoundSuspendAdapter(StateCollector stateCollector, Continuation continuation) {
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
