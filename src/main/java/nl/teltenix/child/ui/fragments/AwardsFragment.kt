/*
 * Shows the user's awards as a centred, wrapping flex list, with an empty-state text and a
 * progress bar. onCreateView binds three views, sets the header title, adds a crumb and observes
 * the awards LiveData. Every resume starts a load in the awards view model's scope for the
 * signed-in user. The breadcrumb view model is shared with the activity: crumbs are hidden from
 * onResume until onStop, and blank crumbs are removed when the view is destroyed.
 */
package nl.teltenix.child.ui.fragments

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.ui.adapter.AwardAdapter
import app.ui.adapter.AwardListener
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import app.fragment.AwardsStateObserver
import app.fragment.HiltFragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.child.tasks.AwardsLoadLambda
import app.child.tasks.ExerciseBreadCrumbViewModel
import nl.teltenix.child.databinding.AwardsFragmentBinding
import nl.teltenix.child.R
import nl.teltenix.child.model.Header
import nl.teltenix.child.ui.viewmodels.AwardsViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import observers.ObserverAdapter
import app.util.AppUtils
import androidx.viewbinding.ViewBindings

class AwardsFragment : HiltFragment(0), AwardListener {

    lateinit var binding: AwardsFragmentBinding
    lateinit var awardsViewModel: AwardsViewModel
    lateinit var signInViewModel: SignInViewModel
    lateinit var headerViewModel: ExerciseBreadCrumbViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.awards_fragment, container, false)
        val layout = view as RelativeLayout

        var missingId = R.id.awardsListView
        val awardsListView = ViewBindings.findChildViewById(view, R.id.awardsListView) as RecyclerView?
        if (awardsListView != null) {
            missingId = R.id.mainProgressBar
            val mainProgressBar = ViewBindings.findChildViewById(view, R.id.mainProgressBar) as ProgressBar?
            if (mainProgressBar != null) {
                missingId = R.id.noAwardsTextView
                val noAwardsTextView = ViewBindings.findChildViewById(view, R.id.noAwardsTextView) as TextView?
                if (noAwardsTextView != null) {
                    binding = AwardsFragmentBinding.bind(view)

                    awardsViewModel = ViewModelProvider(requireActivity()).get(AwardsViewModel::class.java)
                    signInViewModel = ViewModelProvider(requireActivity()).get(SignInViewModel::class.java)
                    headerViewModel = ViewModelProvider(requireActivity()).get(ExerciseBreadCrumbViewModel::class.java)

                    // Load typefaces for TextView and Button
                    AppUtils.applyFontToTextViews(requireContext(), false, binding.noAwardsTextView)

                    headerViewModel.headerLiveData.value = Header(getString(R.string.awards_exerciseTitle))
                    // The crumb added here is taken out again in onDestroyView.
                    headerViewModel.addBlankCrumb()

                    // Tied to viewLifecycleOwner, so the observer stops with the view and is not
                    // added twice after the view is rebuilt.
                    awardsViewModel.awards.observe(viewLifecycleOwner, ObserverAdapter(5, AwardsStateObserver(this)))
                    return view
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    fun showAwards(data: List<*>) {
        val awardsView = binding.awardsListView

        if (data.isEmpty()) {
            // If no awards are found, then show empty text
            binding.noAwardsTextView.visibility = View.VISIBLE
            awardsView.visibility = View.GONE
        } else {
            binding.noAwardsTextView.visibility = View.GONE
            awardsView.visibility = View.VISIBLE
        }

        // A new adapter and layout manager are built on every call, so the previous list state,
        // scroll position included, is discarded; an empty list still gets an adapter.
        val awardsAdapter = AwardAdapter(requireContext(), requireActivity(), data, this)
        // Center the award items in the list
        val flexboxLayoutManager = FlexboxLayoutManager(activity)
        flexboxLayoutManager.justifyContent = JustifyContent.CENTER

        binding.awardsListView.layoutManager = flexboxLayoutManager
        awardsView.adapter = awardsAdapter
    }

    /**
     * Remove breadcrumb header before exiting this fragment
     */
    override fun onDestroyView() {
        // headerViewModel is lateinit and assigned late in onCreateView; the check keeps this
        // method from throwing when it was never set.
        if (this::headerViewModel.isInitialized) {
            // The awards crumb is the blank one (no id) added in onCreateView.
            headerViewModel.breadCrumbs.removeIf { it.id == null }
            // removeIf drops every crumb with a null id, not only one; postValue hands the change
            // to observers on the main thread later.
            headerViewModel.crumbsChangedLiveData.postValue(true)
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Awards reload on every resume; with no signed-in user nothing starts and the last shown
        // list stays.
        val user = signInViewModel.currentUser
        if (user != null) {
            // Launched in the view model's scope, so stopping this fragment does not cancel the
            // load; only clearing the view model does.
            awardsViewModel.viewModelScope.launch(block = AwardsLoadLambda(awardsViewModel, user))
        }

        // Set here and reset in onStop, so crumbs stay hidden only while this fragment is resumed
        // or paused.
        headerViewModel.hideBreadCrumbs = true
        headerViewModel.crumbsChangedLiveData.postValue(true)
    }

    override fun onStop() {
        super.onStop()
        headerViewModel.hideBreadCrumbs = false
        headerViewModel.crumbsChangedLiveData.postValue(true)
    }

    /**
     * Reached only when the activity handles the configuration change itself; rebuilding from the
     * current adapter's items lets a fresh layout manager lay out for the new size.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        (binding.awardsListView.adapter as? AwardAdapter)?.items?.also {
            showAwards(it)
        }
    }

    companion object {
        @JvmField
        val FRAGMENT_ID = 0

        @JvmStatic
        fun setMainProgressVisible(fragment: AwardsFragment, exerciseMainVisible: Boolean) {
            // Reads the lateinit binding, so it throws if called before onCreateView has bound the
            // views.
            val progressBar = fragment.binding.mainProgressBar
            progressBar.visibility = if (exerciseMainVisible) View.VISIBLE else View.GONE
        }
    }
}
