/*
 * Resumption state for MediaRequest.a0. Besides the label and result it has a list field the owner
 * can use across the suspension point, and invokeSuspend re-enters a0 with itself.
 */
package api;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListContinuation extends ContinuationImpl {
    public ArrayList items;
    public int label;
    public final MediaRequest owner;
    public Object result;

    public ListContinuation(MediaRequest owner, Continuation continuation) {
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
