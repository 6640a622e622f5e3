package app.child.tasks;

import nl.teltenix.child.ui.viewmodels.ChildHomeViewModel;

/**
 * Loading step for the child home screen. It shows loading through dialogState rather than through
 * a separate event field.
 */
public final class ChildHomeLoadingAction extends c9.h_2 implements i9.n_2 {
    public final nl.teltenix.child.ui.viewmodels.ChildHomeViewModel $viewModel;

    public ChildHomeLoadingAction(nl.teltenix.child.ui.viewmodels.ChildHomeViewModel childHomeViewModel, a9.d_2 continuation) {
        super(2, continuation);
        this.$viewModel = childHomeViewModel;
    }

    @Override
    public final a9.d_2 create(Object obj, a9.d_2 continuation) {
        return new ChildHomeLoadingAction(this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ChildHomeLoadingAction) create((bc.f_2) obj, (a9.d_2) obj2)).invokeSuspend(w8.q_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b9.a_2 coroutineSingletons = b9.a_2.COROUTINE_SUSPENDED;
        yb.w_2.h1(obj);
        ChildHomeViewModel childHomeViewModel = this.$viewModel;
        androidx.lifecycle.a0_2 dialogState = childHomeViewModel.dialogState;
        // Only dialogState is set. The flow value passed to invoke is never read, and each call
        // creates a new Loading object.
        dialogState.k(new nl.teltenix.child.model.State.Loading());
        return w8.q_2.a;
    }
}
