/*
 * Lets the WebView's first navigation through and afterwards only URLs containing "/api",
 * reloading each allowed URL itself with an extra "X-jre-device-os: Android" header. A blocked URL
 * is recorded in Crashlytics and, when host is set, switches the host fragment's view model state
 * to a server-error message. HTTP errors are logged with their status code only while host is set.
 */
package app.webui;

import app.child.tasks.StateHolderViewModel;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.crashlytics.ktx.FirebaseCrashlyticsKt;
import com.google.firebase.ktx.Firebase;

import java.util.HashMap;

import web.WebHost;

import nl.teltenix.child.R;
import nl.teltenix.child.model.InformativeViewObject;
import nl.teltenix.child.ui.fragments.ExerciseFragment;

import kotlin.text.StringsKt;

public final class ExerciseWebViewClient extends WebViewClient {
    /**
     * True until the first shouldOverrideUrlLoading call, which is let through whatever its URL.
     */
    public boolean initialLoad = true;

    public WebHost host;

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap bitmap) {
        super.onPageStarted(view, url, bitmap);
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);

        if (host != null) {
            String message = "onReceivedHttpError error: " + errorResponse.getStatusCode();
            if (message != null) {
                FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).log(message);
            }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // A null request gives the text "null", which has no "/api" and is blocked unless it comes
        // first.
        String url = String.valueOf(request != null ? request.getUrl() : null);
        if (initialLoad) {
            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).log("Content was loaded initially. That is perfectly allowed");
            initialLoad = false;
        } else if (!StringsKt.contains(url, "/api", false)) {
            // After the first load only API URLs may be followed.
            String message = "No allowing redirect to ".concat(url);
            if (message != null) {
                FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).recordException(new Throwable(message));
            }

            WebHost callback = host;
            if (callback != null) {
                // Assumes host is an ExerciseFragment; any other WebHost fails this cast.
                ExerciseFragment fragment = (ExerciseFragment) callback;
                StateHolderViewModel viewModel = fragment.contentViewModel;
                InformativeViewObject object = new InformativeViewObject(
                        fragment.getString(R.string.server_error),
                        fragment.getString(R.string.server_error_content));
                viewModel.stateLiveData.setValue(object);
            }
            return true;
        }

        // Returning true stops the WebView's own load, so this loadUrl is what fetches the page
        // with the header; with a null view nothing loads.
        if (view != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("X-jre-device-os", "Android");
            view.loadUrl(url, map);
        }
        return true;
    }
}
