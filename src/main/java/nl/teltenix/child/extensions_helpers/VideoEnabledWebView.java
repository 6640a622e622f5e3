/*
 * A WebView that turns on JavaScript whenever a chrome client is set. It keeps the client when it
 * is an ExerciseWebChromeClient, and it adds a VideoEndBridge under the _VideoEnabledWebView name
 * the first time only.
 */
package nl.teltenix.child.extensions_helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.webui.VideoEndBridge;
import web.ExerciseWebChromeClient;

/**
 * Web view whose page can end a full-screen video through the "_VideoEnabledWebView" bridge.
 */
public class VideoEnabledWebView extends WebView {
    public ExerciseWebChromeClient videoEnabledWebChromeClient;
    private boolean bridgeAdded;

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void setWebChromeClient(WebChromeClient client) {
        getSettings().setJavaScriptEnabled(true);
        // Any other kind of client leaves the previous ExerciseWebChromeClient in the field.
        if (client instanceof ExerciseWebChromeClient) {
            videoEnabledWebChromeClient = (ExerciseWebChromeClient) client;
        }
        // The flag keeps the interface from being added again when the client is replaced.
        if (!bridgeAdded) {
            addJavascriptInterface(new VideoEndBridge(this), "_VideoEnabledWebView");
            bridgeAdded = true;
        }
        super.setWebChromeClient(client);
    }
}
