package app.child.tasks;

import nl.teltenix.child.ui.viewmodels.ExercisesViewModel;

/**
 * Loading step for the exercises screen. The first argument of invoke is cast, then ignored by
 * create, so a value of another type throws ClassCastException.
 */
public final class ExercisesLoadingAction extends c9.h_2 implements i9.n_2 {
    public final nl.teltenix.child.ui.viewmodels.ExercisesViewModel $viewModel;

    public ExercisesLoadingAction(nl.teltenix.child.ui.viewmodels.ExercisesViewModel exercisesViewModel, a9.d_2 continuation) {
        super(2, continuation);
        this.$viewModel = exercisesViewModel;
    }

    @Override
    public final a9.d_2 create(Object obj, a9.d_2 continuation) {
        return new ExercisesLoadingAction(this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExercisesLoadingAction) create((bc.f_2) obj, (a9.d_2) obj2)).invokeSuspend(w8.q_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b9.a_2 coroutineSingletons = b9.a_2.COROUTINE_SUSPENDED;
        yb.w_2.h1(obj);
        ExercisesViewModel exercisesViewModel = this.$viewModel;
        // Sets loadingEvent to Loading and does nothing else.
        exercisesViewModel.loadingEvent.k(new nl.teltenix.child.model.State.Loading());
        return w8.q_2.a;
    }
}
