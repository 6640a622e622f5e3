package app.child.tasks;

import nl.teltenix.child.model.State;
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel;

//Forwards every emitted State except a successful reset path

public final class ExercisesResetCollector implements bc.f_2 {

    public final ExercisesViewModel viewModel;

    public ExercisesResetCollector(ExercisesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object b(Object o, a9.d_2 continuation) {
        State state = (State) o;
        // The data of a Success must be a String here, or the cast throws. Every other state is
        // forwarded unchanged.
        boolean isResetting = state instanceof State.Success && wb.l_2.P3((String) ((State.Success) state).getData(), "/app/reset/", false);
        if (!isResetting) {
            viewModel.exercises.k(state);
        }
        return w8.q_2.a;
    }
}
