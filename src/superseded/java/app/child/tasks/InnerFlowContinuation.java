/*
 * ContinuationImpl that, when resumed, calls StateCollector.emit again with itself as the
 * continuation, so emit can read the label and result kept here.
 */
package app.child.tasks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InnerFlowContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final StateCollector source;

    public InnerFlowContinuation(StateCollector stateCollector, Continuation continuation) {
        super(continuation);
        this.source = stateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells emit() that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // The value argument is null; the resumed value or failure is in result.
        return this.source.emit(null, this);
    }
}
