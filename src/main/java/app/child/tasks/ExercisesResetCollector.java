/*
 * Copies each State from the flow onto exercisePage, but skips a success whose String payload
 * contains the reset path.
 */
package app.child.tasks;

import nl.teltenix.child.model.State;
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel;

//Forwards every emitted State except a successful reset path

public final class ExercisesResetCollector implements kotlinx.coroutines.flow.FlowCollector {

    public final ExercisesViewModel viewModel;

    public ExercisesResetCollector(ExercisesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object o, kotlin.coroutines.Continuation continuation) {
        State state = (State) o;
        // The match is case-sensitive, and the cast assumes a Success payload is a String; every
        // non-success state is forwarded unchanged.
        boolean isResetting = state instanceof State.Success && kotlin.text.StringsKt.contains((String) ((State.Success) state).getData(), "/app/reset/", false);
        if (!isResetting) {
            viewModel.exercisePage.setValue(state);
        }
        return kotlin.Unit.INSTANCE;
    }
}
