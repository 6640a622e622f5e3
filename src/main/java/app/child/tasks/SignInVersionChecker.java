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
        boolean z = state instanceof State.Success;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        SignInViewModel signInViewModel = this.model;
        if (z) {
            SupportedAppVersion supportedAppVersion = (SupportedAppVersion) ((State.Success) state).getData();
            if (supportedAppVersion != null) {
                Integer parsedVersion = kotlin.text.StringsKt.toIntOrNull(kotlin.text.StringsKt.substringBefore("1.4.1", ".", "0"));
                int currentVersion;
                if (parsedVersion != null) {
                    currentVersion = parsedVersion.intValue();
                } else {
                    currentVersion = 0;
                }
                if (supportedAppVersion.getCurrentMajorVersion() > currentVersion) {
                    Firebase firebase = Firebase.INSTANCE;
                    FirebaseCrashlyticsKt.getCrashlytics(firebase).log("Yes, update you must");
                    signInViewModel.statusEvent.setValue(supportedAppVersion);
                } else {
                    Firebase firebase2 = Firebase.INSTANCE;
                    FirebaseCrashlyticsKt.getCrashlytics(firebase2).log("Nope. everything is fine. No mandatory update");
                }
            }
        } else if (state instanceof State.Error) {
            // Errors of the version check are ignored
        }
        return unit;
    }
}
