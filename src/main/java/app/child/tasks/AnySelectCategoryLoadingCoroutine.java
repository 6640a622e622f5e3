package app.child.tasks;

import nl.teltenix.child.model.State;
import nl.teltenix.child.ui.viewmodels.AnySelectCategoryViewModel;

//Posts a Loading state to the trigger of the view model
public final class AnySelectCategoryLoadingCoroutine extends c9.h_2 implements i9.n_2 {

    public final AnySelectCategoryViewModel viewModel;

    public AnySelectCategoryLoadingCoroutine(AnySelectCategoryViewModel viewModel, a9.d_2 continuation2) {
        super(2, continuation2);
        this.viewModel = viewModel;
    }

    /**
     * Each run gets a fresh instance bound to the same view model; the first argument is not kept.
     */
    @Override
    public final a9.d_2 create(Object obj, a9.d_2 continuation) {
        return new AnySelectCategoryLoadingCoroutine(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object flowCollector, Object continuation) {
        AnySelectCategoryLoadingCoroutine coroutine = (AnySelectCategoryLoadingCoroutine) create((bc.f_2) flowCollector, (a9.d_2) continuation);
        w8.q_2 unit = w8.q_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    /**
     * Runs straight through without suspending, so invoke returns only after Loading is posted on
     * trigger.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        yb.w_2.h1(obj);
        viewModel.trigger.k(new State.Loading<>());
        return w8.q_2.a;
    }
}
