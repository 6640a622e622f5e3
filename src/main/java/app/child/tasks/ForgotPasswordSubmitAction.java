/*
 * Sets the forgot-password view model's errorEvent to Loading when it runs as a two-argument
 * suspend block. It ignores the flow collector it is given. ForgotPasswordLoginCollector later
 * fills the same LiveData with the flow's states.
 */
package app.child.tasks;

public final class ForgotPasswordSubmitAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel viewModel;

    public ForgotPasswordSubmitAction(nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel forgotPasswordViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = forgotPasswordViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ForgotPasswordSubmitAction(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ForgotPasswordSubmitAction) create((kotlinx.coroutines.flow.FlowCollector) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown here, before Loading is set.
        kotlin.ResultKt.throwOnFailure(obj);
        this.viewModel.errorEvent.setValue(new nl.teltenix.child.model.State.Loading());
        return kotlin.Unit.INSTANCE;
    }
}
