/*
 * Suspend lambda that posts State.Loading to the view model's unlockEvent when it runs with a flow
 * collector. create binds a new instance to the same model and continuation, and invoke creates
 * one and runs it at once with Unit.
 */
package app.child.tasks;

import nl.teltenix.child.model.State;
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel;

public final class ExercisesLoadingStep extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final ExercisesViewModel model;

    public ExercisesLoadingStep(ExercisesViewModel exercisesViewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.model = exercisesViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ExercisesLoadingStep(this.model, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to FlowCollector, so a caller passing another type gets a
        // ClassCastException.
        return ((ExercisesLoadingStep) create((kotlinx.coroutines.flow.FlowCollector) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure passed as the resume value, and unlockEvent is then not set.
        kotlin.ResultKt.throwOnFailure(obj);
        this.model.unlockEvent.setValue(new State.Loading());
        return kotlin.Unit.INSTANCE;
    }
}
