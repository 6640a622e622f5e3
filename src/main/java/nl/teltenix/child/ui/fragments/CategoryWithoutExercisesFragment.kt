/*
 * Shows one exercise category's child categories as a flexbox grid of tiles and keeps a shared
 * breadcrumb header in step with it. onCreateView checks that the list and progress bar exist,
 * binds the layout, reads the category id from the arguments, wires up activity-scoped view models
 * and observes category events through a state observer. onResume shows the cached or
 * already-known category, and asks for its content when none is known or after the fragment was
 * stopped. onPause removes the category and its crumbs from the shared view models, and
 * configuration changes rebuild the grid from the adapter's current items.
 */
package nl.teltenix.child.ui.fragments

import app.ui.adapter.ExerciseAdapter
import app.ui.adapter.ExerciseListener
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.child.tasks.ExerciseBreadCrumbViewModel
import com.google.android.flexbox.FlexboxLayoutManager
import nl.teltenix.child.databinding.CategoryWithoutExercisesBinding
import app.fragment.CategoryWithoutExercisesFragmentArgs
import app.fragment.CategoryWithoutExercisesStateObserver
import app.fragment.HiltFragment
import nl.teltenix.child.R
import nl.teltenix.child.model.ExerciseCategory
import nl.teltenix.child.model.Header
import nl.teltenix.child.ui.viewmodels.AnySelectCategoryViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import observers.ObserverAdapter

class CategoryWithoutExercisesFragment : HiltFragment(4), ExerciseListener {
    lateinit var binding: CategoryWithoutExercisesBinding
    lateinit var anySelectCategoryViewModel: AnySelectCategoryViewModel
    lateinit var headerViewModel: ExerciseBreadCrumbViewModel
    lateinit var signInViewModel: SignInViewModel

    var category: ExerciseCategory? = null
    /**
     * Stays 0 when the fragment has no arguments bundle.
     */
    var categoryId = 0
    /**
     * Set when onResume finds no category or after onStop, so the next onResume requests the
     * content from the view model.
     */
    private var categoryLoadPending = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.category_without_exercises, container, false)
        val layout = view as RelativeLayout
        // Id of the child view that is looked up, reported if it is missing
        var missingId = R.id.categoryWithoutExercisesListView
        // If this lookup fails, control falls through to the throw with missingId still naming the
        // list view.
        val listView = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
        if (listView != null) {
            // Reassigned first so a missing progress bar is reported by its own id.
            missingId = R.id.mainProgressBar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, missingId)
            if (progressBar != null) {
                binding = CategoryWithoutExercisesBinding.bind(view)
                categoryId = arguments?.let { CategoryWithoutExercisesFragmentArgs.fromBundle(it).categoryId } ?: 0
                // Scoped to the activity, so these instances are shared with other fragments of
                // the same activity and survive this fragment's view.
                anySelectCategoryViewModel = ViewModelProvider(requireActivity())[AnySelectCategoryViewModel::class.java]
                signInViewModel = ViewModelProvider(requireActivity())[SignInViewModel::class.java]
                headerViewModel = ViewModelProvider(requireActivity())[ExerciseBreadCrumbViewModel::class.java]
                // Tied to viewLifecycleOwner, so delivery stops when this view is destroyed.
                anySelectCategoryViewModel.categoryEvent.observe(viewLifecycleOwner, ObserverAdapter(9, CategoryWithoutExercisesStateObserver(this)))
                return view
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onPause() {
        // The isInitialized checks skip cleanup when onCreateView threw before the view models
        // were assigned.
        if (::anySelectCategoryViewModel.isInitialized) anySelectCategoryViewModel.removeCategory(categoryId)
        // Remove the crumb added for this category since we're leaving
        if (::headerViewModel.isInitialized) headerViewModel.removeCrumbsFrom(categoryId)
        super.onPause()
    }

    /**
     * Shows the category if it is known, and re-loads its content when a load is pending.
     */
    override fun onResume() {
        super.onResume()
        category?.let {
            showCategory(it)
        } ?: run {
            // Lookup order: the field set by showCategory, then the view model's copy for
            // categoryId, otherwise a load is marked pending.
            anySelectCategoryViewModel.findCategory(categoryId)?.let {
                showCategory(it)
            } ?: run {
                categoryLoadPending = true
            }
        }
        // Also true after onStop, so coming back to a stopped fragment reloads content even when a
        // category was just shown.
        if (categoryLoadPending)
            anySelectCategoryViewModel.loadCategoryContent(
                signInViewModel.currentUser,
                categoryId
            )
    }

    override fun onStop() {
        super.onStop()
        categoryLoadPending = true
    }

    fun showCategory(category: ExerciseCategory) {
        // Push this category onto the header crumb stack
        headerViewModel.addCategoryCrumb(category, R.id.categoryWithoutExercisesFragment)
        this.category = category
        headerViewModel.headerLiveData.value =
            Header(
                category.title,
                category.svgIconFileUrl,
                category.itemResult,
                null
            )
        // Its child categories, as tiles (the adapter binds categories).
        showExercises(category.childCategories ?: emptyList())
    }

    fun showExercises(list: List<ExerciseCategory>) {
        val listView = binding.categoryWithoutExercisesListView
        // Each call builds a new adapter and layout manager, replacing the previous ones.
        val adapter = ExerciseAdapter(requireContext(), requireActivity(), list, this)
        listView.layoutManager = FlexboxLayoutManager(context)
        listView.adapter = adapter
    }

    companion object {
        fun setMainProgressVisible(fragment: CategoryWithoutExercisesFragment, isVisible: Boolean) {
            // Requires binding to be assigned; before onCreateView succeeds, reading it throws
            // UninitializedPropertyAccessException.
            fragment.binding.mainProgressBar.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Called when the Fragment's configuration changes (e.g. phone orientation or daytime/nighttime).
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val adapter: ExerciseAdapter? =
            binding.categoryWithoutExercisesListView.adapter as? ExerciseAdapter
        // When no ExerciseAdapter is set yet, items is null and the grid is left as it is.
        val items = adapter?.items // Save the items

        // Re-create the list with the same items
        items?.let { exercises ->
            showExercises(exercises as List<ExerciseCategory>)
        }
    }
}
