package app.child.tasks;

import nl.teltenix.child.ui.viewmodels.VideoPlayerViewModel;

/**
 * Loading step for video playback. create copies only the view model reference, so every copy
 * writes to the same view model.
 */
public final class VideoPlayerLoadingAction extends c9.h_2 implements i9.n_2 {
    public final VideoPlayerViewModel $viewModel;

    public VideoPlayerLoadingAction(VideoPlayerViewModel videoPlayerViewModel, a9.d_2 continuation) {
        super(2, continuation);
        this.$viewModel = videoPlayerViewModel;
    }

    @Override
    public final a9.d_2 create(Object obj, a9.d_2 continuation) {
        return new VideoPlayerLoadingAction(this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VideoPlayerLoadingAction) create((bc.f_2) obj, (a9.d_2) obj2)).invokeSuspend(w8.q_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b9.a_2 coroutineSingletons = b9.a_2.COROUTINE_SUSPENDED;
        yb.w_2.h1(obj);
        // Only playbackEvent is set to Loading. The flow value passed to invoke is never read.
        this.$viewModel.playbackEvent.k(new nl.teltenix.child.model.State.Loading());
        return w8.q_2.a;
    }
}
