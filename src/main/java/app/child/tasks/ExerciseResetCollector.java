/*
 * Handles the server answer to an exercise reset in ExercisesViewModel. A success with no API
 * error clears the stored result of the exercise in the current reset command, and of the pending
 * task when its id matches the command's task id, then reloads the exercise for the user. A
 * success that carries an API error raises passwordRefusedEvent and posts the error to
 * unlockEvent.
 */
package app.child.tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;
import nl.teltenix.child.model.Exercise;
import nl.teltenix.child.model.ResetExerciseCommand;
import nl.teltenix.child.model.State;
import nl.teltenix.child.model.Task;
import nl.teltenix.child.model.User;
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel;
import app.util.AppUtils;

public final class ExerciseResetCollector implements FlowCollector<State<? extends Object>> {
    public final ExercisesViewModel viewModel;
    public final User user;

    public ExerciseResetCollector(ExercisesViewModel exercisesViewModel, User user) {
        this.viewModel = exercisesViewModel;
        this.user = user;
    }

    @Override
    public final Object emit(State<? extends Object> state, Continuation<? super Unit> $completion) {
        if (state instanceof State.Success) {
            String apiError = AppUtils.parseApiError((String) ((State.Success) state).getData());
            // parseApiError's result counts as no error when it is null or empty; any other text
            // takes the refusal path below.
            if (!(apiError != null && apiError.length() > 0)) {
                Task taskToReset = null;
                ResetExerciseCommand resetExerciseCommand = this.viewModel.resetExerciseEvent.getValue();
                Exercise exercise = resetExerciseCommand != null ? resetExerciseCommand.getExercise() : null;
                // Without a reset command or an exercise in it, nothing is cleared or reloaded.
                if (exercise != null) {
                    exercise.clearItemResult();
                    Task task = this.viewModel.pendingTask;
                    // Intrinsics.areEqual below treats two nulls as equal, but then pendingTask is
                    // null, so no task is cleared.
                    Integer taskId = task != null ? Integer.valueOf(task.getId()) : null;
                    ResetExerciseCommand currentCommand = this.viewModel.resetExerciseEvent.getValue();
                    // The pending task is only reset when it belongs to the current command.
                    if (Intrinsics.areEqual(taskId, currentCommand != null ? currentCommand.getTaskId() : null)) {
                        taskToReset = this.viewModel.pendingTask;
                    }
                    if (taskToReset != null) {
                        taskToReset.clearItemResult();
                    }
                    // taskToReset may be null here, in which case only the exercise was cleared
                    // before the reload.
                    this.viewModel.loadExercise(this.user, exercise, taskToReset);
                }
            } else {
                // passwordRefusedEvent is set before unlockEvent carries the error.
                this.viewModel.passwordRefusedEvent.setValue(Boolean.TRUE);
                State.Error error = State.Companion.createError(apiError, null);
                this.viewModel.unlockEvent.setValue(error);
            }
        } else {
            // Loading and Error states are passed to unlockEvent unchanged.
            this.viewModel.unlockEvent.setValue(state);
        }
        return Unit.INSTANCE;
    }
}
