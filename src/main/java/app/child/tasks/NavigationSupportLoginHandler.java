/*
 * Opens the login page after a web-token request, with or without the token. A success body is
 * parsed as JSON for its "nwt" value. When the value is found, the page opens with "nwt=<value>"
 * and webTokenEvent gets Success(true). Every other path opens the page without parameters, and an
 * Error is also posted to webTokenEvent.
 */
package app.child.tasks;

import android.content.Context;

import com.google.firebase.crashlytics.ktx.FirebaseCrashlyticsKt;
import com.google.firebase.ktx.Firebase;

import app.webui.LegalDocument;
import nl.teltenix.child.model.State;
import nl.teltenix.child.ui.viewmodels.NavigationSupportViewModel;
import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class NavigationSupportLoginHandler implements kotlinx.coroutines.flow.FlowCollector {

    public final Context context;

    public final NavigationSupportViewModel viewModel;

    public NavigationSupportLoginHandler(Context context, NavigationSupportViewModel navigationSupportViewModel) {
        this.context = context;
        this.viewModel = navigationSupportViewModel;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        String nwt;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        State state = (State) obj;
        if (state instanceof State.Success) {
            String data = (String) ((State.Success) state).getData();
            try {
                // With null as the fallback, a body lacking the "nwt" key yields null and falls
                // through to the page without parameters.
                nwt = new JSONObject(data).optString("nwt", null);
            } catch (JSONException e) {
                // Malformed JSON is recorded to Crashlytics instead of being thrown, and the page
                // still opens without a token.
                FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).recordException(e);
                nwt = null;
            }
            if (nwt != null) {
                AppUtils.openLegalPage(context, viewModel.appEnvironment, LegalDocument.LOGIN, "nwt=".concat(nwt));
                viewModel.webTokenEvent.setValue(new State.Success(0, Boolean.TRUE));
                // Returning here keeps the page from being opened a second time below.
                return unit;
            }
        } else if (state instanceof State.Error) {
            State.Error error = (State.Error) state;
            // The HTTP code is replaced by 0, and only the message texts are carried over.
            viewModel.webTokenEvent.setValue(new State.Error(0, error.getMessage(), error.getTechnicalMessage()));
        }
        // Reached for errors, for Loading and Cancelled, and for a success without a token, so
        // each of these opens the login page with no extra parameter.
        AppUtils.openLegalPage(context, viewModel.appEnvironment, LegalDocument.LOGIN, null);
        return unit;
    }
}
