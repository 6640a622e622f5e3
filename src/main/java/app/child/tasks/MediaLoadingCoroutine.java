package app.child.tasks;

import nl.teltenix.child.model.State;
import nl.teltenix.child.ui.viewmodels.MediaViewModel;

//Posts a Loading state to the loaded event of the view model
public final class MediaLoadingCoroutine extends c9.h_2 implements i9.n_2 {

    public final MediaViewModel viewModel;

    public MediaLoadingCoroutine(MediaViewModel viewModel, a9.d_2 continuation2) {
        super(2, continuation2);
        this.viewModel = viewModel;
    }

    /**
     * Each run gets a fresh instance bound to the same view model; the first argument is not kept.
     */
    @Override
    public final a9.d_2 create(Object obj, a9.d_2 continuation) {
        return new MediaLoadingCoroutine(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object flowCollector, Object continuation) {
        MediaLoadingCoroutine coroutine = (MediaLoadingCoroutine) create((bc.f_2) flowCollector, (a9.d_2) continuation);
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
        viewModel.loadedEvent.k(new State.Loading<>());
        return w8.q_2.a;
    }
}
