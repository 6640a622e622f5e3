package app.child.tasks;

import java.util.ArrayList;
import java.util.List;

import nl.teltenix.child.model.State;
import nl.teltenix.child.model.User;
import nl.teltenix.child.ui.viewmodels.SignInViewModel;

//Collects the users of a sign-in and links each of them to the parent user
public final class SignInUsersCollector implements kotlinx.coroutines.flow.FlowCollector {

    public final User user;
    public final SignInViewModel viewModel;

    public SignInUsersCollector(User user, SignInViewModel viewModel) {
        this.user = user;
        this.viewModel = viewModel;
    }

    //Posts the users, then either selects the only user or signals the login event
    @Override
    public final Object emit(Object o, kotlin.coroutines.Continuation continuation) {
        State state = (State) o;
        if (state instanceof State.Success) {

            final ArrayList resultList = new ArrayList();
            final List<User> userList = (List<User>) ((State.Success) state).getData();
            for (User user : userList
            ) {
                // Each user is changed in place; this.user is needed because the loop variable
                // shadows the field.
                user.setParentUserId(this.user.getId());
                resultList.add(user);
            }
            viewModel.children.setValue(resultList);

            // Exactly one user is selected at once and posted on errorEvent; zero or several users
            // post true on childrenEvent instead.
            if (resultList.size() == 1) {
                viewModel.setCurrentUser((User) kotlin.collections.CollectionsKt.first(resultList));
                viewModel.errorEvent.setValue(new State.Success(0, kotlin.collections.CollectionsKt.first(resultList)));

            } else {
                viewModel.childrenEvent.setValue(new State.Success<>(0, Boolean.TRUE));
            }

        } else if (state instanceof State.Error) {
            State.Error error = (State.Error) state;
            viewModel.childrenEvent.setValue(State.Companion.createError(error.getMessage(), error.getTechnicalMessage()));
        }
        // Loading, Cancelled and other states post nothing.
        return kotlin.Unit.INSTANCE;
    }

}
