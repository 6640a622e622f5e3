/*
 * ContinuationImpl that calls StateMachineCollector.load again when resumed, passing itself so
 * that load can read the label and result held on this object.
 */
package app.child.tasks;

import app.flow.StateMachineCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ExerciseLoadContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final StateMachineCollector loader;

    public ExerciseLoadContinuation(StateMachineCollector stateMachineCollector, Continuation continuation) {
        super(continuation);
        this.loader = stateMachineCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells load() that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // The first argument is null; the value or failure the coroutine resumed with is in
        // result.
        return this.loader.load(null, this);
    }
}
