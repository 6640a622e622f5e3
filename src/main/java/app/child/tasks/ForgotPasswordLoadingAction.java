/*
 * Puts the forgot-password view model's resetEvent into Loading when it runs as a two-argument
 * suspend block that takes a flow collector and a continuation. invoke builds a fresh instance
 * through create, bound to the same view model, and runs it with Unit as its input. The collector
 * is cast but never read, and the block finishes without suspending.
 */
package app.child.tasks;

public final class ForgotPasswordLoadingAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel viewModel;

    public ForgotPasswordLoadingAction(nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel forgotPasswordViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = forgotPasswordViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ForgotPasswordLoadingAction(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ForgotPasswordLoadingAction) create((kotlinx.coroutines.flow.FlowCollector) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows the failure if the block is resumed with a failed result, so in that case
        // Loading is never set.
        kotlin.ResultKt.throwOnFailure(obj);
        // Sets resetEvent to Loading, the same field ForgotPasswordSendCollector fills with the
        // outcome.
        this.viewModel.resetEvent.setValue(new nl.teltenix.child.model.State.Loading());
        return kotlin.Unit.INSTANCE;
    }
}
