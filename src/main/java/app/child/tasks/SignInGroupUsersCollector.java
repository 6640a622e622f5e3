/*
 * Turns each State of a users request into at most one studentsEvent update, and on Success writes
 * the list to students first. Every branch returns Unit without suspending.
 */
package app.child.tasks;

import java.util.ArrayList;

/**
 * Handles the users result. On Success, every user gets the signed-in user's id as parent id
 * before the list is published. Loading and any other state return without touching the view
 * model.
 */
public final class SignInGroupUsersCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final nl.teltenix.child.model.User user;
    public final nl.teltenix.child.ui.viewmodels.SignInViewModel viewModel;

    public SignInGroupUsersCollector(nl.teltenix.child.model.User user, nl.teltenix.child.ui.viewmodels.SignInViewModel signInViewModel) {
        this.user = user;
        this.viewModel = signInViewModel;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        nl.teltenix.child.model.State result;
        nl.teltenix.child.model.State state = (nl.teltenix.child.model.State) obj;
        if (state instanceof nl.teltenix.child.model.State.Success) {
            ArrayList users = new ArrayList();
            // The data must be a List of User; other data throws ClassCastException before
            // students or studentsEvent is written.
            java.util.Iterator it = ((java.util.List) ((nl.teltenix.child.model.State.Success) state).getData()).iterator();
            while (it.hasNext()) {
                nl.teltenix.child.model.User user = (nl.teltenix.child.model.User) it.next();
                // The id is read from the same user on every pass, so all entries share one parent
                // id. An empty list still publishes an empty list and a Success.
                int id = this.user.getId();
                // Each User is changed in place and the same object is added, so the new list
                // shares its entries with the Success data. Example: a signed-in id of 7 and three
                // users give three entries with parent id 7, then Success(0, true).
                user.setParentUserId(new java.lang.Integer(id));
                users.add(user);
            }
            // The tagged list goes to students, while studentsEvent gets only a Boolean
            // Success, never the list itself.
            this.viewModel.students.setValue(users);
            result = new nl.teltenix.child.model.State.Success(0, java.lang.Boolean.TRUE);
        } else if (state instanceof nl.teltenix.child.model.State.Error) {
            nl.teltenix.child.model.State.Error error = (nl.teltenix.child.model.State.Error) state;
            // Rebuilt through createError from the message and the technical message, so only
            // those two fields pass on.
            result = nl.teltenix.child.model.State.Companion.createError(error.getMessage(), error.getTechnicalMessage());
        } else {
            return kotlin.Unit.INSTANCE;
        }
        // On Success, students has already been written here, so an observer of studentsEvent
        // finds the list in place.
        this.viewModel.studentsEvent.setValue(result);
        return kotlin.Unit.INSTANCE;
    }
}
