package app.child.tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;
import event.SingleLiveEvent;
import nl.teltenix.child.model.State;
import nl.teltenix.child.ui.viewmodels.SignInViewModel;

/**
 * Suspend lambda that posts Loading to studentsEvent. It never suspends.
 */
public final class SignInLoadingEffectC extends SuspendLambda implements Function2<FlowCollector<?>, Continuation<? super Unit>, Object> {
    public final SignInViewModel viewModel;

    public SignInLoadingEffectC(SignInViewModel signInViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = signInViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SignInLoadingEffectC(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(FlowCollector<?> flowCollector, Continuation<? super Unit> continuation) {
        // Every call builds a fresh instance through create() and runs it at once, so no state
        // carries over between collections.
        return ((SignInLoadingEffectC) create(flowCollector, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        SingleLiveEvent eventLiveData = this.viewModel.studentsEvent;
        // Posting Loading is the only effect. Unit is always returned, never COROUTINE_SUSPENDED.
        eventLiveData.setValue(new State.Loading());
        return Unit.INSTANCE;
    }
}
