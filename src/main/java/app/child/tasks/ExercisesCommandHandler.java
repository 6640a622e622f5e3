/*
 * Turns a command response from the exercise page into view model events or JavaScript for the
 * WebView. On success, three full passes over the commands check redirects in fixed priority:
 * reload first, then subscription, then exercise complete. The first match posts one event and
 * ends processing. With no matching redirect, the optional item result is posted, and every
 * command is compiled to JavaScript and run in the WebView with a DispatchingCallback. An Error is
 * treated like a reload redirect, and other states do nothing.
 */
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

    /**
     * Passed unchanged to the DispatchingCallback that runs after the script.
     */
    public final String action;

    public ExercisesCommandHandler(ExercisesViewModel viewModel, Activity activity, WebView webView, String action) {
        this.viewModel = viewModel;
        this.activity = activity;
        this.webView = webView;
        this.action = action;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        State state = (State) obj;
        if (state instanceof State.Success) {
            CommandContainer commandContainer = (CommandContainer) ((State.Success) state).getData();
            // Redirect commands are handled in order of priority; any of them stops further processing
            Iterator it = commandContainer.getCommands().iterator();
            while (it.hasNext()) {
                Command command = (Command) it.next();
                // Both command name and redirect must match exactly. Because this pass covers the
                // whole list, a reload anywhere wins over an earlier subscription redirect: for
                // [subscription/required, reloadPage], only reloadEvent fires.
                if (kotlin.jvm.internal.Intrinsics.areEqual(command.getCommand(), "command_redirect") && kotlin.jvm.internal.Intrinsics.areEqual(command.getRedirect(), "/app/reloadPage")) {
                    FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).log("redirect command -> reload page");
                    viewModel.reloadEvent.setValue(Boolean.TRUE);
                    return unit;
                }
            }
            Iterator it1 = commandContainer.getCommands().iterator();
            while (it1.hasNext()) {
                Command command = (Command) it1.next();
                // Either subscription path sets playEvent, and this pass runs only when no reload
                // redirect was found.
                if (kotlin.jvm.internal.Intrinsics.areEqual(command.getCommand(), "command_redirect")
                        && (kotlin.jvm.internal.Intrinsics.areEqual(command.getRedirect(), "/subscription/required") || kotlin.jvm.internal.Intrinsics.areEqual(command.getRedirect(), "/subscription/benefit"))) {
                    FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).log("redirect command -> subscription");
                    viewModel.playEvent.setValue(Boolean.TRUE);
                    return unit;
                }
            }
            Iterator it2 = commandContainer.getCommands().iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                Command command = (Command) it2.next();
                if (kotlin.jvm.internal.Intrinsics.areEqual(command.getCommand(), "command_redirect")) {
                    String redirect = command.getRedirect();
                    // This is a substring test, so a redirect such as
                    // "/app/exercise_complete?id=3" also matches, while a null redirect is
                    // skipped. The whole Command is posted to finishEvent, so observers can read
                    // its redirect.
                    if (redirect != null && kotlin.text.StringsKt.contains(redirect, "/app/exercise_complete", false)) {
                        FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).log("redirect command -> exercise complete");
                        viewModel.finishEvent.setValue(command);
                        return unit;
                    }
                }
            }
            // Reached only when no redirect matched, and a response without an item result skips
            // this step.
            ItemResult itemResult = commandContainer.getItemResult();
            if (itemResult != null) {
                // The value from getPDone is divided by 100 for logging only; for example 75 is
                // logged as 0.75, while the view gets the unchanged ItemResult.
                FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).log("sending item result to view. total=" + itemResult.getTotalCompleted() + " percentageDone=" + (((float) itemResult.getPDone()) / 100.0f));
                viewModel.itemResult.setValue(itemResult);
            }
            // Every command is compiled, including redirects that matched no pass above.
            String javascript = AppUtils.buildJsCommands(commandContainer.getCommands());
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).log("executableJavascript: ".concat(javascript));
            ExercisesViewModel.evaluateScript(this.activity, this.webView, javascript, new DispatchingCallback(this.viewModel, this.activity, this.webView, this.action, 4));
            return unit;
        } else if (state instanceof State.Error) {
            // Uses the same log text and event as the reload redirect, so a failed request reloads
            // the page.
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).log("redirect command -> reload page");
            viewModel.reloadEvent.setValue(Boolean.TRUE);
        }
        return unit;
    }
}
