/*
 * Runs a list of commands as JavaScript in the WebView. Each success payload is compiled with
 * buildJsCommands, logged and evaluated with the default script callback. Error, Loading and
 * Cancelled emissions are ignored, so no script runs for them.
 */
package app.child.tasks;

import android.app.Activity;
import android.webkit.WebView;

import com.google.firebase.crashlytics.ktx.FirebaseCrashlyticsKt;
import com.google.firebase.ktx.Firebase;

import java.util.List;

import nl.teltenix.child.model.State;
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel;
import app.util.AppUtils;

public final class ExercisesScriptHandler implements kotlinx.coroutines.flow.FlowCollector {

    public final ExercisesViewModel viewModel;

    public final Activity activity;

    public final WebView webView;

    public ExercisesScriptHandler(ExercisesViewModel viewModel, Activity activity, WebView webView) {
        this.viewModel = viewModel;
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        State state = (State) obj;
        if (state instanceof State.Success) {
            // The payload is cast to a raw List with no check of element types, and
            // buildJsCommands decides how each element is used.
            String javascript = AppUtils.buildJsCommands((List) ((State.Success) state).getData());
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).log(javascript);
            ExercisesViewModel.evaluateScript(this.activity, this.webView, javascript, ScriptCallbacks.DEFAULT);
        }
        return unit;
    }
}
