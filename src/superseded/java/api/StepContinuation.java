/*
 * Resumption state for SiteRepository.shouldRefresh, holding a SiteRepository reference besides
 * label and result; invokeSuspend re-enters shouldRefresh with this object so it can pick up at
 * the saved label.
 */
package api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepContinuation extends ContinuationImpl {
    public int label;
    public final SiteRepository owner;
    public Object result;
    public SiteRepository state;

    public StepContinuation(SiteRepository owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as resumed from this continuation
        this.label |= Integer.MIN_VALUE;
        return this.owner.shouldRefresh(this);
    }
}
