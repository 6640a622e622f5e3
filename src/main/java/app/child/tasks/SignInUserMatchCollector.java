/*
 * Picks the user whose id equals existingUser's id from a list of users returned on sign-in, links
 * it to user as its parent and asks SignInViewModel to switch to it. An empty list or no match
 * posts an error with no messages to studentsEvent. Error states are forwarded there with their
 * messages, and Loading states do nothing.
 */
package app.child.tasks;

import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import nl.teltenix.child.model.State;
import nl.teltenix.child.model.User;
import nl.teltenix.child.ui.viewmodels.SignInViewModel;

public final class SignInUserMatchCollector implements FlowCollector<State<? extends List<? extends User>>> {
    /**
     * Only its id is read, to choose the matching user from the list.
     */
    public final User existingUser;
    public final SignInViewModel viewModel;
    /**
     * Becomes the parent of the matched user and is passed as the second argument of switchUser.
     */
    public final User user;

    public SignInUserMatchCollector(User user, User existingUser, SignInViewModel signInViewModel) {
        this.user = user;
        this.viewModel = signInViewModel;
        this.existingUser = existingUser;
    }

    @Override
    public final Object emit(State<? extends List<? extends User>> state, Continuation<? super Unit> $completion) {
        if (state instanceof State.Success) {
            // Look for the returned user with the same id as the existing one.
            Iterator it = ((Iterable) ((State.Success) state).getData()).iterator();
            Object match = null;
            while (it.hasNext()) {
                Object next = it.next();
                // The first match wins; later users with the same id are not looked at.
                if (((User) next).getId() == this.existingUser.getId()) {
                    match = next;
                    break;
                }
            }
            User user = (User) match;
            if (user != null) {
                user.setParentUserId(Integer.valueOf(this.user.getId()));
                this.viewModel.switchUser(user, this.user);
            } else {
                // If no user matches, studentsEvent gets an error with no message.
                this.viewModel.studentsEvent.setValue(State.Companion.createError(null, null));
            }
        } else if (state instanceof State.Error) {
            State.Error error = (State.Error) state;
            this.viewModel.studentsEvent.setValue(State.Companion.createError(error.getMessage(), error.getTechnicalMessage()));
        }
        return Unit.INSTANCE;
    }
}
