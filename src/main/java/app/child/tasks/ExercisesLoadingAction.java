/*
 * Marks an exercises load as in progress by setting the view model's loadingEvent to a fresh
 * Loading state. It runs as a two-argument suspend block that takes a flow collector and a
 * continuation, and it never suspends. invoke builds a new instance through create, bound to the
 * same view model, and then runs invokeSuspend with Unit.
 */
package app.child.tasks;

import nl.teltenix.child.ui.viewmodels.ExercisesViewModel;

public final class ExercisesLoadingAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final nl.teltenix.child.ui.viewmodels.ExercisesViewModel viewModel;

    public ExercisesLoadingAction(nl.teltenix.child.ui.viewmodels.ExercisesViewModel exercisesViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = exercisesViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ExercisesLoadingAction(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExercisesLoadingAction) create((kotlinx.coroutines.flow.FlowCollector) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // LiveData.setValue throws when it is called off the main thread, so the flow that runs
        // this block must be collected on that thread.
        this.viewModel.loadingEvent.setValue(new nl.teltenix.child.model.State.Loading());
        return kotlin.Unit.INSTANCE;
    }
}
