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

    public NavigationSupportLoginHandler(Context context2, NavigationSupportViewModel navigationSupportViewModel) {
        this.context = context2;
        this.viewModel = navigationSupportViewModel;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        String str;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Context context = this.context;
        NavigationSupportViewModel viewModel = this.viewModel;
        State state3 = (State) obj;
        if (state3 instanceof State.Success) {
            String str2 = (String) ((State.Success) state3).getData();
            try {
                str = new JSONObject(str2).optString("nwt", null);
            } catch (JSONException e) {
                Firebase firebase = Firebase.INSTANCE;
                FirebaseCrashlyticsKt.getCrashlytics(firebase).recordException(e);
                str = null;
            }
            if (str != null) {
                AppUtils.openLegalPage(context, viewModel.appEnvironment, LegalDocument.LOGIN, "nwt=".concat(str));
                viewModel.webTokenEvent.setValue(new State.Success(0, Boolean.TRUE));
                return unit;
            }
        } else if (state3 instanceof State.Error) {
            event.SingleLiveEvent stateEvent = viewModel.webTokenEvent;
            State.Error error = (State.Error) state3;
            String message = error.getMessage();
            String technicalMessage = error.getTechnicalMessage();
            stateEvent.setValue(new State.Error(0, message, technicalMessage));
        }
        AppUtils.openLegalPage(context, viewModel.appEnvironment, LegalDocument.LOGIN, null);
        return unit;
    }
}
