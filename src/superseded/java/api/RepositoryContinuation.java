/*
 * Resumption state for StateMachineCollector's invokeSuspend. On resume it records the result and
 * calls back with a null first argument and itself, so the collector continues from the stored
 * label.
 */
package api;

import app.flow.StateMachineCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryContinuation extends ContinuationImpl {
    public int label;
    public final StateMachineCollector repository;
    public Object result;

    public RepositoryContinuation(StateMachineCollector repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as resumed from this continuation
        this.label |= Integer.MIN_VALUE;
        return this.repository.invokeSuspend(null, this);
    }
}
