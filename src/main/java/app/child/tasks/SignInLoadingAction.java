package app.child.tasks;

import nl.teltenix.child.ui.viewmodels.SignInViewModel;

/**
 * Loading step for sign-in. It writes languageEvent, the same field SignInSuccessCollector fills
 * with the result.
 */
public final class SignInLoadingAction extends c9.h_2 implements i9.n_2 {
    public final SignInViewModel $viewModel;

    public SignInLoadingAction(SignInViewModel signInViewModel, a9.d_2 continuation) {
        super(2, continuation);
        this.$viewModel = signInViewModel;
    }

    @Override
    public final a9.d_2 create(Object obj, a9.d_2 continuation) {
        return new SignInLoadingAction(this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SignInLoadingAction) create((bc.f_2) obj, (a9.d_2) obj2)).invokeSuspend(w8.q_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b9.a_2 coroutineSingletons = b9.a_2.COROUTINE_SUSPENDED;
        yb.w_2.h1(obj);
        this.$viewModel.languageEvent.k(new nl.teltenix.child.model.State.Loading());
        return w8.q_2.a;
    }
}
