/*
 * Holds StateMachineCollector's b method across a suspension. result keeps the resume value, and
 * label keeps the point where it resumes.
 */
package app.child.tasks;

import app.flow.StateMachineCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncCollectContinuation extends ContinuationImpl {
    public Object result;

    public final StateMachineCollector owner;

    public int label;

    public SyncCollectContinuation(StateMachineCollector collector, Continuation continuation) {
        super(continuation);
        this.owner = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resumption of the suspended collector.
        this.label |= Integer.MIN_VALUE;
        // Calls b again with null as the value, together with this continuation, which carries
        // result and the flagged label.
        return owner.b(null, this);
    }
}
