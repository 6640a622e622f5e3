/*
 * Continuation frame for owner.b. On resume it stores the result, sets the sign bit of label, and
 * calls b with a null first argument and itself, returning whatever b returns.
 */
package app.child.tasks;

import app.flow.StateMachineCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

//Continuation that resumes the owner's state machine
public final class UpdateContinuationA extends ContinuationImpl {

    public Object result;
    public int label;
    public final StateMachineCollector owner;


    public UpdateContinuationA(StateMachineCollector owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR sets only the sign bit and keeps the lower bits of label.
        this.label |= Integer.MIN_VALUE;
        return owner.b(null, this);
    }

}
