/*
 * Turns an exercise result response into a Boolean on resultAggregatedEvent. A success with code
 * 200 or 201 becomes a Success telling whether the code was 201, and any other success code
 * becomes an Error. Errors are copied with code 0, and other states post nothing.
 */
package app.child.tasks;

import nl.teltenix.child.model.State;
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel;

//Collects every emission of a State.Success or an State.Error

public final class ExercisesHttpStatusCollector implements kotlinx.coroutines.flow.FlowCollector {

    public final ExercisesViewModel viewModel;

    public ExercisesHttpStatusCollector(ExercisesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object o, kotlin.coroutines.Continuation continuation) {
        State state = (State) o;
        if (state instanceof State.Success) {
            State.Success success = (State.Success) state;
            if (success.getHttpCode() == 200 || success.getHttpCode() == 201) {
                // For example, 201 gives true and 200 gives false.
                final boolean isStored = success.getHttpCode() == 201;
                viewModel.resultAggregatedEvent.setValue(new State.Success<>(0, isStored));

            } else {
                // For example, a success with code 204 becomes an Error whose technical message
                // reads "HTTP code unexpected: 204".
                viewModel.resultAggregatedEvent.setValue(new State.Error<>(0, null, "HTTP code unexpected: " + success.getHttpCode()));
            }

        } else if (state instanceof State.Error) {
            State.Error error = (State.Error) state;
            viewModel.resultAggregatedEvent.setValue(new State.Error<>(0, error.getMessage(), error.getTechnicalMessage()));
        }

        return kotlin.Unit.INSTANCE;
    }
}
