/*
 * Shows one exercise category as a vertical list of its child categories and keeps the shared
 * breadcrumb trail and header in step with it. onCreateView checks the required views, reads the
 * category id, takes three view models from the activity and subscribes a state observer holding
 * this fragment to the category event stream. onResume draws the category through showCategory
 * when it can and otherwise asks the shared view model to load it for the signed-in user.
 * onDestroyView takes this category and its crumbs back out of the shared view models.
 */
package nl.teltenix.child.ui.fragments

import app.ui.adapter.CategoryAdapter
import app.ui.adapter.CategoryListener
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.child.tasks.ExerciseBreadCrumbViewModel
import nl.teltenix.child.databinding.CategoryListBinding
import app.fragment.CategoryListFragmentArgs
import app.fragment.CategoryListStateObserver
import app.fragment.HiltFragment
import nl.teltenix.child.R
import nl.teltenix.child.model.ExerciseCategory
import nl.teltenix.child.model.Header
import nl.teltenix.child.ui.viewmodels.AnySelectCategoryViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import observers.ObserverAdapter
import androidx.viewbinding.ViewBindings

class CategoryListFragment : HiltFragment(1), CategoryListener {

    lateinit var binding: CategoryListBinding

    /**
     * These come from the activity's ViewModelProvider, so other fragments of the same activity
     * use the same instances. That is why onDestroyView removes this screen's entries from them.
     */
    lateinit var anySelectCategoryViewModel: AnySelectCategoryViewModel
    lateinit var signInViewModel: SignInViewModel
    lateinit var headerViewModel: ExerciseBreadCrumbViewModel

    /**
     * This is the key for findCategory, loadCategoryContent, removeCategory and removeCrumbsFrom.
     * It stays 0 when the fragment has no arguments.
     */
    var categoryId: Int = 0
    /**
     * This is held by the fragment, not the view. After the view is rebuilt, onResume can redraw
     * from it without asking the view model again.
     */
    var category: ExerciseCategory? = null

    /**
     * This is set when no category can be found and by every onPause. Nothing here clears it, so
     * each resume after the first pause asks for a reload, even when a category was just drawn.
     */
    private var needsCategoryReload = false

    fun setMainProgressVisible(value: Boolean) {
        binding.mainProgressBar.visibility = if (value) View.VISIBLE else View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.category_list, container, false)
        val layout = view as RelativeLayout

        // Look up the required child views; a missing one is reported by its resource name.
        var missingId = R.id.categoryListView
        val categoryListView = ViewBindings.findChildViewById(view, R.id.categoryListView) as RecyclerView?
        if (categoryListView != null) {
            missingId = R.id.mainProgressBar
            val mainProgressBar = ViewBindings.findChildViewById(view, R.id.mainProgressBar) as ProgressBar?
            if (mainProgressBar != null) {
                binding = CategoryListBinding.bind(view)

                categoryId = arguments?.let { CategoryListFragmentArgs.fromBundle(it).categoryId } ?: 0

                anySelectCategoryViewModel =
                    ViewModelProvider(requireActivity()).get(AnySelectCategoryViewModel::class.java)
                signInViewModel = ViewModelProvider(requireActivity()).get(SignInViewModel::class.java)
                headerViewModel =
                    ViewModelProvider(requireActivity()).get(ExerciseBreadCrumbViewModel::class.java)

                // The subscription is bound to the view's lifecycle. It ends with the view, and a
                // rebuilt view registers a fresh one instead of a duplicate.
                anySelectCategoryViewModel.categoryEvent.observe(
                    viewLifecycleOwner, ObserverAdapter(6, CategoryListStateObserver(this))
                )

                return view
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // If onCreateView threw on a missing view, the view models were never assigned. These
        // checks keep teardown from touching unassigned properties.
        if (::anySelectCategoryViewModel.isInitialized) {
            anySelectCategoryViewModel.removeCategory(categoryId)
        }
        if (::headerViewModel.isInitialized) {
            headerViewModel.removeCrumbsFrom(categoryId)
        }
    }

    override fun onResume() {
        super.onResume()

        // The order of preference is the category last shown here, then one the view model already
        // holds under categoryId, and only then the reload flag. For example, a first resume with
        // nothing cached and nothing in the view model sets the flag and starts a load.
        category?.apply {
            showCategory(this)
        } ?: anySelectCategoryViewModel.findCategory(categoryId)?.apply {
            showCategory(this)
        } ?: run {
            needsCategoryReload = true
        }

        if (needsCategoryReload) {
            anySelectCategoryViewModel.loadCategoryContent(signInViewModel.currentUser, categoryId)
        }
    }

    override fun onPause() {
        super.onPause()
        needsCategoryReload = true
    }

    fun showCategory(category: ExerciseCategory) {
        this.category = category

        headerViewModel.addCategoryCrumb(category, R.id.categoryListFragment)
        headerViewModel.headerLiveData.value = Header(
            category.title,
            category.svgIconFileUrl,
            category.itemResult,
            null
        )
        showCategoryList(category.childCategories ?: emptyList())
    }

    /**
     * The list is rebuilt from the adapter's current items, so a new layout manager and adapter
     * are made under the new configuration. Before any category has been shown there is no
     * adapter, and nothing happens.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        (binding.categoryListView.adapter as? CategoryAdapter)?.items?.also {
            showCategoryList(it as List<ExerciseCategory>)
        }
    }

    private fun showCategoryList(categoryList: List<ExerciseCategory>) {
        val context = requireContext()
        // Every call installs a new layout manager and a new adapter. Only the divider decoration
        // is kept across calls.
        binding.categoryListView.also {
            it.layoutManager = LinearLayoutManager(context)

            val dividerItemDecoration =
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                )
            dividerItemDecoration.setDrawable(
                resources.getDrawable(
                    R.drawable.category_list_divider,
                    context.theme
                )
                    ?: throw IllegalArgumentException("Drawable cannot be null.")
            )
            // The divider is added once; later refreshes keep the one already there.
            if (it.itemDecorationCount == 0) {
                it.addItemDecoration(dividerItemDecoration)
            }

            it.adapter =
                CategoryAdapter(context, requireActivity(), categoryList, this)
        }
    }
}
