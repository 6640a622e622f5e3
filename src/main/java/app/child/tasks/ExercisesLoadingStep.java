package app.child.tasks;

import nl.teltenix.child.model.State;
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel;

public final class ExercisesLoadingStep extends c9.h_2 implements i9.n_2 {

    public final ExercisesViewModel model;

    public ExercisesLoadingStep(ExercisesViewModel exercisesViewModel, a9.d_2 continuation) {
        super(2, continuation);
        this.model = exercisesViewModel;
    }

    @Override
    public final a9.d_2 create(Object obj, a9.d_2 continuation) {
        return new ExercisesLoadingStep(this.model, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExercisesLoadingStep) create((bc.f_2) obj, (a9.d_2) obj2)).invokeSuspend(w8.q_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b9.a_2 coroutineSingletons = b9.a_2.COROUTINE_SUSPENDED;
        yb.w_2.h1(obj);
        j8.b_2 stateEvent = this.model.stopEvent;
        stateEvent.k(new State.Loading());
        return w8.q_2.a;
    }
}
