/*
 * Lists the child categories (grades) of one exercise category in a wrapping flex list and keeps
 * the shared breadcrumb and header state in step. The category id comes from the navigation
 * arguments. onResume reuses a category already chosen, finds it in AnySelectCategoryViewModel, or
 * asks that view model to load it, after which the categoryEvent observer continues.
 * selectCategory updates the crumbs and header and then builds the list. onPause removes the crumb
 * it added and calls removeCategory for the id. The fragment is passed to each GradeAdapter as its
 * GradeListener.
 */
package nl.teltenix.child.ui.fragments

import app.ui.adapter.GradeAdapter
import app.ui.adapter.GradeListener
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.flexbox.FlexboxLayoutManager
import app.fragment.HiltFragment
import app.fragment.SelectGradeFragmentArgs
import app.fragment.SelectGradeStateObserver
import observers.ObserverAdapter
import nl.teltenix.child.R
import nl.teltenix.child.databinding.SelectGradeBinding
import nl.teltenix.child.model.ExerciseCategory
import nl.teltenix.child.model.Header
import nl.teltenix.child.model.SiteBreadCrumb
import nl.teltenix.child.ui.viewmodels.AnySelectCategoryViewModel
import nl.teltenix.child.ui.viewmodels.ChildHomeViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import app.child.tasks.ExerciseBreadCrumbViewModel

class SelectGradeFragment : HiltFragment(8), GradeListener {
    lateinit var binding: SelectGradeBinding
    lateinit var anySelectCategoryViewModel: AnySelectCategoryViewModel
    lateinit var childHomeViewModel: ChildHomeViewModel
    lateinit var signInViewModel: SignInViewModel
    lateinit var headerViewModel: ExerciseBreadCrumbViewModel
    /**
     * Stays 0 when the fragment has no arguments.
     */
    var categoryId = 0
    /**
     * Kept on the fragment instance so a later onResume shows the same category again without a
     * lookup or a load.
     */
    var selectedCategory: ExerciseCategory? = null

    fun setProgressVisible(visible: Boolean) {
        val progressBar = binding.mainProgressBar
        if (visible) {
            progressBar.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.GONE
        }
    }

    override fun selectCategory(category: ExerciseCategory) {
        selectedCategory = category
        // A navigation parent in ChildHomeViewModel selects the site-crumb path. Otherwise the
        // category itself becomes the crumb.
        val parent = childHomeViewModel.navigation.value
        if (parent != null) {
            val breadCrumbs = headerViewModel.breadCrumbs
            // The site crumb is added only once
            if (breadCrumbs.none { it is SiteBreadCrumb && it.id == parent.id }) {
                breadCrumbs.add(
                    SiteBreadCrumb(
                        parent.id,
                        parent.text,
                        parent.inverse_svg_icon_file_name,
                        R.id.selectGradeFragment
                    )
                )
                // postValue delivers later on the main thread, while the header below is set
                // synchronously with value.
                headerViewModel.crumbsChangedLiveData.postValue(true)
            }
            headerViewModel.headerLiveData.value = Header(
                parent.text,
                parent.inverse_svg_icon_file_name,
                category.itemResult,
                null
            )
        } else {
            // The crumb is tied to this destination id, and onPause's removeCrumbsFrom(categoryId)
            // takes it away again.
            headerViewModel.addCategoryCrumb(category, R.id.selectGradeFragment)
            headerViewModel.headerLiveData.value =
                Header(category.title, null, category.itemResult, null)
        }
        // A category with null childCategories shows an empty list rather than failing.
        showGrades(category.childCategories ?: emptyList())
    }

    private fun showGrades(grades: List<ExerciseCategory>) {
        val recyclerView = binding.selectGradeListView
        // Each call builds a new adapter and layout manager, replacing the previous ones.
        val adapter = GradeAdapter(
            requireContext(),
            requireActivity(),
            grades,
            this
        )
        // FlexboxLayoutManager wraps the grade items into as many rows as the width needs.
        val layoutManager = FlexboxLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = SelectGradeBinding.inflate(inflater, container, false)
        this.binding = binding

        this.categoryId = arguments?.let {
            SelectGradeFragmentArgs.fromBundle(it).categoryId
        } ?: 0
        this.anySelectCategoryViewModel = ViewModelProvider(requireActivity())[AnySelectCategoryViewModel::class.java]
        this.childHomeViewModel = ViewModelProvider(requireActivity())[ChildHomeViewModel::class.java]
        this.signInViewModel = ViewModelProvider(requireActivity())[SignInViewModel::class.java]
        headerViewModel = ViewModelProvider(requireActivity())[ExerciseBreadCrumbViewModel::class.java]

        anySelectCategoryViewModel.categoryEvent.observe(viewLifecycleOwner, ObserverAdapter(5, SelectGradeStateObserver(this)))
        return binding.root
    }

    override fun onPause() {
        // The view models may not be set yet if the view was never created
        if (this::anySelectCategoryViewModel.isInitialized) {
            anySelectCategoryViewModel.removeCategory(categoryId)
        }
        if (this::childHomeViewModel.isInitialized) {
            val parent = childHomeViewModel.navigation.value
            if (this::headerViewModel.isInitialized) {
                val crumbs = headerViewModel
                if (parent != null) {
                    // The site crumb is removed by parent id, and a change is posted even when no
                    // crumb matched.
                    crumbs.breadCrumbs.removeIf { it is SiteBreadCrumb && it.id == parent.id }
                    crumbs.crumbsChangedLiveData.postValue(true)
                } else {
                    crumbs.removeCrumbsFrom(categoryId)
                }
            }
        }
        // super.onPause runs after the cleanup, so the crumb state is already consistent when the
        // pause completes.
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        val category = selectedCategory
        if (category != null) {
            // The early return skips both the lookup and any reload for a category already shown.
            selectCategory(category)
            return
        }

        val parent = anySelectCategoryViewModel.findCategory(categoryId)
        if (parent != null) {
            selectCategory(parent)
        } else {
            // The result arrives through the categoryEvent observer, which shows the grades on
            // success.
            anySelectCategoryViewModel.loadCategoryContent(
                signInViewModel.currentUser,
                categoryId
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebuilding with the same items redoes the flex layout for the new configuration. If the
        // adapter is not a GradeAdapter or has no items, nothing is rebuilt.
        val grades = (binding.selectGradeListView.adapter as? GradeAdapter)?.items as List<ExerciseCategory>?
        if (grades != null) {
            showGrades(grades)
        }
    }
}
