/*
 * Hosts the app's navigation and connects each activity-scoped view model's events to a handler
 * that acts on this activity. onCreate applies the locale, inflates the layout, records the screen
 * size, registers the observers, rebuilds the navigation graph after a restore, handles the launch
 * intent's deeplink and empties the sharing directory; onNewIntent sends later intents through the
 * same deeplink path. An auto-login link opened while signed out leads to the create-new-password
 * screen. Public helpers let the handlers navigate inside the signed-in host, toggle the blocking
 * progress overlay and show an informative dialog.
 */
package nl.teltenix.child.ui.activities

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Size
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import observers.ActivityEventHandler
import observers.HiltComponentActivity
import base.LoadingEventHandler
import observers.LoadingStateHandler
import observers.MediaStateObserver
import observers.PdfOpenHandler
import observers.ProgressStateHandler
import observers.SignInStateHandler
import base.TriggerHandler
import observers.UserGroupStateHandler
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import nl.teltenix.child.databinding.LayoutMainBinding
import app.fragment.CategoryListFragmentArgs
import app.fragment.CategoryWithExercisesFragmentArgs
import app.fragment.InformativeFragmentArgs
import app.fragment.SelectGradeFragmentArgs
import kotlinx.coroutines.launch
import nl.teltenix.child.R
import nl.teltenix.child.model.ExerciseCategory
import nl.teltenix.child.model.IssueCommandAfterInformativeViewEnum
import nl.teltenix.child.model.MagicAutoLoginDeeplink
import nl.teltenix.child.model.MagicLinkFunction
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.fragments.InformativeFragment
import nl.teltenix.child.ui.viewmodels.AboutThisAppViewModel
import nl.teltenix.child.ui.viewmodels.AnySelectCategoryViewModel
import nl.teltenix.child.ui.viewmodels.CategoryWithLevelExercisesViewModel
import nl.teltenix.child.ui.viewmodels.ChildHomeViewModel
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel
import nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel
import nl.teltenix.child.ui.viewmodels.MediaViewModel
import nl.teltenix.child.ui.viewmodels.NavigationSupportViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import nl.teltenix.child.ui.viewmodels.VideoPlayerViewModel
import storage.SecureStorage
import app.util.AppUtils
import app.child.tasks.StateHolderViewModel
import java.io.File

/**
 * The suppression covers the casts of handlers to (State<*>) -> Unit when their observers are
 * registered.
 */
@Suppress("UNCHECKED_CAST")
class StartActivity : HiltComponentActivity() {

    /**
     * Assigned in onCreate, so setLoading called before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: LayoutMainBinding
    /**
     * Each view model is created lazily on first access and scoped to this activity, so it
     * survives configuration changes; they are public so code holding this activity can reach
     * them.
     */
    val signInViewModel: SignInViewModel by viewModels()
    val childHomeViewModel: ChildHomeViewModel by viewModels()
    val anySelectCategoryViewModel: AnySelectCategoryViewModel by viewModels()
    val categoryWithLevelExercisesViewModel: CategoryWithLevelExercisesViewModel by viewModels()
    val exercisesViewModel: ExercisesViewModel by viewModels()
    val aboutThisAppViewModel: AboutThisAppViewModel by viewModels()
    val stateHolderViewModel: StateHolderViewModel by viewModels()
    val forgotPasswordViewModel: ForgotPasswordViewModel by viewModels()
    val navigationSupportViewModel: NavigationSupportViewModel by viewModels()
    val videoPlayerViewModel: VideoPlayerViewModel by viewModels()
    val mediaViewModel: MediaViewModel by viewModels()

    /**
     * Returns at once for an intent without data. When storage can be initialized, a URL equal to
     * the last handled one is dropped, so a link is not acted on twice, for example when onCreate
     * runs again with the same intent. If storage cannot be initialized, the link is parsed
     * without that check.
     */
    fun handleDeeplink(intent: Intent) {
        val url = intent.data?.toString() ?: return

        if (signInViewModel.initStorage(this)) {
            if (SecureStorage.get("lastDeeplinkHandled") as String? == url) return

            // Recorded before parsing, so a malformed link is also marked as handled and a repeat
            // of it is skipped.
            SecureStorage.put(url, "lastDeeplinkHandled")
        }

        // The part after "?" holds the function name followed by its "/"-separated components
        val query = url.substringAfter("?", "")
        // For "x?fn/12/3/45/tok", function is "fn" and components are ["12","3","45","tok"].
        // Without "?" the query is empty, so function is "" and components is [""]. A query
        // without "/" also gives an empty function.
        val function = query.substringBefore("/", "")
        val components = query.substringAfter("/", "").split("/")

        val deeplink =
            if (function == MagicLinkFunction.auto_login.value && components.size >= 4) {
                val applicationId = components[0].toIntOrNull()
                val selectedGradeId = components[1].toIntOrNull()
                val subscriptionId = components[2].toIntOrNull()
                // The token is taken as it stands and may be empty.
                val authenticationToken = components[3]

                // A non-numeric id in any of the first three components turns the whole link into
                // null, so nothing is navigated.
                if (applicationId == null || selectedGradeId == null || subscriptionId == null) null
                else MagicAutoLoginDeeplink(
                    MagicLinkFunction.auto_login,
                    applicationId,
                    selectedGradeId,
                    subscriptionId,
                    authenticationToken
                )
            } else null

        // A valid link is acted on only while signed out; a signed-in user's link is parsed and
        // then ignored. The deeplink is stored on forgotPasswordViewModel before navigating.
        if (deeplink != null && !signInViewModel.isLoggedIn(this)) {
            forgotPasswordViewModel.deeplink = deeplink

            val navController = findNavController(R.id.startFragment)
            // Pops back to signInFragment without removing it, so back from the new screen returns
            // to sign-in when it is on the back stack.
            val navOptions = NavOptions.Builder()
                .setPopUpTo(R.id.signInFragment, false)
                .setEnterAnim(R.anim.slide_in_from_right)
                .setExitAnim(R.anim.slide_out_to_left)
                .setPopEnterAnim(R.anim.slide_from_left)
                .setPopExitAnim(R.anim.slide_to_right)
                .build()
            navController.navigate(R.id.action_global_createNewPasswordFragment, null, navOptions)
        }
    }

    /** The stored language choice, so the restarted app shows its texts in it. */
    override fun attachBaseContext(newBase: Context) {
        // Runs before onCreate, so the preferences are read through newBase rather than this
        // activity.
        super.attachBaseContext(AppUtils.setAppLocale(newBase,
            AppUtils.getSettingsPrefs(newBase).getString("Locale.Helper.Selected.Language", null)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        signInViewModel.applyLocale(this)

        binding = LayoutMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.apply {
            val displayMetrics = DisplayMetrics()
            // Pixel size in the current orientation; since rotation recreates the activity, it is
            // measured again on each onCreate.
            windowManager.defaultDisplay.getMetrics(displayMetrics)

            signInViewModel.appEnvironment.screenSize =
                Size(displayMetrics.widthPixels, displayMetrics.heightPixels)

            // The starting tint is white, the same tint setLoading uses for the error case.
            mainProgressBar.indeterminateTintList = ColorStateList.valueOf(Color.WHITE)
        }

        // The number passed to ActivityEventHandler selects the event it reacts to. The events
        // carry any State; each handler reads the State of its own event.
        signInViewModel.errorEvent.observe(this, SignInStateHandler(this))
        // Every observer is tied to this activity's lifecycle, so it is removed on destroy and
        // registered afresh on each onCreate without piling up after recreation.
        signInViewModel.configEvent.observe(this, ActivityEventHandler(this, 9))
        signInViewModel.functionalityNoticeEvent.observe(this, ActivityEventHandler(this, 10))
        signInViewModel.childrenEvent.observe(this, ProgressStateHandler(this) as (State<*>) -> Unit)
        childHomeViewModel.navigation.observe(this, ActivityEventHandler(this, 11))
        anySelectCategoryViewModel.siteCategoryEvent.observe(this, TriggerHandler(this))
        exercisesViewModel.loadingEvent.observe(this, LoadingEventHandler(this))
        exercisesViewModel.specialIntroEvent.observe(this, ActivityEventHandler(this, 12))
        exercisesViewModel.resetExerciseEvent.observe(this, ActivityEventHandler(this, 13))
        anySelectCategoryViewModel.mediaEvent.observe(this, MediaStateObserver(this) as (State<*>) -> Unit)
        exercisesViewModel.finishEvent.observe(this, ActivityEventHandler(this, 0))
        exercisesViewModel.playEvent.observe(this, ActivityEventHandler(this, 1))
        exercisesViewModel.reloadEvent.observe(this, ActivityEventHandler(this, 2))
        navigationSupportViewModel.navigateEvent.observe(this, ActivityEventHandler(this, 3))
        signInViewModel.teacherGroupsEvent.observe(this, UserGroupStateHandler(this) as (State<*>) -> Unit)
        signInViewModel.userGroupEvent.observe(this, ActivityEventHandler(this, 4))
        signInViewModel.studentsEvent.observe(this, LoadingStateHandler(this) as (State<*>) -> Unit)
        exercisesViewModel.awardsEvent.observe(this, ActivityEventHandler(this, 5))

        signInViewModel.statusEvent.observe(this, ActivityEventHandler(this, 6))
        aboutThisAppViewModel.event.observe(this, ActivityEventHandler(this, 7))
        stateHolderViewModel.stateLiveData.observe(this, ActivityEventHandler(this, 8))
        mediaViewModel.loadedEvent.observe(this, PdfOpenHandler(this) as (State<*>) -> Unit)

        // Runs only when the activity is restored from saved state.
        if (savedInstanceState != null)
            try {
                // The restored host has no view yet, so its controller is taken from the fragment.
                val navController = (supportFragmentManager.findFragmentById(R.id.startFragment) as NavHostFragment).navController
                val inflater = navController.navInflater
                val navGraph = inflater.inflate(R.navigation.navigation_graph)
                navController.setGraph(navGraph, null)
                // The same graph set again keeps the restored back stack, dialogs included:
                // popping to the start destination gives the fresh start it is set for.
                navController.popBackStack(navGraph.startDestinationId, false)
            } catch (exception: IllegalStateException) {
                // An IllegalStateException from the controller is recorded, and onCreate continues
                // with the navigation state as it was restored.
                Firebase.crashlytics.recordException(exception)
            }

        // Runs on every onCreate, including recreation with the same intent, where the stored last
        // URL keeps the link from being handled again.
        handleDeeplink(intent)

        // Prepare the directory used for shared media
        val filesDirectory = filesDir
        if (filesDirectory != null && !filesDirectory.exists()) {
            filesDirectory.mkdirs()
        }
        // The sharing directory is kept but emptied on every onCreate, so files from earlier runs
        // do not remain.
        val sharingDirectory = File("${filesDirectory!!}/sharing")
        if (!sharingDirectory.exists()) {
            sharingDirectory.mkdirs()
        }
        // listFiles returns null when the path is not a directory or cannot be read, and then
        // nothing is deleted.
        sharingDirectory.listFiles()?.forEach { AppUtils.deleteRecursively(it) }
    }

    /**
     * Called when a running instance receives a new intent; its deeplink goes through the same
     * duplicate check and parsing as the launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        intent?.run {
            handleDeeplink(this)
        }
    }

    override fun onResume() {
        super.onResume()

        Firebase.crashlytics.log("Checking if the API wants you to forcibly update to the latest major version")
        // Runs on the view model's scope, so the check is not cancelled when the activity pauses;
        // a new check starts on every resume, including returns from the background.
        signInViewModel.viewModelScope.launch {
            signInViewModel.checkForcedUpdate()
        }
    }

    fun navigateToCategory(category: ExerciseCategory) {
        // Uses the child host, not the start host. The action is global in the signed-in graph.
        findNavController(R.id.signedInNavHostFragment).navigate(
            R.id.action_childHomeFragment_to_categoryListFragment,
            CategoryListFragmentArgs.Builder(category.id).build().toBundle(),
            NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_from_right)
                .setExitAnim(R.anim.slide_out_to_left)
                .setPopEnterAnim(R.anim.slide_from_left)
                .setPopExitAnim(R.anim.slide_to_right)
                .build()
        )
    }

    /**
     * Uses the same host and animations as navigateToCategory, but opens the
     * category-with-exercises screen.
     */
    fun navigateToCategoryDetails(category: ExerciseCategory) {
        findNavController(R.id.signedInNavHostFragment).navigate(
            R.id.action_childHomeFragment_to_categoryWithExercisesFragment,
            CategoryWithExercisesFragmentArgs.Builder(category.id).build().toBundle(),
            NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_from_right)
                .setExitAnim(R.anim.slide_out_to_left)
                .setPopEnterAnim(R.anim.slide_from_left)
                .setPopExitAnim(R.anim.slide_to_right)
                .build()
        )
    }

    /**
     * Navigates to the destination id directly instead of through an action, so only these options
     * apply; the category id becomes the grade screen's argument.
     */
    fun navigateToCategoryEdit(category: ExerciseCategory) {
        findNavController(R.id.signedInNavHostFragment).navigate(
            R.id.selectGradeFragment,
            SelectGradeFragmentArgs.Builder(category.id).build().toBundle(),
            NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_from_right)
                .setExitAnim(R.anim.slide_out_to_left)
                .setPopEnterAnim(R.anim.slide_from_left)
                .setPopExitAnim(R.anim.slide_to_right)
                .build()
        )
    }

    /**
     * errorExists only matters while loading: white tint for an error, colorPrimaryDark otherwise.
     * loadingEvent always mirrors loading.
     */
    fun setLoading(loading: Boolean, errorExists: Boolean = false) {
        // LiveData value assignment must happen on the main thread, so setLoading must be called
        // there too.
        signInViewModel.loadingEvent.value = loading

        binding.apply {
            if (loading) {
                if (errorExists) {
                    mainProgressBar.indeterminateTintList = ColorStateList.valueOf(Color.WHITE)
                } else {
                    mainProgressBar.indeterminateTintList =
                        ColorStateList.valueOf(resources.getColor(R.color.colorPrimaryDark))
                }

                // The overlay covers the screen while loading; when not loading it is removed from
                // layout with GONE.
                progressBlockingLayout.visibility = View.VISIBLE
            } else progressBlockingLayout.visibility = View.GONE
        }
    }

    fun showInformativeFragment(
        informativeTitle: String?,
        informativeDescription: String?,
        showWebLogin: Boolean = false,
        isError: Boolean = false,
        issueCommandOnOK: IssueCommandAfterInformativeViewEnum =
            IssueCommandAfterInformativeViewEnum.Nothing,
        issueCommandOnCancel: IssueCommandAfterInformativeViewEnum =
            IssueCommandAfterInformativeViewEnum.Nothing,
        finish: Boolean = false
    ) {
        // Both commands default to Nothing. The dialog is tagged "InformativeFragment". With finish,
        // the activity finishes once the dialog is closed.
        InformativeFragment().apply {
            // Title and description may be null and are passed through unchanged.
            arguments = InformativeFragmentArgs.Builder(informativeTitle, informativeDescription)
                .setShowWebLogin(showWebLogin)
                .setIsError(isError)
                .setIssueCommandOnOK(issueCommandOnOK)
                .setIssueCommandOnCancel(issueCommandOnCancel)
                .build()
                .toBundle()
            // Checks the activity's isChangingConfigurations, so a rotation, which also destroys
            // the dialog, does not finish the activity.
            if (finish) lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY && !isChangingConfigurations) this@StartActivity.finish()
            })
        }.show(supportFragmentManager, "InformativeFragment")
    }

    companion object {

        private const val defaultValue = 0
    }
}
