package app.child.tasks;

/**
 * Submit step for the forgot-password login. It sets errorEvent to Loading, the field
 * ForgotPasswordLoginCollector overwrites with an Error or the received state.
 */
public final class ForgotPasswordSubmitAction extends c9.h_2 implements i9.n_2 {
    public final nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel $viewModel;

    public ForgotPasswordSubmitAction(nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel forgotPasswordViewModel, a9.d_2 continuation) {
        super(2, continuation);
        this.$viewModel = forgotPasswordViewModel;
    }

    @Override
    public final a9.d_2 create(Object obj, a9.d_2 continuation) {
        return new ForgotPasswordSubmitAction(this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ForgotPasswordSubmitAction) create((bc.f_2) obj, (a9.d_2) obj2)).invokeSuspend(w8.q_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b9.a_2 coroutineSingletons = b9.a_2.COROUTINE_SUSPENDED;
        yb.w_2.h1(obj);
        this.$viewModel.errorEvent.k(new nl.teltenix.child.model.State.Loading());
        return w8.q_2.a;
    }
}
