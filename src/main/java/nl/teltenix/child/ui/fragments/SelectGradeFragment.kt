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
import nl.teltenix.child.R
import nl.teltenix.child.databinding.SelectGradeBinding
import nl.teltenix.child.model.ExerciseCategory
import nl.teltenix.child.model.Header
import nl.teltenix.child.model.SiteBreadCrumb
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.viewmodels.AnySelectCategoryViewModel
import nl.teltenix.child.ui.viewmodels.ChildHomeViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import app.child.tasks.ExerciseBreadCrumbViewModel

/**
 * Lists the child categories of one category and keeps the breadcrumb header in step with it.
 * Crumbs added in selectCategory are removed in onPause and added back in onResume.
 */
class SelectGradeFragment : HiltFragment(8), GradeListener {
    private lateinit var binding: SelectGradeBinding
    private lateinit var anySelectCategoryViewModel: AnySelectCategoryViewModel
    private lateinit var childHomeViewModel: ChildHomeViewModel
    private lateinit var signInViewModel: SignInViewModel
    private lateinit var headerViewModel: ExerciseBreadCrumbViewModel
    private  var categoryId = 0
    /**
     * Remembers the last category shown so onResume can rebuild its crumbs and header without
     * looking it up again.
     */
    private var selectedCategory: ExerciseCategory? = null

    private fun setProgressVisible(visible: Boolean) {
        val progressBar = binding.mainProgressBar
        if (visible) {
            progressBar.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.GONE
        }
    }

    /**
     * With a navigation parent, the header shows the parent's text and icon with this category's
     * itemResult. Without one, a category crumb is added instead.
     */
    override fun selectCategory(category: ExerciseCategory) {
        selectedCategory = category
        val parent = childHomeViewModel.navigation.value
        if (parent != null) {
            val breadCrumbs = headerViewModel.breadCrumbs
            // The site crumb is added only once
            if (breadCrumbs.none { it is SiteBreadCrumb && it.id == parent.id }) {
                breadCrumbs.add(
                    SiteBreadCrumb(
                        parent.id,
                        parent.text,
                        parent.inverseSvgIconFileName,
                        R.id.selectGradeFragment
                    )
                )
                // Listeners are notified only when a crumb was actually added.
                headerViewModel.crumbsChangedLiveData.postValue(true)
            }
            headerViewModel.stateLiveData.value = Header(
                parent.text,
                parent.inverseSvgIconFileName,
                category.itemResult,
                null
            )
        } else {
            headerViewModel.addCategoryCrumb(category, R.id.selectGradeFragment)
            headerViewModel.stateLiveData.value =
                Header(category.title, null, category.itemResult, null)
        }
        showGrades(category.childCategories)
    }

    private fun showGrades(grades: List<ExerciseCategory>) {
        val recyclerView = binding.selectGradeListView
        val adapter = GradeAdapter(
            requireContext(),
            requireActivity(),
            grades,
            this
        )
        // A new adapter and layout manager are made on every call. Flexbox wraps the grade items
        // onto as many rows as fit.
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

        // Falls back to 0 when the fragment has no arguments.
        this.categoryId = arguments?.let {
            SelectGradeFragmentArgs.fromBundle(it).categoryId
        } ?: 0
        this.anySelectCategoryViewModel = ViewModelProvider(requireActivity())[AnySelectCategoryViewModel::class.java]
        this.childHomeViewModel = ViewModelProvider(requireActivity())[ChildHomeViewModel::class.java]
        this.signInViewModel = ViewModelProvider(requireActivity())[SignInViewModel::class.java]
        headerViewModel = ViewModelProvider(requireActivity())[ExerciseBreadCrumbViewModel::class.java]

        anySelectCategoryViewModel.refreshEvent.observe(viewLifecycleOwner) { state ->
            when(state) {
                is State.Success -> showGrades(state.data)
                else -> setProgressVisible(state is State.Loading)
            }
        }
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
                    crumbs.breadCrumbs.removeIf { it is SiteBreadCrumb && it.id == parent.id }
                    // Posted even when no crumb matched and nothing was removed.
                    crumbs.crumbsChangedLiveData.postValue(true)
                } else {
                    crumbs.removeCrumbsFrom(categoryId)
                }
            }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // A category already picked wins over a lookup by categoryId.
        val category = selectedCategory
        if (category != null) {
            selectCategory(category)
            return
        }

        val parent = anySelectCategoryViewModel.findCategory(categoryId)
        if (parent != null) {
            selectCategory(parent)
        } else {
            // The result arrives through the refreshEvent observer, which shows the grades on
            // success.
            anySelectCategoryViewModel.loadCategoryContent(
                signInViewModel.currentUser,
                categoryId
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebuilding with the same items lays the list out again for the new configuration. This
        // does nothing if no adapter has been set yet.
        val grades = (binding.selectGradeListView.adapter as? GradeAdapter)?.items
        if (grades != null) {
            showGrades(grades)
        }
    }
}
