/*
 * Runs a successful list result as JavaScript inside a WebView: AppUtils.buildJsCommands turns the
 * list into script, the script is logged to Crashlytics, and ExercisesViewModel.evaluateScript
 * runs it with the activity and the default script callbacks. Loading and Error states do nothing.
 */
package app.child.tasks;

import android.app.Activity;
import android.webkit.WebView;
import com.google.firebase.crashlytics.ktx.FirebaseCrashlyticsKt;
import com.google.firebase.ktx.Firebase;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import nl.teltenix.child.model.State;
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel;
import app.util.AppUtils;

public final class ExerciseWebViewCollector implements FlowCollector<State<? extends List<?>>> {
    public final Activity activity;
    public final ExercisesViewModel viewModel;
    public final WebView webView;

    public ExerciseWebViewCollector(ExercisesViewModel exercisesViewModel, Activity activity, WebView webView) {
        this.viewModel = exercisesViewModel;
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public final Object emit(State<? extends List<?>> state, Continuation<? super Unit> $completion) {
        if (state instanceof State.Success) {
            String javascript = AppUtils.buildJsCommands((List) ((State.Success) state).getData());
            // The full script text is written to the Crashlytics log before it runs, so it appears
            // alongside any crash report that follows.
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).log(javascript);
            ExercisesViewModel.evaluateScript(this.activity, this.webView, javascript, ScriptCallbacks.DEFAULT);
        }
        return Unit.INSTANCE;
    }
}
