/*
 * A fragment that plays one exercise in a WebView. onCreateView gets the activity-scoped view
 * models, shows the video and worksheet icons based on the current exercise's media, and sets up
 * the WebView. That setup covers JavaScript, a bridge named "Android", a client with this fragment
 * as host, and a chrome client for fullscreen video. Page content arrives through exercisePage and
 * goes to ExerciseStateHandler, which can call loadHtml. onPause swaps in an empty page and sets
 * loadPending, so that onResume asks the view model to load the exercise again. onDetach removes
 * the crumbs that have no id.
 */
package nl.teltenix.child.ui.fragments

import android.content.Context
import android.os.Bundle
import android.util.Xml
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import dagger.hilt.android.AndroidEntryPoint
import nl.teltenix.child.databinding.ExerciseBinding
import app.fragment.ExerciseActionHandler
import app.fragment.ExerciseFullscreenObserver
import app.ui.listeners.ViewClickHelper
import observers.ObserverAdapter
import app.fragment.ExerciseStateHandler
import kotlinx.coroutines.launch
import nl.teltenix.child.R
import nl.teltenix.child.model.Header
import nl.teltenix.child.model.MediaObjectType.Video
import nl.teltenix.child.model.MediaObjectType.Worksheet
import nl.teltenix.child.ui.viewmodels.AnySelectCategoryViewModel
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import app.util.AppUtils
import app.child.tasks.ExerciseBreadCrumbViewModel
import app.child.tasks.StateHolderViewModel
import web.ExerciseWebChromeClient
import app.webui.ExerciseWebViewClient
import web.WebHost
import app.webui.WebMessageBridge

@AndroidEntryPoint
class ExerciseFragment : Fragment(), WebHost {
    lateinit var binding: ExerciseBinding
    lateinit var exercisesViewModel: ExercisesViewModel
    lateinit var signInViewModel: SignInViewModel
    lateinit var headerViewModel: ExerciseBreadCrumbViewModel
    lateinit var contentViewModel: StateHolderViewModel
    lateinit var categoryViewModel: AnySelectCategoryViewModel
    /**
     * False until the first onPause, so the first onResume does not call loadExercise.
     */
    var loadPending = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ExerciseBinding.inflate(inflater, container, false)
        exercisesViewModel = ViewModelProvider(requireActivity())[ExercisesViewModel::class.java]
        // The title event carries the item result, shown by the star bar and the progress view.
        exercisesViewModel.itemResult.observe(viewLifecycleOwner, ObserverAdapter(0, ExerciseActionHandler(this, 0)))
        signInViewModel = ViewModelProvider(requireActivity())[SignInViewModel::class.java]
        headerViewModel = ViewModelProvider(requireActivity())[ExerciseBreadCrumbViewModel::class.java]
        contentViewModel = ViewModelProvider(requireActivity())[StateHolderViewModel::class.java]
        categoryViewModel = ViewModelProvider(requireActivity())[AnySelectCategoryViewModel::class.java]
        // onDetach later removes every crumb whose id is null and posts crumbsChangedLiveData.
        headerViewModel.addBlankCrumb()
        headerViewModel.headerLiveData.value = Header(null, null)

        // With no current exercise the title is null, and the TextView shows empty text.
        binding.exerciseTitleTextView.text = exercisesViewModel.currentExercise?.title

        AppUtils.applyFontToTextViews(
                requireContext(),
                false,
                binding.exerciseTitleTextView)

        var mediaVisible = false
        // Each icon is shown only when its type is listed and its connection path is non-null and
        // non-empty. Example: Video listed with path "" stays GONE, while Worksheet with path "w"
        // shows the worksheet icon and mediaLayout.
        if (exercisesViewModel.currentExercise?.getAvailableMediaTypes()?.contains(Video) == true) {
            // let is called without ?., so the lambda itself handles a null path.
            if (exercisesViewModel.currentExercise?.getConnectionPath(Video).let {
                        it != null && it.isNotEmpty()
                    }) {
                binding.videoImageView.visibility = VISIBLE
                mediaVisible = true
            } else binding.videoImageView.visibility = GONE
        } else binding.videoImageView.visibility = GONE

        if (exercisesViewModel.currentExercise?.getAvailableMediaTypes()?.contains(Worksheet) == true) {
            if (exercisesViewModel.currentExercise?.getConnectionPath(Worksheet).let {
                        it != null && it.isNotEmpty()
                    }) {
                binding.workSheetImageView.visibility = VISIBLE
                mediaVisible = true
            } else binding.workSheetImageView.visibility = GONE
        } else binding.workSheetImageView.visibility = GONE

        binding.mediaLayout.visibility = if (mediaVisible) VISIBLE else GONE

        ViewClickHelper.setClickListener(binding.videoImageView, ExerciseActionHandler(this, 1))
        ViewClickHelper.setClickListener(binding.workSheetImageView, ExerciseActionHandler(this, 2))

        // Autoplay is allowed: media on the page may start without a tap.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.mediaPlaybackRequiresUserGesture = false
        binding.webView.webViewClient = ExerciseWebViewClient().apply { host = this@ExerciseFragment }
        val user = signInViewModel.currentUser
        // JavaScript on the page reaches the bridge as the global object "Android". The bridge is
        // given currentUser as it is at view creation.
        binding.webView.addJavascriptInterface(WebMessageBridge(user, requireActivity(), binding.webView, exercisesViewModel), "Android")
        // The chrome client gets both layouts, the WebView and a freshly inflated webview_video
        // view. Its fullscreen observer points back to this fragment.
        binding.webView.webChromeClient = ExerciseWebChromeClient(binding.nonVideoLayout, binding.videoLayout, layoutInflater.inflate(R.layout.webview_video, null), binding.webView).apply {
            fullscreenObserver = ExerciseFullscreenObserver(this@ExerciseFragment)
        }

        // Registered after the WebView is configured, so the handler finds the clients and the
        // bridge in place when page data is dispatched.
        exercisesViewModel.exercisePage.observe(viewLifecycleOwner, ObserverAdapter(6, ExerciseStateHandler(this)))

        val sharedPreferences = requireContext().getSharedPreferences("settings", Context.MODE_PRIVATE)
        // The flag is written as true every time this view is created.
        sharedPreferences?.edit { putBoolean("appReviewAllowed", true) }
        return binding.root
    }

    override fun onDestroyView() {
        // The page's views, the WebView among them, are detached before the WebView is destroyed.
        binding.nonVideoLayout.removeAllViews()
        binding.webView.destroy()
        super.onDestroyView()
    }

    override fun onDetach() {
        // onDetach can run on a fragment whose onCreateView never ran, and then the lateinit field
        // is unset.
        if (::headerViewModel.isInitialized) {
            // postValue hands the change to the main thread, so observers see it on a later
            // main-thread pass.
            headerViewModel.breadCrumbs.removeIf { it.id == null }
            headerViewModel.crumbsChangedLiveData.postValue(true)
        }
        super.onDetach()
    }

    override fun onPause() {
        // Crash reports sent while paused carry no exercise. onResume sets the key again.
        Firebase.crashlytics.setCustomKey("Exercise", "")
        loadPending = true
        // Empty, non-null strings get past loadHtml's null check, so the current page is replaced
        // with an empty document.
        loadHtml("", "")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Firebase.crashlytics.setCustomKey("Exercise", exercisesViewModel.currentExercise?.toString() ?: "")
        if (loadPending) {
            val user = signInViewModel.currentUser
            // The user may be null here. Without a current exercise, nothing is reloaded.
            exercisesViewModel.currentExercise?.let { exercise ->
                exercisesViewModel.loadExercise(user, exercise)
            }
        }
    }

    fun loadHtml(baseUrl: String?, data: String?) {
        // Either argument being null skips the load; empty strings still load.
        if (baseUrl == null || data == null) return
        // The data is declared as HTML in UTF-8, and an empty history URL is passed.
        binding.webView.loadDataWithBaseURL(baseUrl, data, "text/html", Xml.Encoding.UTF_8.toString(), "")
    }

    companion object {
        const val INITIAL_INDEX = 0

        @JvmStatic
        fun showLoading(fragment: ExerciseFragment, visible: Boolean) {
            val progressBar = fragment.binding.mainProgressBar
            if (visible) progressBar.visibility = VISIBLE else progressBar.visibility = GONE
        }

    }

}
