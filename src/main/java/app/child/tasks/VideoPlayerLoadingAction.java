/*
 * Puts the video player view model's playbackEvent into Loading. It runs as a two-argument suspend
 * block that takes a flow collector and a continuation. invoke builds a fresh instance through
 * create, bound to the same view model, and runs invokeSuspend with Unit. The collector is never
 * read, and the block never suspends.
 */
package app.child.tasks;

import nl.teltenix.child.ui.viewmodels.VideoPlayerViewModel;

public final class VideoPlayerLoadingAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final VideoPlayerViewModel viewModel;

    public VideoPlayerLoadingAction(VideoPlayerViewModel videoPlayerViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = videoPlayerViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new VideoPlayerLoadingAction(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VideoPlayerLoadingAction) create((kotlinx.coroutines.flow.FlowCollector) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed resume result before playbackEvent is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        this.viewModel.playbackEvent.setValue(new nl.teltenix.child.model.State.Loading());
        return kotlin.Unit.INSTANCE;
    }
}
