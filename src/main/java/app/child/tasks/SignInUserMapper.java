package app.child.tasks;

import nl.teltenix.child.model.State;
import nl.teltenix.child.model.User;
import nl.teltenix.child.ui.viewmodels.SignInViewModel;

public final class SignInUserMapper implements bc.f_2 {

    public final SignInViewModel viewModel;

    public final User user;

    public final User otherUser;

    public SignInUserMapper(User user, User user2, SignInViewModel signInViewModel) {
        this.viewModel = signInViewModel;
        this.user = user;
        this.otherUser = user2;
    }

    @Override
    public final Object b(Object obj, a9.d_2 continuation) {
        w8.q_2 unit = w8.q_2.a;
        SignInViewModel viewModel = this.viewModel;
        State state = (State) obj;
        if (state instanceof State.Success) {
            viewModel.selectedUser = this.user;
            User user = this.otherUser;
            viewModel.setCurrentUser(user);
            j8.b_2 stateEvent = viewModel.errorEvent;
            stateEvent.k(new State.Success(0, user));
        } else if (state instanceof State.Error) {
            j8.b_2 stateEvent2 = viewModel.errorEvent;
            State.Companion companion = State.Companion;
            State.Error error = (State.Error) state;
            stateEvent2.k(((State.Companion) null).createError(companion, error.getMessage(), error.getTechnicalMessage()));
        } else {
            State.Companion companion2 = State.Companion;
            viewModel.errorEvent.k(((State.Companion) null).createError(companion2, null, null));
        }
        return unit;
    }
}
