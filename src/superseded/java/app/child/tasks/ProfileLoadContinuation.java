/*
 * ContinuationImpl that calls StateMachineCollector.load again on resume, with itself as the
 * continuation, so load can read the label and result stored on this object.
 */
package app.child.tasks;

import app.flow.StateMachineCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProfileLoadContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final StateMachineCollector loader;

    public ProfileLoadContinuation(StateMachineCollector stateMachineCollector, Continuation continuation) {
        super(continuation);
        this.loader = stateMachineCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells load() that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // load receives a null first argument; the value or failure of the resume is held in
        // result.
        return this.loader.load(null, this);
    }
}
