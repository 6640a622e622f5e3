package app.child.tasks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved state of StateCollector.b while it is suspended. result holds the value it resumes with.
 */
public final class SignInCollectContinuation extends ContinuationImpl {
    public Object result;

    public final StateCollector owner;

    public int label;

    public SignInCollectContinuation(StateCollector collector, Continuation continuation) {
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
