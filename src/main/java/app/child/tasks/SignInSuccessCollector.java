/*
 * Splits each sign-in State in two: teacherGroups receives the list data, while teacherGroupsEvent
 * carries only the outcome.
 */
package app.child.tasks;

/**
 * Stores the user info from a Success and reports only a Boolean Success on teacherGroupsEvent. Loading
 * and unknown states return without any update.
 */
public final class SignInSuccessCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final nl.teltenix.child.ui.viewmodels.SignInViewModel viewModel;

    public SignInSuccessCollector(nl.teltenix.child.ui.viewmodels.SignInViewModel signInViewModel) {
        this.viewModel = signInViewModel;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        nl.teltenix.child.model.State result;
        nl.teltenix.child.model.State state = (nl.teltenix.child.model.State) obj;
        if (state instanceof nl.teltenix.child.model.State.Success) {
            // The Success data is cast to List without a check, so a value that is not a list
            // throws ClassCastException here.
            this.viewModel.teacherGroups.setValue((java.util.List) ((nl.teltenix.child.model.State.Success) state).getData());
            // The outcome is a Success built with 0 and TRUE. Observers learn only that sign-in
            // succeeded, not the list itself.
            result = new nl.teltenix.child.model.State.Success(0, java.lang.Boolean.TRUE);
        } else if (state instanceof nl.teltenix.child.model.State.Error) {
            nl.teltenix.child.model.State.Error error = (nl.teltenix.child.model.State.Error) state;
            // The Error is rebuilt through createError from its message and its technical message,
            // rather than passed on as the same object.
            result = nl.teltenix.child.model.State.Companion.createError(error.getMessage(), error.getTechnicalMessage());
        } else {
            return kotlin.Unit.INSTANCE;
        }
        this.viewModel.teacherGroupsEvent.setValue(result);
        return kotlin.Unit.INSTANCE;
    }
}
