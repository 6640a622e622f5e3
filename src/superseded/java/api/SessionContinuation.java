/*
 * Resumption state for SiteRepository.saveSites. Alongside label and result it holds a list and a
 * SiteRepository reference for the owner, and it resumes by calling saveSites with a null first
 * argument and itself.
 */
package api;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionContinuation extends ContinuationImpl {
    public List items;
    public int label;
    public final SiteRepository owner;
    public Object result;
    public SiteRepository state;

    public SessionContinuation(SiteRepository owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as resumed from this continuation
        this.label |= Integer.MIN_VALUE;
        return this.owner.saveSites(null, this);
    }
}
