package app.child.tasks;

import nl.teltenix.child.model.State;
import nl.teltenix.child.ui.viewmodels.ChildHomeViewModel;

//Posts a Loading state to the task groups of the view model
public final class ChildHomeLoadingCoroutine extends c9.h_2 implements i9.n_2 {

    public final ChildHomeViewModel viewModel;

    public ChildHomeLoadingCoroutine(ChildHomeViewModel viewModel, a9.d_2 continuation2) {
        super(2, continuation2);
        this.viewModel = viewModel;
    }

    /**
     * Each run gets a fresh instance bound to the same view model; the first argument is not kept.
     */
    @Override
    public final a9.d_2 create(Object obj, a9.d_2 continuation) {
        return new ChildHomeLoadingCoroutine(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object flowCollector, Object continuation) {
        ChildHomeLoadingCoroutine coroutine = (ChildHomeLoadingCoroutine) create((bc.f_2) flowCollector, (a9.d_2) continuation);
        w8.q_2 unit = w8.q_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    /**
     * Runs straight through without suspending, so invoke returns only after Loading is posted.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        yb.w_2.h1(obj);
        viewModel.taskGroups.k(new State.Loading<>());
        return w8.q_2.a;
    }
}
