/*
 * Saves the suspended state of ExerciseRequest.a0. When resumed, invokeSuspend stores the result
 * and calls a0 again with this object, so the state machine continues from label.
 */
package api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApiContinuation extends ContinuationImpl {
    public int label;
    public final ExerciseRequest owner;
    public Object result;

    public ApiContinuation(ExerciseRequest owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as resumed from this continuation
        this.label |= Integer.MIN_VALUE;
        return this.owner.a0(this);
    }
}
