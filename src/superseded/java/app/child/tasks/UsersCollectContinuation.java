package app.child.tasks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state of StateCollector.emit across a suspension. The value it resumes with is kept in
 * result.
 */
public final class UsersCollectContinuation extends ContinuationImpl {
    public Object result;

    public final StateCollector owner;

    public int label;

    public UsersCollectContinuation(StateCollector collector, Continuation continuation) {
        super(continuation);
        this.owner = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resumption of the suspended collector.
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
