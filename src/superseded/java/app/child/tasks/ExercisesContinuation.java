/*
 * ContinuationImpl that re-enters StateMachineCollector.load on each resume, handing over itself
 * so load can reach the label and result fields kept here.
 */
package app.child.tasks;

import app.flow.StateMachineCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ExercisesContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final StateMachineCollector loader;

    public ExercisesContinuation(StateMachineCollector stateMachineCollector, Continuation continuation) {
        super(continuation);
        this.loader = stateMachineCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells load() that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // load receives null as its first argument; the resumed value or failure sits in result.
        return this.loader.load(null, this);
    }
}
