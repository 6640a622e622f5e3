/*
 * A suspend lambda with a FlowCollector receiver, written out as a SuspendLambda subclass so it
 * can be passed to onStart. create binds a fresh copy to a continuation, invoke runs that copy,
 * and invokeSuspend does the work.
 */
package app.child.tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;
import nl.teltenix.child.model.State;
import nl.teltenix.child.ui.viewmodels.SignInViewModel;

/**
 * Suspend lambda that posts Loading to studentsEvent. It never suspends.
 */
public final class SignInGroupLoadingEffect extends SuspendLambda implements Function2<FlowCollector<?>, Continuation<? super Unit>, Object> {
    public final SignInViewModel viewModel;

    public SignInGroupLoadingEffect(SignInViewModel signInViewModel, Continuation continuation) {
        // Arity 2 matches Function2: the FlowCollector receiver and the continuation.
        super(2, continuation);
        this.viewModel = signInViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The collector argument is dropped; only viewModel carries over into the copy.
        return new SignInGroupLoadingEffect(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(FlowCollector<?> flowCollector, Continuation<? super Unit> continuation) {
        // Every call builds a fresh instance through create() and runs it at once, so no state
        // carries over between collections.
        return ((SignInGroupLoadingEffect) create(flowCollector, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when the coroutine is resumed with a failure, so no Loading is posted after an
        // error.
        kotlin.ResultKt.throwOnFailure(obj);
        // Posting Loading is the only effect. Unit is always returned, never COROUTINE_SUSPENDED.
        this.viewModel.studentsEvent.setValue(new State.Loading());
        return Unit.INSTANCE;
    }
}
