package app.child.tasks;

import nl.teltenix.child.model.State;
import nl.teltenix.child.ui.viewmodels.SignInViewModel;

//Posts a Loading state to the error event of the view model
public final class SignInErrorEventLoadingCoroutine extends c9.h_2 implements i9.n_2 {

    public final SignInViewModel viewModel;

    public SignInErrorEventLoadingCoroutine(SignInViewModel viewModel, a9.d_2 continuation2) {
        super(2, continuation2);
        this.viewModel = viewModel;
    }

    /**
     * Each run gets a fresh instance bound to the same view model; the first argument is not kept.
     */
    @Override
    public final a9.d_2 create(Object obj, a9.d_2 continuation) {
        return new SignInErrorEventLoadingCoroutine(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object flowCollector, Object continuation) {
        SignInErrorEventLoadingCoroutine coroutine = (SignInErrorEventLoadingCoroutine) create((bc.f_2) flowCollector, (a9.d_2) continuation);
        w8.q_2 unit = w8.q_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    /**
     * Runs straight through without suspending, so invoke returns only after Loading is posted on
     * errorEvent.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        yb.w_2.h1(obj);
        viewModel.errorEvent.k(new State.Loading<>());
        return w8.q_2.a;
    }
}
