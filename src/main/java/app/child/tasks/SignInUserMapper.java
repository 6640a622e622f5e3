/*
 * Completes a switch between users. On success, user becomes selectedUser, otherUser becomes the
 * current user, and Success carrying otherUser is posted to errorEvent. An Error is rebuilt with
 * createError from its messages, and every other state becomes createError with no messages.
 */
package app.child.tasks;

import nl.teltenix.child.model.State;
import nl.teltenix.child.model.User;
import nl.teltenix.child.ui.viewmodels.SignInViewModel;

public final class SignInUserMapper implements kotlinx.coroutines.flow.FlowCollector {

    public final SignInViewModel viewModel;

    public final User user;

    public final User otherUser;

    /**
     * The view model comes last as a parameter but is assigned first, so callers must pass the
     * users in the order user, otherUser.
     */
    public SignInUserMapper(User user, User otherUser, SignInViewModel signInViewModel) {
        this.viewModel = signInViewModel;
        this.user = user;
        this.otherUser = otherUser;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        State state = (State) obj;
        if (state instanceof State.Success) {
            viewModel.selectedUser = this.user;
            viewModel.setCurrentUser(this.otherUser);
            viewModel.errorEvent.setValue(new State.Success(0, this.otherUser));
        } else if (state instanceof State.Error) {
            State.Error error = (State.Error) state;
            viewModel.errorEvent.setValue(State.Companion.createError(error.getMessage(), error.getTechnicalMessage()));
        } else {
            // Loading and Cancelled are both reported as errors without message or technical
            // message.
            viewModel.errorEvent.setValue(State.Companion.createError(null, null));
        }
        return unit;
    }
}
