/*
 * Saves the suspended state of StateMachineCollector's b method. result holds the value it is
 * resumed with, and label marks where it continues.
 */
package app.child.tasks;

import app.flow.StateMachineCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveCollectContinuation extends ContinuationImpl {
    public Object result;

    public final StateMachineCollector owner;

    public int label;

    public SaveCollectContinuation(StateMachineCollector collector, Continuation continuation) {
        super(continuation);
        this.owner = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resumption of the suspended collector.
        this.label |= Integer.MIN_VALUE;
        // Re-enters b with a null value and passes this continuation, which holds result and the
        // flagged label.
        return owner.b(null, this);
    }
}
