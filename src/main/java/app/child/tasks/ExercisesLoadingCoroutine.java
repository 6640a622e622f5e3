/*
 * A two-argument suspend lambda whose invoke creates a new copy for the same view model and runs
 * it at once. The run sets Loading on resultAggregatedEvent and then returns Unit.
 */
package app.child.tasks;

import nl.teltenix.child.model.State;
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel;

//Posts a Loading state to the audio event of the view model
public final class ExercisesLoadingCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final ExercisesViewModel viewModel;

    public ExercisesLoadingCoroutine(ExercisesViewModel viewModel, kotlin.coroutines.Continuation continuation) {
        // Arity 2 covers the collector and the continuation.
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ExercisesLoadingCoroutine(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object flowCollector, Object continuation) {
        // The collector is cast but not stored; only the view model is passed on.
        ExercisesLoadingCoroutine coroutine = (ExercisesLoadingCoroutine) create((kotlinx.coroutines.flow.FlowCollector) flowCollector, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // setValue on MutableLiveData requires the main thread.
        viewModel.resultAggregatedEvent.setValue(new State.Loading<>());
        return kotlin.Unit.INSTANCE;
    }
}
