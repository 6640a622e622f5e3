/*
 * Renders the child's home screen from view models shared with the hosting activity: the selected
 * week's task groups, the sites as banners or lists, and a header line. onCreateView binds the
 * layout, fetches the view models, wires click handlers and the bottom sheet, and registers
 * LiveData observers whose handlers are built with this fragment. updateTaskGroups and updateSites
 * each rebuild their views from the current LiveData value, and updateTaskGroups ends by
 * refreshing the header through updateHeaderText. The header text depends on whether the main
 * progress bar is visible, so setMainProgressVisible must run before updateHeaderText for the text
 * to match. onStart shows the spinner on the first start only and launches loadTasks in the view
 * model's scope.
 */
package nl.teltenix.child.ui.fragments

import app.ui.listeners.ViewClickHelper
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.launch
import app.child.tasks.ExerciseBreadCrumbViewModel
import app.child.tasks.CalendarWeeksViewModel
import app.medals.SiteBannerView
import app.medals.TaskSiteListListener
import app.medals.SiteTaskListView
import app.ui.adapter.SiteListener
import app.ui.adapter.SiteAdapter
import app.fragment.HiltFragment
import app.fragment.BottomSheetCollapseHandler
import nl.teltenix.child.databinding.ChildHomeBinding
import app.fragment.CalendarWeekHandler
import app.fragment.ChildHomeStateHandler
import app.fragment.SitesStateHandler
import app.fragment.FragmentClickHandler
import app.util.AppUtils
import app.ui.listeners.LambdaDispatcher
import observers.ObserverAdapter
import nl.teltenix.child.R
import nl.teltenix.child.model.Header
import nl.teltenix.child.model.Site
import nl.teltenix.child.model.SiteTaskGroup
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.viewmodels.AnySelectCategoryViewModel
import nl.teltenix.child.ui.viewmodels.ChildHomeViewModel
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel

/**
 * Passed as this to SiteAdapter and SiteTaskListView so those views can report back to it. The
 * binding and all view models are lateinit and assigned only in onCreateView, so calling an update
 * method before then throws UninitializedPropertyAccessException.
 */
class ChildHomeFragment: HiltFragment(5), SiteListener, TaskSiteListListener {
    companion object {
        const val ZERO = 0
    }
    lateinit var binding: ChildHomeBinding
    lateinit var childHomeViewModel: ChildHomeViewModel
    lateinit var exercisesViewModel: ExercisesViewModel
    lateinit var signInViewModel: SignInViewModel
    lateinit var headerViewModel: ExerciseBreadCrumbViewModel
    lateinit var weekSelectorViewModel: CalendarWeeksViewModel
    lateinit var anySelectCategoryViewModel: AnySelectCategoryViewModel

    var loadPending: Boolean = false
    /**
     * Set to true by onStop and never reset in this class, so after the first stop every later
     * onStart skips the spinner and the loading header.
     */
    var activityStopped: Boolean = false

    /**
     * Shows the sites as banners or in a list, in the bottom sheet and in the side panel.
     */
    fun updateSites() {
        // Any state other than Success leaves the previously rendered sites in place, because
        // nothing is cleared before this check.
        val state = childHomeViewModel.sitesLive.value
        if (state is State.Success<*>) {
            // The bottom-sheet copy and the side-panel copy are checked separately, so both can be
            // filled in one call when both are visible.
            if (binding.sitesLayout.root.visibility == View.VISIBLE) {
                val sitesContainer = binding.sitesLayout.sitesContainer
                // The binding exposes sitesContainer and sitesRecyclerView as nullable, so
                // whichever one the inflated layout holds is used. The container gets one
                // fixed-width banner per site; otherwise a recycler view is used.
                if (sitesContainer != null) {
                    // Clearing the container first keeps repeated calls from stacking duplicate
                    // banners.
                    sitesContainer.removeAllViews()
                    for (site in state.data as List<Site>) {
                        val siteBannerView = SiteBannerView(requireContext())
                        siteBannerView.setSite(site)
                        siteBannerView.setBackgroundColor(Color.TRANSPARENT)
                        sitesContainer.addView(
                            siteBannerView,
                            LinearLayout.LayoutParams(
                                resources.getDimension(R.dimen.site_banner_width).toInt(),
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )
                        // Each banner's dispatcher is given its own site, so a click identifies
                        // the banner's site and not the last one in the loop.
                        ViewClickHelper.setClickListener(siteBannerView, LambdaDispatcher(this, 27, site))
                    }
                } else {
                    val sitesRecyclerView = binding.sitesLayout.sitesRecyclerView
                    if (sitesRecyclerView != null) {
                        // A new adapter and layout manager are created on every call instead of
                        // updating the old adapter's data.
                        val siteAdapter = SiteAdapter(requireContext(), requireActivity(), state.data as List<Site>, this)
                        sitesRecyclerView.layoutManager = FlexboxLayoutManager(context)
                        sitesRecyclerView.adapter = siteAdapter
                    }
                }
            }
            // Visibility of the side panel is not set in this class, so this branch depends on the
            // layout or other code having shown it.
            if (binding.sitesSidePanel.visibility == View.VISIBLE) {
                val sitesListView = binding.sitesListView
                val siteAdapter = SiteAdapter(requireContext(), requireActivity(), state.data as List<Site>, this)
                sitesListView.layoutManager = FlexboxLayoutManager(context)
                sitesListView.adapter = siteAdapter
            }
        }
    }

    /**
     * Shows the task group of today, followed by the task group stored under day 0.
     */
    fun updateTaskGroups() {
        // Cleared before the state check, so a non-Success state leaves the task area empty rather
        // than showing the previous week.
        binding.sitesLayout.tasksLayout.removeAllViews()
        val state = childHomeViewModel.weekTaskGroups.value
        if (state is State.Success<*>) {
            val taskGroups = state.data as Map<Int, SiteTaskGroup>
            val today = childHomeViewModel.today
            // Day 0 is rendered separately below, so it is skipped here to keep it from appearing
            // twice; a null day matches no key and adds nothing.
            if (today == null || today != 0) {
                val group = taskGroups[today]
                // A group with zero tasks is not shown. For example, if today is 3 and group 3
                // counts 0 tasks, nothing is added here.
                if (group != null && group.countTasks() != 0) {
                    val siteTaskListView = SiteTaskListView(requireContext())
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    binding.sitesLayout.tasksLayout.addView(siteTaskListView, params)
                    siteTaskListView.setTaskSiteListListener(this)
                    siteTaskListView.setSiteTaskGroup(group)
                }
            }
            // The order of addView calls sets the on-screen order: today's list first, then the
            // optional heading, then the day 0 list.
            if (taskGroups.containsKey(0)) {
                val defaultGroup = taskGroups[0]
                if (defaultGroup != null && defaultGroup.countTasks() != 0) {
                    // The heading is left out when hasOnlyEmptyDefaultGroup reports true; the day
                    // 0 list itself is still added below.
                    if (!ChildHomeViewModel.hasOnlyEmptyDefaultGroup(taskGroups)) {
                        val headerView = TextView(requireContext())
                        headerView.text = getString(R.string.title_default_tasks)
                        headerView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            requireContext().resources.getDimension(R.dimen.site_list_text_size)
                        )
                        AppUtils.applyFontToTextViews(requireContext(), false, headerView)
                        headerView.setTextColor(requireContext().resources.getColor(R.color.darkBlue))
                        val params = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        params.marginStart = requireContext().resources.getDimension(R.dimen.site_list_margin).toInt()
                        params.topMargin = requireContext().resources.getDimension(R.dimen.site_list_margin).toInt()
                        params.marginEnd = requireContext().resources.getDimension(R.dimen.site_list_margin).toInt()
                        params.bottomMargin = requireContext().resources.getDimension(R.dimen.site_list_margin_small).toInt()
                        // Added before its list so the LinearLayout shows the heading above the
                        // day 0 tasks.
                        binding.sitesLayout.tasksLayout.addView(headerView, params)
                    }
                    val siteTaskListView = SiteTaskListView(requireContext())
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    binding.sitesLayout.tasksLayout.addView(siteTaskListView, params)
                    siteTaskListView.setTaskSiteListListener(this)
                    siteTaskListView.setSiteTaskGroup(defaultGroup)
                }
            }
            // Refreshing the header with the same map keeps its today, no tasks or not available
            // wording in line with the groups just drawn.
            updateHeaderText(taskGroups, false)
        }
    }

    fun setMainProgressVisible(isVisible: Boolean){
        // GONE rather than INVISIBLE; updateHeaderText compares this bar's visibility to VISIBLE
        // to choose its loading wording.
        binding.mainProgressBar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Sets the header text from the loading state, the signed-in user and the available task groups.
     */
    fun updateHeaderText(
        taskGroups: Map<Int, SiteTaskGroup>?,
        isVisible: Boolean) {
        // The display name is appended with a leading space, while the later suffixes are appended
        // directly, so any separator must come from those string resources.
        var text = getString(R.string.title_child_home)
        // When true, the loading text replaces everything, and taskGroups and the user are
        // ignored.
        if(isVisible) {
            text = getString(R.string.loading_tasks_alt)
            binding.progressText.visibility = View.VISIBLE
        } else {
            binding.progressText.visibility = View.GONE
            // currentUser is read once here and reused in the not-available branch for the
            // free-practice check.
            val user = signInViewModel.currentUser
            if(user != null) {
                val displayName = user.getDisplayName()
                if (!displayName.isNullOrEmpty()) {
                    text += " $displayName"
                }
            }
            // The branches are tried in order, so a visible spinner wins even when groups exist.
            // For example, onStart makes the spinner visible and passes null, giving the title
            // plus a second line from title_search_exercises.
            text = when {
                // Main content is still loading
                binding.mainProgressBar.visibility == View.VISIBLE ->{
                    "$text\n${getString(R.string.title_search_exercises)}"
                }
                // Has content
                !taskGroups.isNullOrEmpty() -> {
                    val today = childHomeViewModel.today
                    // A null today selects no group, so the result falls to the
                    // hasOnlyEmptyDefaultGroup check. For example, today 2 with group 2 holding
                    // tasks appends the today string.
                    val selectedGroup = if (today != null) taskGroups[today] else null
                    val tasksAvailable =
                        selectedGroup != null && selectedGroup.countTasks() != 0
                    if(tasksAvailable) {
                        "$text${getString(R.string.today)}"
                    } else if (ChildHomeViewModel.hasOnlyEmptyDefaultGroup(taskGroups)){
                        "$text${getString(R.string.today)}"
                    } else {
                        "$text${getString(R.string.no_tasks)}"
                    }
                }
                // No content; mentions free practice when the user may use it
                else -> {
                    // Reached when taskGroups is null or empty and the spinner is hidden.
                    var newText = "$text${getString(R.string.not_available)}"
                    if (user != null && user.isFreePracticeAllowed())
                        newText += "\n${getString(R.string.title_free_practice2)}"
                    newText
                }
            }
        }
        binding.headerTextView.text = text
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.child_home, container, false)
        // Inflated without attaching and then bound, so the returned view is the binding's root.
        binding = ChildHomeBinding.bind(view)
        val fonts = arrayOf(
            binding.sitesLayout.sitesHeaderTextView,
            binding.tryAgainBtn,
            binding.logoutBtn,
        )
        AppUtils.applyFontToTextViews(this.requireContext(), false, *fonts)

        // Scoping to requireActivity gives this fragment the same instances as anything else in
        // the activity that asks for these view model classes.
        childHomeViewModel = ViewModelProvider(this.requireActivity())[ChildHomeViewModel::class.java]
        signInViewModel = ViewModelProvider(this.requireActivity())[SignInViewModel::class.java]
        exercisesViewModel = ViewModelProvider(this.requireActivity())[ExercisesViewModel::class.java]
        headerViewModel = ViewModelProvider(this.requireActivity())[ExerciseBreadCrumbViewModel::class.java]
        weekSelectorViewModel = ViewModelProvider(this.requireActivity())[CalendarWeeksViewModel::class.java]
        anySelectCategoryViewModel = ViewModelProvider(this.requireActivity())[AnySelectCategoryViewModel::class.java]

        binding.weekSelectorButton.let {
            AppUtils.applyFontToTextViews(this.requireContext(), false, it)
            ViewClickHelper.setClickListener(it, FragmentClickHandler(this, 2))
        }

        // Only layouts where this view sits in a CoordinatorLayout with a BottomSheetBehavior get
        // the sheet handlers. Otherwise BottomSheetBehavior.from would throw, and the block is
        // skipped.
        val layoutParams = binding.sitesLayout.hasTasksFreePracticeLayout.layoutParams
        if(layoutParams is CoordinatorLayout.LayoutParams &&
            layoutParams.behavior is BottomSheetBehavior<*>) {
            val bottomSheetBehaviourMain = BottomSheetBehavior.from(
                binding.sitesLayout.hasTasksFreePracticeLayout)
            // Tapping the sheet collapses it and makes it non-hideable, so a drag can no longer
            // dismiss it.
            ViewClickHelper.setClickListener(binding.sitesLayout.hasTasksFreePracticeLayout) {
                bottomSheetBehaviourMain.state = BottomSheetBehavior.STATE_COLLAPSED
                bottomSheetBehaviourMain.isHideable = false
            }

            binding.sitesLayout.freePracticeBackground?.let {
                ViewClickHelper.setClickListener(it, BottomSheetCollapseHandler(bottomSheetBehaviourMain, 0))
            }

            // The state check avoids setting HIDDEN again on an already hidden sheet.
            ViewClickHelper.setClickListener(binding.bottomSheetBackground2View) {
                if(bottomSheetBehaviourMain.state != BottomSheetBehavior.STATE_HIDDEN)
                    bottomSheetBehaviourMain.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }

        // today is read from childHomeViewModel, so a change of weeks only needs a
        // re-render here.
        weekSelectorViewModel.weeksLiveData.observe(viewLifecycleOwner) {
            updateTaskGroups()
        }

        // Manages visibility of free practice in both bottom sheet and side view depending on privilege
        if(signInViewModel.currentUser?.isFreePracticeAllowed() == true) {
            // Both the bottom sheet and the side list follow the same privilege. The user is read
            // once at view creation, so a later sign-in change is not reflected until the view is
            // recreated.
            binding.sitesLayout.hasTasksFreePracticeLayout.visibility = View.VISIBLE
            binding.sitesListView.visibility = View.VISIBLE
        } else {
            binding.sitesLayout.hasTasksFreePracticeLayout.visibility = View.GONE
            binding.sitesListView.visibility = View.GONE
        }

        // The chosen week is handed to the task loading; the tasks of that week follow.
        weekSelectorViewModel.selectedWeek.observe(viewLifecycleOwner, ObserverAdapter(3, FragmentClickHandler(this, 3)))
        // All observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // registered again with the next onCreateView.
        childHomeViewModel.calendarWeek.observe(viewLifecycleOwner, ObserverAdapter(0, CalendarWeekHandler(this)))

        // Task groups: the day tabs, the groups or the empty view, the spinner while they load
        childHomeViewModel.weekTaskGroups.observe(viewLifecycleOwner, ObserverAdapter(1, ChildHomeStateHandler(this)))

        // Sites; the first list loads the week's tasks
        childHomeViewModel.sitesLive.observe(viewLifecycleOwner, ObserverAdapter(2, SitesStateHandler(this)))

        // Button handlers
        ViewClickHelper.setClickListener(binding.tryAgainBtn, FragmentClickHandler(this, 0))
        // The integer passed with this fragment is the only difference between the try-again,
        // logout and week-selector handlers set here.
        ViewClickHelper.setClickListener(binding.logoutBtn, FragmentClickHandler(this, 1))

        return view
    }

    override fun onStart() {
        super.onStart()
        // The shared header is reset on each start, so text left by another screen of the activity
        // is cleared.
        headerViewModel.text = null
        headerViewModel.headerLiveData.value = Header(null, null)
        // Only the first start shows the spinner, and it does so before updateHeaderText, so the
        // header picks the search-exercises wording.
        if(!activityStopped) {
            setMainProgressVisible(true)
            updateHeaderText(null, false)
        }
        loadPending = false
        // loadTasks runs in the view model's scope, so it is not cancelled when this fragment
        // stops; it runs again on every onStart.
        childHomeViewModel.viewModelScope.launch {
            childHomeViewModel.loadTasks()
        }
    }

    override fun onStop() {
        super.onStop()
        // Recorded after super.onStop(); the flag only takes effect on the next onStart.
        activityStopped = true
    }
}
