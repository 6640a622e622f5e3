package app.child.tasks;

/**
 * Loading step for the forgot-password reset flow. It keeps only the view model, so each create
 * call builds an independent copy around the same view model.
 */
public final class ForgotPasswordLoadingAction extends c9.h_2 implements i9.n_2 {
    public final nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel $viewModel;

    public ForgotPasswordLoadingAction(nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel forgotPasswordViewModel, a9.d_2 continuation) {
        super(2, continuation);
        this.$viewModel = forgotPasswordViewModel;
    }

    @Override
    public final a9.d_2 create(Object obj, a9.d_2 continuation) {
        return new ForgotPasswordLoadingAction(this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ForgotPasswordLoadingAction) create((bc.f_2) obj, (a9.d_2) obj2)).invokeSuspend(w8.q_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b9.a_2 coroutineSingletons = b9.a_2.COROUTINE_SUSPENDED;
        yb.w_2.h1(obj);
        // Sets resetEvent to Loading, the same field ForgotPasswordResultCollector2 fills with the
        // outcome.
        this.$viewModel.resetEvent.k(new nl.teltenix.child.model.State.Loading());
        return w8.q_2.a;
    }
}
