package app.child.tasks;

import nl.teltenix.child.ui.viewmodels.ChildHomeViewModel;

/**
 * Loading step for the child home screen. It shows loading through weekTaskGroups rather than through
 * a separate event field.
 */
public final class ChildHomeLoadingAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final nl.teltenix.child.ui.viewmodels.ChildHomeViewModel viewModel;

    public ChildHomeLoadingAction(nl.teltenix.child.ui.viewmodels.ChildHomeViewModel childHomeViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = childHomeViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ChildHomeLoadingAction(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ChildHomeLoadingAction) create((kotlinx.coroutines.flow.FlowCollector) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // Only weekTaskGroups is set. The flow value passed to invoke is never read, and each call
        // creates a new Loading object.
        this.viewModel.weekTaskGroups.setValue(new nl.teltenix.child.model.State.Loading());
        return kotlin.Unit.INSTANCE;
    }
}
