/*
 * The web view calls onShowCustomView when the page enters full screen and onHideCustomView when
 * it leaves. The client swaps visibility between the two containers and keeps the page's view and
 * callback until the hide. It also tells the optional fullscreenObserver each time. The container,
 * the callback and isVideoFullscreen change together: they are set on show and cleared on hide.
 */
package web

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import app.fragment.ExerciseFullscreenObserver
import nl.teltenix.child.extensions_helpers.VideoEnabledWebView

/**
 * Shows a video of the exercise page full screen: the page's video view goes into [videoView]
 * while [nonVideoView] is hidden, and back when the video ends or is closed.
 */
class ExerciseWebChromeClient(
    private val nonVideoView: View,
    private val videoView: ViewGroup,
    private val loadingView: View?,
    private val webView: VideoEnabledWebView
) : WebChromeClient() {
    var fullscreenObserver: ExerciseFullscreenObserver? = null
    var isVideoFullscreen = false
        private set
    private var videoViewContainer: FrameLayout? = null
    private var videoViewCallback: CustomViewCallback? = null

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // A custom view that is not a FrameLayout is ignored: no state changes, and its callback
        // is never kept or called.
        val container = view as? FrameLayout ?: return
        isVideoFullscreen = true
        videoViewContainer = container
        videoViewCallback = callback
        nonVideoView.visibility = View.INVISIBLE
        videoView.addView(container, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        videoView.visibility = View.VISIBLE
        fullscreenObserver?.setFullscreen(true)
    }

    override fun onHideCustomView() {
        // A hide without an earlier accepted show changes nothing and does not notify the
        // observer.
        if (!isVideoFullscreen) return
        videoView.visibility = View.INVISIBLE
        videoView.removeView(videoViewContainer)
        nonVideoView.visibility = View.VISIBLE
        // Notifies the web view through the callback it passed to onShowCustomView.
        videoViewCallback?.onCustomViewHidden()
        isVideoFullscreen = false
        videoViewContainer = null
        videoViewCallback = null
        fullscreenObserver?.setFullscreen(false)
    }

    override fun getVideoLoadingProgressView(): View? {
        // Makes the supplied loading view visible every time one is requested; with none, the
        // default from WebChromeClient is returned.
        loadingView?.visibility = View.VISIBLE
        return loadingView ?: super.getVideoLoadingProgressView()
    }
}
