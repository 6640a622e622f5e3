/*
 * Runs as a two-argument suspend block. invoke makes a fresh copy through create, bound to the
 * same view model, and runs invokeSuspend with Unit. The flow collector it was given is ignored,
 * and the block completes without suspending.
 */
package app.child.tasks;

import nl.teltenix.child.ui.viewmodels.SignInViewModel;

/**
 * Loading step for sign-in. It writes teacherGroupsEvent, the same field SignInSuccessCollector fills
 * with the result.
 */
public final class SignInLoadingAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SignInViewModel viewModel;

    public SignInLoadingAction(SignInViewModel signInViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = signInViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SignInLoadingAction(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SignInLoadingAction) create((kotlinx.coroutines.flow.FlowCollector) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the block is resumed with a failure, so teacherGroupsEvent keeps its
        // previous value in that case.
        kotlin.ResultKt.throwOnFailure(obj);
        // LiveData.setValue must be called on the main thread.
        this.viewModel.teacherGroupsEvent.setValue(new nl.teltenix.child.model.State.Loading());
        return kotlin.Unit.INSTANCE;
    }
}
