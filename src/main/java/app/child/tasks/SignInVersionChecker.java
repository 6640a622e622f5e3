/*
 * Checks whether the server requires a newer app. On success it compares the server's current
 * major version with the major part of the built-in version string, and it posts the
 * SupportedAppVersion to statusEvent only when the server's major is higher. Errors and other
 * states leave statusEvent untouched.
 */
package app.child.tasks;

import com.google.firebase.crashlytics.ktx.FirebaseCrashlyticsKt;
import com.google.firebase.ktx.Firebase;

import nl.teltenix.child.model.State;
import nl.teltenix.child.model.SupportedAppVersion;
import nl.teltenix.child.ui.viewmodels.SignInViewModel;

public final class SignInVersionChecker implements kotlinx.coroutines.flow.FlowCollector {

    public final SignInViewModel model;

    public SignInVersionChecker(SignInViewModel signInViewModel) {
        this.model = signInViewModel;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        State state = (State) obj;
        if (state instanceof State.Success) {
            SupportedAppVersion supportedAppVersion = (SupportedAppVersion) ((State.Success) state).getData();
            // A success without data is skipped, and no log is written for it.
            if (supportedAppVersion != null) {
                // substringBefore keeps the text before the first dot, so "1.4.1" gives "1" and
                // then 1. The third argument is returned only when no dot exists, and a
                // non-numeric part yields null, which becomes 0 below.
                Integer parsedVersion = kotlin.text.StringsKt.toIntOrNull(kotlin.text.StringsKt.substringBefore("1.4.1", ".", "0"));
                int currentVersion;
                if (parsedVersion != null) {
                    currentVersion = parsedVersion.intValue();
                } else {
                    currentVersion = 0;
                }
                // The comparison is strictly greater: a server major of 1 against local 1 needs no
                // update, while 2 posts to statusEvent.
                if (supportedAppVersion.getCurrentMajorVersion() > currentVersion) {
                    FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).log("Yes, update you must");
                    this.model.statusEvent.setValue(supportedAppVersion);
                } else {
                    FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).log("Nope. everything is fine. No mandatory update");
                }
            }
        } else if (state instanceof State.Error) {
            // Errors of the version check are ignored
        }
        return kotlin.Unit.INSTANCE;
    }
}
