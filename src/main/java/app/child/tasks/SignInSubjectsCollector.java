/*
 * Handles a JSON object of subject keys and numeric flags for SignInViewModel. Each key is cut to
 * at most two characters and sorted as enabled or disabled by its flag. The enabled list goes out
 * as a Success on countriesEvent. Error states are copied into a new Error with the same messages,
 * and Loading states are ignored.
 */
package app.child.tasks;

import com.google.firebase.crashlytics.ktx.FirebaseCrashlyticsKt;
import com.google.firebase.ktx.Firebase;
import java.util.ArrayList;
import java.util.Iterator;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import nl.teltenix.child.model.State;
import nl.teltenix.child.ui.viewmodels.SignInViewModel;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a subjects object into the codes of enabled subjects and posts them to countriesEvent.
 */
public final class SignInSubjectsCollector implements FlowCollector<State<? extends String>> {
    public final SignInViewModel viewModel;

    public SignInSubjectsCollector(SignInViewModel signInViewModel) {
        this.viewModel = signInViewModel;
    }

    @Override
    public final Object emit(State<? extends String> state, Continuation<? super Unit> $completion) {
        if (state instanceof State.Success) {
            String data = (String) ((State.Success) state).getData();
            try {
                JSONObject subjects = new JSONObject(data);
                ArrayList<String> disabledSubjects = new ArrayList<>();
                ArrayList<String> enabledSubjects = new ArrayList<>();
                // Codes keep the order in which keys() returns the keys, and duplicates stay: keys
                // "abX" and "abY", both enabled, give ["ab","ab"].
                Iterator<String> keys = subjects.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // A subject is reported by the first two characters of its key.
                    String code;
                    // Keys shorter than two characters are kept whole, since substring(0, 2) would
                    // throw on them.
                    if (key.length() < 2) {
                        code = key;
                    } else {
                        code = key.substring(0, 2);
                    }
                    // optInt returns 0 for a flag that is 0, missing or not a number, so all of
                    // those count as disabled; for example {"abc":1,"de":0,"f":2} posts
                    // ["ab","f"].
                    if (subjects.optInt(key) == 0) {
                        disabledSubjects.add(code);
                        continue;
                    }
                    enabledSubjects.add(code);
                }
                this.viewModel.countriesEvent.setValue(new State.Success<>(0, enabledSubjects));
            } catch (JSONException e) {
                // Malformed JSON is only recorded, and countriesEvent receives no value.
                FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).recordException(e);
            }
        } else if (state instanceof State.Error) {
            State.Error error = (State.Error) state;
            this.viewModel.countriesEvent.setValue(new State.Error<>(0, error.getMessage(), error.getTechnicalMessage()));
        }
        return Unit.INSTANCE;
    }
}
