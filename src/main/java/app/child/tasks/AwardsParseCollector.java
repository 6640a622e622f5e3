/*
 * Turns a JSON payload of awards into a list of award URLs and posts it as a Success to the awards
 * live data of AwardsViewModel. The payload is read first as a JSON object and then as an array;
 * if neither parses, the exception goes to Crashlytics and nothing is posted. Error states are
 * copied into a new Error with the same message and technical message, and Loading states are
 * ignored.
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
import nl.teltenix.child.ui.viewmodels.AwardsViewModel;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AwardsParseCollector implements FlowCollector<State<? extends String>> {
    public final AwardsViewModel viewModel;

    public AwardsParseCollector(AwardsViewModel awardsViewModel) {
        this.viewModel = awardsViewModel;
    }

    @Override
    public final Object emit(State<? extends String> state, Continuation<? super Unit> $completion) {
        if (state instanceof State.Success) {
            String data = (String) ((State.Success) state).getData();
            ArrayList<JSONObject> awards;
            // The awards come either as an object keyed by id or as an array.
            try {
                JSONObject awardsObject = new JSONObject(data);
                awards = new ArrayList<>();
                Iterator<String> keys = awardsObject.keys();
                while (keys.hasNext()) {
                    JSONObject award = awardsObject.optJSONObject(keys.next());
                    // Values that are not JSON objects are skipped, so
                    // {"a":{"awardUrl":"x"},"b":5} gives one award.
                    if (award != null) {
                        awards.add(award);
                    }
                }
            } catch (JSONException e) {
                // Reached when the data is not a JSON object, for example a top-level array, which
                // makes the JSONObject constructor throw.
                try {
                    JSONArray awardsArray = new JSONArray(data);
                    awards = new ArrayList<>();
                    int length = awardsArray.length();
                    if (length >= 0) {
                        int i = 0;
                        while (true) {
                            // optJSONObject returns null for entries that are not objects and for
                            // indexes past the end, so those are skipped.
                            JSONObject award = awardsArray.optJSONObject(i);
                            if (award != null) {
                                awards.add(award);
                            }
                            if (i == length) {
                                break;
                            }
                            i++;
                        }
                    }
                } catch (JSONException e1) {
                    FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).recordException(e1);
                    // A null list marks that neither shape parsed and leaves the awards value
                    // unchanged.
                    awards = null;
                }
            }
            if (awards != null) {
                ArrayList<String> awardUrls = new ArrayList<>();
                for (JSONObject award : awards) {
                    // optString gives an empty string when an award has no awardUrl, so the list
                    // keeps one entry per award.
                    awardUrls.add(award.optString("awardUrl"));
                }
                this.viewModel.awards.setValue(new State.Success<>(0, awardUrls));
            }
        } else if (state instanceof State.Error) {
            State.Error error = (State.Error) state;
            this.viewModel.awards.setValue(new State.Error<>(0, error.getMessage(), error.getTechnicalMessage()));
        }
        return Unit.INSTANCE;
    }
}
