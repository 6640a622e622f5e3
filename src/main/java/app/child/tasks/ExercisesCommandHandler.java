package app.child.tasks;

import android.app.Activity;
import android.webkit.WebView;

import com.google.firebase.crashlytics.ktx.FirebaseCrashlyticsKt;
import com.google.firebase.ktx.Firebase;

import java.util.Iterator;

import nl.teltenix.child.model.Command;
import nl.teltenix.child.model.CommandContainer;
import nl.teltenix.child.model.ItemResult;
import nl.teltenix.child.model.State;
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel;
import app.util.AppUtils;

public final class ExercisesCommandHandler implements kotlinx.coroutines.flow.FlowCollector {

    public final ExercisesViewModel viewModel;

    public final Activity activity;

    public final WebView webView;

    public final String script;

    public ExercisesCommandHandler(ExercisesViewModel viewModel, Activity activity2, WebView webView2, String str) {
        this.viewModel = viewModel;
        this.activity = activity2;
        this.webView = webView2;
        this.script = str;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ExercisesViewModel viewModel = this.viewModel;
        State state = (State) obj;
        if (state instanceof State.Success) {
            CommandContainer commandContainer = (CommandContainer) ((State.Success) state).getData();
            // Redirect commands are handled in order of priority; any of them stops further processing
            Iterator it = commandContainer.getCommands().iterator();
            while (it.hasNext()) {
                Command command = (Command) it.next();
                if (kotlin.jvm.internal.Intrinsics.areEqual(command.getCommand(), "command_redirect") && kotlin.jvm.internal.Intrinsics.areEqual(command.getRedirect(), "/app/reloadPage")) {
                    Firebase firebase5 = Firebase.INSTANCE;
                    FirebaseCrashlyticsKt.getCrashlytics(firebase5).log("redirect command -> reload page");
                    viewModel.reloadEvent.setValue(Boolean.TRUE);
                    return unit;
                }
            }
            Iterator it1 = commandContainer.getCommands().iterator();
            while (it1.hasNext()) {
                Command command = (Command) it1.next();
                if (kotlin.jvm.internal.Intrinsics.areEqual(command.getCommand(), "command_redirect")
                        && (kotlin.jvm.internal.Intrinsics.areEqual(command.getRedirect(), "/subscription/required") || kotlin.jvm.internal.Intrinsics.areEqual(command.getRedirect(), "/subscription/benefit"))) {
                    Firebase firebase = Firebase.INSTANCE;
                    FirebaseCrashlyticsKt.getCrashlytics(firebase).log("redirect command -> subscription");
                    viewModel.playEvent.setValue(Boolean.TRUE);
                    return unit;
                }
            }
            Iterator it2 = commandContainer.getCommands().iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                Command command2 = (Command) it2.next();
                if (kotlin.jvm.internal.Intrinsics.areEqual(command2.getCommand(), "command_redirect")) {
                    String redirect2 = command2.getRedirect();
                    if (redirect2 != null && kotlin.text.StringsKt.contains(redirect2, "/app/exercise_complete", false)) {
                        String message = "redirect command -> exercise complete";
                        if (message != null) {
                            Firebase firebase2 = Firebase.INSTANCE;
                            FirebaseCrashlyticsKt.getCrashlytics(firebase2).log(message);
                        }
                        viewModel.finishEvent.setValue(command2);
                        return unit;
                    }
                }
            }
            ItemResult itemResult = commandContainer.getItemResult();
            if (itemResult != null) {
                String str2 = "sending item result to view. total=" + itemResult.getTotalCompleted() + " percentageDone=" + (((float) itemResult.getPDone()) / 100.0f);
                if (str2 != null) {
                    Firebase firebase3 = Firebase.INSTANCE;
                    FirebaseCrashlyticsKt.getCrashlytics(firebase3).log(str2);
                }
                viewModel.itemResult.setValue(itemResult);
            }
            String javascript = AppUtils.buildJsCommands(commandContainer.getCommands());
            String str3 = "executableJavascript: ".concat(javascript);
            if (str3 != null) {
                Firebase firebase4 = Firebase.INSTANCE;
                FirebaseCrashlyticsKt.getCrashlytics(firebase4).log(str3);
            }
            ExercisesViewModel.evaluateScript(this.activity, this.webView, javascript, new DispatchingCallback(this.viewModel, this.activity, this.webView, this.script, 4));
            return unit;
        } else if (state instanceof State.Error) {
            String str4 = "redirect command -> reload page";
            if (str4 != null) {
                Firebase firebase6 = Firebase.INSTANCE;
                FirebaseCrashlyticsKt.getCrashlytics(firebase6).log(str4);
            }
            viewModel.reloadEvent.setValue(Boolean.TRUE);
        }
        return unit;
    }
}
