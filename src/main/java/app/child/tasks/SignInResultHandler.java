/*
 * Handles the outcome of a sign-in request and drives the sign-in screen's events. On success the
 * returned user always becomes the current user, and its status code then decides what happens. A
 * missing code or one below 210 saves the credentials and may raise a one-time notice; the
 * original success is then posted to errorEvent. Higher codes become Error or Cancelled states,
 * with the fields marked invalid as needed. A request Error is shown as a message and posted as
 * Cancelled, and any other state is passed on unchanged.
 */
package app.child.tasks;

import android.content.Context;
import android.content.SharedPreferences;

import storage.SecureStorage;
import nl.teltenix.child.R;
import nl.teltenix.child.model.State;
import nl.teltenix.child.model.User;
import nl.teltenix.child.model.UserRole;
import nl.teltenix.child.ui.viewmodels.SignInViewModel;
import app.util.AppUtils;

public final class SignInResultHandler implements kotlinx.coroutines.flow.FlowCollector {

    public final SignInViewModel viewModel;

    public final Context context;

    /**
     * The entered username and password, written to SecureStorage on accepted sign-in; they are
     * kept apart from viewModel.username and viewModel.password, which are cleared.
     */
    public final String username;

    public final String password;

    public SignInResultHandler(SignInViewModel viewModel, Context context, String str, String str2) {
        this.viewModel = viewModel;
        this.context = context;
        this.username = str;
        this.password = str2;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        State state;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Context context = this.context;
        SignInViewModel viewModel = this.viewModel;
        State state3 = (State) obj;
        if (state3 instanceof State.Success) {
            State.Success success = (State.Success) state3;
            viewModel.setCurrentUser((User) success.getData());
            User user = (User) success.getData();
            Integer statusCode = user.getStatusCode();
            // A null status is accepted; for example 200 is accepted while 213 and 214 go to the
            // else branch.
            if (statusCode == null || statusCode.intValue() < 210) {
                viewModel.username = null;
                viewModel.password = null;
                // If initStorage fails, nothing is persisted, but sign-in still completes and the
                // success is posted.
                if (viewModel.initStorage(context)) {
                    SecureStorage.put(this.username, "username");
                    SecureStorage.put(this.password, "password");
                    SecureStorage.put(user.getApiToken(), "apiToken");
                }
                String rawRole = user.getRawRole();
                // z starts true only when the raw role equals the parent or teacher raw value.
                boolean z = kotlin.jvm.internal.Intrinsics.areEqual(rawRole, UserRole.PARENT.getRawValue()) || kotlin.jvm.internal.Intrinsics.areEqual(rawRole, UserRole.TEACHER.getRawValue());
                if (z) {
                    // The functionality notice is shown only once per user and role
                    String str = "user_" + user.getId() + "_" + user.getRawRole() + "_functionality_notice";
                    SharedPreferences prefs = context.getSharedPreferences("settings", 0);
                    // The flag is read and then set before the notice event fires. z stays true
                    // only when the flag was unset, so a second sign-in with the same key posts
                    // nothing.
                    boolean b = prefs.getBoolean(str, false);
                    if (!b) {
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putBoolean(str, true);
                        edit.apply();
                    }
                    if (!b) {
                        z = true;
                    } else {
                        z = false;
                    }
                }
                if (z) {
                    viewModel.functionalityNoticeEvent.setValue(Boolean.TRUE);
                }
            } else {
                // 213 returns before the messages are joined, with a null message and
                // "license_expired" as technical message.
                int intValue = statusCode.intValue();
                event.SingleLiveEvent stateEvent = viewModel.errorEvent;
                if (intValue == 213) {
                    stateEvent.setValue(new State.Error(0, null, "license_expired"));
                    return unit;
                }
                // The user's messages are joined into one string, which is used both for the
                // comparison below and as the displayed text.
                String messages = AppUtils.joinErrorMessages(user.getMessages());
                if (statusCode.intValue() == 214) {
                    stateEvent.setValue(new State.Error(0, messages, "status_code_214"));
                    return unit;
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(messages, "invalid.password.api")) {
                    viewModel.errorMessage.setValue(context.getString(R.string.message_invalid_login_credentials));
                    Boolean bool = Boolean.TRUE;
                    viewModel.usernameInvalid.setValue(bool);
                    viewModel.passwordInvalid.setValue(bool);
                    stateEvent.setValue(new State.Cancelled());
                    return unit;
                } else {
                    viewModel.errorMessage.setValue(messages);
                    Boolean bool2 = Boolean.TRUE;
                    viewModel.usernameInvalid.setValue(bool2);
                    viewModel.passwordInvalid.setValue(bool2);
                    stateEvent.setValue(new State.Cancelled());
                    return unit;
                }
            }
            // An accepted sign-in falls through, so the original Success is posted to errorEvent
            // below.
            state = state3;
        } else if (state3 instanceof State.Error) {
            String message = ((State.Error) state3).getMessage();
            if (message == null) {
                // Falls back to the localized failed-login text when the error carries no message.
                message = context.getString(R.string.message_failed_to_log_in);
            }
            Boolean bool3 = Boolean.TRUE;
            viewModel.usernameInvalid.setValue(bool3);
            viewModel.passwordInvalid.setValue(bool3);
            viewModel.errorMessage.setValue(message);
            event.SingleLiveEvent stateEvent = viewModel.errorEvent;
            // The Error itself is never posted: the screen gets the message and invalid flags
            // first, then a Cancelled state.
            State state2 = new State.Cancelled();
            stateEvent.setValue(state2);
            return unit;
        } else {
            // Loading, Cancelled and any other state are passed to errorEvent unchanged.
            state = state3;
        }
        viewModel.errorEvent.setValue(state);
        return unit;
    }
}
