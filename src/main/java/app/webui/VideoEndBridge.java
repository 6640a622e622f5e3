/*
 * Lets page JavaScript end video playback by hiding the custom view of the web view's chrome
 * client, when one is set.
 */
package app.webui;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import nl.teltenix.child.extensions_helpers.VideoEnabledWebView;

public final class VideoEndBridge {
    public final VideoEnabledWebView webView;

    public VideoEndBridge(VideoEnabledWebView webView) {
        this.webView = webView;
    }

    // Called from JavaScript; the handling is posted to the main thread.
    @JavascriptInterface
    public void notifyVideoEnd() {
        // The null check runs inside the posted task, so it sees the client as set at that moment.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (webView.videoEnabledWebChromeClient != null) {
                webView.videoEnabledWebChromeClient.onHideCustomView();
            }
        });
    }
}
