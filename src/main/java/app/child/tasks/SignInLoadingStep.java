/*
 * Suspend lambda that posts State.Loading to the view model's errorEvent when it runs with a flow
 * collector. create binds a new instance to the same model and continuation, and invoke creates
 * one and runs it at once with Unit.
 */
package app.child.tasks;

import nl.teltenix.child.model.State;
import nl.teltenix.child.ui.viewmodels.SignInViewModel;

public final class SignInLoadingStep extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final SignInViewModel model;

    public SignInLoadingStep(SignInViewModel signInViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.model = signInViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SignInLoadingStep(this.model, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casts the first argument to FlowCollector, which throws ClassCastException for any other
        // type.
        return ((SignInLoadingStep) create((kotlinx.coroutines.flow.FlowCollector) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure resume value is rethrown, so errorEvent is not set to Loading.
        kotlin.ResultKt.throwOnFailure(obj);
        this.model.errorEvent.setValue(new State.Loading());
        return kotlin.Unit.INSTANCE;
    }
}
