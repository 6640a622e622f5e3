/*
 * Checks the HTTP code of a successful authentication request for SignInViewModel. Below 210 it
 * only writes a log line to Crashlytics. At 210 or above it records an exception there and sets
 * configEvent to true. Loading and Error states change nothing.
 */
package app.child.tasks;

import com.google.firebase.crashlytics.ktx.FirebaseCrashlyticsKt;
import com.google.firebase.ktx.Firebase;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import nl.teltenix.child.model.State;
import nl.teltenix.child.ui.viewmodels.SignInViewModel;

public final class SignInAuthCheckCollector implements FlowCollector<State<? extends String>> {
    public final SignInViewModel viewModel;

    public SignInAuthCheckCollector(SignInViewModel signInViewModel) {
        this.viewModel = signInViewModel;
    }

    @Override
    public final Object emit(State<? extends String> state, Continuation<? super Unit> $completion) {
        if (state instanceof State.Success) {
            // Status codes of 210 and above mean the authentication failed.
            if (((State.Success) state).getHttpCode() < 210) {
                FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).log("authentication is OK");
            } else {
                FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE)
                        .recordException(new Throwable("authentication is NOT OK. Sign out, back to square one."));
                // configEvent is set only after the exception is recorded; for example, a code of
                // 401 reaches this line, while 200 does not.
                this.viewModel.configEvent.setValue(Boolean.TRUE);
            }
        } else if (state instanceof State.Error) {
        }
        return Unit.INSTANCE;
    }
}
