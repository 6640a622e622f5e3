/*
 * Receives JSON text from page JavaScript, logs it to Crashlytics and routes it by its "function"
 * field: audio requests and answers go straight to the view model, and explanation requests launch
 * a coroutine in the view model's scope with the URL-decoded formData. The held user, activity and
 * web view travel with every call. Parse and decode failures are recorded rather than thrown, and
 * unknown functions do nothing.
 */
package app.webui;

import app.child.tasks.ExerciseWebViewLambda;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelKt;

import com.google.firebase.crashlytics.ktx.FirebaseCrashlyticsKt;
import com.google.firebase.ktx.Firebase;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import kotlinx.coroutines.BuildersKt;

import nl.teltenix.child.extensions_helpers.VideoEnabledWebView;
import nl.teltenix.child.model.User;
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebMessageBridge {
    public final Activity activity;
    public final ExercisesViewModel viewModel;
    public final User user;
    public final WebView webView;

    public WebMessageBridge(User user, FragmentActivity activity, VideoEnabledWebView webView, ExercisesViewModel viewModel) {
        this.user = user;
        this.activity = activity;
        this.webView = webView;
        this.viewModel = viewModel;
    }

    // Dispatches a JSON message from the page by its "function" field.
    @JavascriptInterface
    public final void postMessage(String message) throws UnsupportedEncodingException {
        String logMessage = "Received message from Webview: ".concat(message);
        if (logMessage != null) {
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).log(logMessage);
        }
        try {
            JSONObject object = new JSONObject(message);
            // optString gives "" when the key is missing, so such a message falls to default and
            // does nothing.
            String function = object.optString("function");
            if (function != null) {
                switch (function) {
                    case "getAudio":
                        viewModel.onAudioRequest(user, activity, webView, object);
                        break;
                    case "submitAnswer":
                        viewModel.onFormDataReceived(user, activity, webView, object);
                        break;
                    case "getExplanation": {
                        // Decoding runs before the has check. A missing key decodes "" to "".
                        // Malformed percent escapes throw IllegalArgumentException, caught below
                        // like malformed JSON.
                        String formData = URLDecoder.decode(object.optString("formData"), "UTF-8");
                        // For example formData "a%20b+c" decodes to "a b c", as URLDecoder also
                        // turns "+" into a space.
                        if (object.has("formData")) {
                            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE)
                                    .log("Received explanation request from WebView");
                            // Launched at once in viewModelScope, so it is cancelled when the view
                            // model is cleared.
                            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ExerciseWebViewLambda(viewModel, user, formData, activity, webView));
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        } catch (JSONException | IllegalArgumentException e) {
            // Other runtime exceptions, such as from the view model calls, are not caught and
            // leave postMessage.
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).recordException(e);
        }
    }
}
