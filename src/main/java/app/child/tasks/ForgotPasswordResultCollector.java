/*
 * Maps the user returned by a forgot-password request onto successEvent of
 * ForgotPasswordViewModel. A success with a status code of 210 or more becomes an Error tagged by
 * its code, and the view model's user is left alone. Other successes store the user and pass the
 * state on, as do Loading and Error states.
 */
package app.child.tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import nl.teltenix.child.model.State;
import nl.teltenix.child.model.User;
import nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel;
import app.util.AppUtils;

public final class ForgotPasswordResultCollector implements FlowCollector<State<? extends User>> {
    public final ForgotPasswordViewModel viewModel;

    public ForgotPasswordResultCollector(ForgotPasswordViewModel forgotPasswordViewModel) {
        this.viewModel = forgotPasswordViewModel;
    }

    @Override
    public final Object emit(State<? extends User> state, Continuation<? super Unit> $completion) {
        if (state instanceof State.Success) {
            User user = (User) ((State.Success) state).getData();
            // A null status code counts as success.
            Integer statusCode = user.getStatusCode();
            // Status codes of 210 and above are reported as errors.
            if (statusCode != null && statusCode.intValue() >= 210) {
                // Code 213 gets no message, only the technical tag; for example, 212 falls through
                // to the generic soft_error case below.
                if (statusCode.intValue() == 213) {
                    this.viewModel.successEvent.setValue(new State.Error<>(0, null, "license_expired"));
                    return Unit.INSTANCE;
                }
                String joinErrorMessages = AppUtils.joinErrorMessages(user.getMessages());
                if (statusCode.intValue() == 214) {
                    this.viewModel.successEvent.setValue(new State.Error<>(0, joinErrorMessages, "status_code_214"));
                    return Unit.INSTANCE;
                }
                this.viewModel.successEvent.setValue(new State.Error<>(0, joinErrorMessages, "soft_error"));
                return Unit.INSTANCE;
            }
            // Only reached for codes below 210 or a null code.
            this.viewModel.user = user;
        }
        this.viewModel.successEvent.setValue(state);
        return Unit.INSTANCE;
    }
}
