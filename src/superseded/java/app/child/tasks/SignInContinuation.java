/*
 * ContinuationImpl that, when resumed, re-enters StateMachineCollector.load with itself as the
 * continuation, so load can read the label and result stored here.
 */
package app.child.tasks;

import app.flow.StateMachineCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SignInContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final StateMachineCollector loader;

    public SignInContinuation(StateMachineCollector stateMachineCollector, Continuation continuation) {
        super(continuation);
        this.loader = stateMachineCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells load() that it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // load gets null as its first argument; the resumed value or failure is in result.
        return this.loader.load(null, this);
    }
}
