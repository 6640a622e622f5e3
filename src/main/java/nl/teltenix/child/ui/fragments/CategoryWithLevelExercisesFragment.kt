/*
 * Shows a category whose child categories act as levels: a column of level items with one
 * highlighted, plus the exercises of that level. onCreateView checks five required views, reads
 * the category id, takes five view models from the activity and subscribes two handlers holding
 * this fragment, one to the loaded exercises and one to the category event stream. onResume draws
 * the category only if the shared view model holds it, and otherwise asks for a load. showCategory
 * rebuilds the level column, keeps the selected level in a view model that outlives the screen,
 * sets the header and starts loading that level's exercises.
 */
package nl.teltenix.child.ui.fragments

import app.ui.listeners.ViewClickHelper
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import nl.teltenix.child.databinding.CategoryWithLevelExercisesBinding
import androidx.lifecycle.ViewModelProvider
import app.child.tasks.ExerciseBreadCrumbViewModel
import app.flow.UiCallbackLambda
import app.fragment.LevelExercisesStateHandler
import app.fragment.CategoryWithLevelExercisesStateObserver
import app.fragment.HiltFragment
import app.fragment.SelectGradeFragmentArgs
import nl.teltenix.child.R
import nl.teltenix.child.model.ExerciseCategory
import nl.teltenix.child.model.Header
import nl.teltenix.child.ui.viewmodels.AnySelectCategoryViewModel
import nl.teltenix.child.ui.viewmodels.CategoryWithLevelExercisesViewModel
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import observers.ObserverAdapter
import androidx.viewbinding.ViewBindings
import app.medals.ExerciseCategoryItemView

class CategoryWithLevelExercisesFragment : HiltFragment(3) {

    lateinit var binding: CategoryWithLevelExercisesBinding

    lateinit var anySelectCategoryViewModel: AnySelectCategoryViewModel
    /**
     * This holds selectedCategory, the chosen level. Because the view model is activity-scoped,
     * the choice survives this view being rebuilt.
     */
    lateinit var categoryWithLevelExercisesViewModel: CategoryWithLevelExercisesViewModel
    lateinit var exercisesViewModel: ExercisesViewModel
    lateinit var headerViewModel: ExerciseBreadCrumbViewModel
    lateinit var signInViewModel: SignInViewModel

    /**
     * The id is read through SelectGradeFragmentArgs and stays 0 when there are no arguments. It
     * is the key for lookup, loading and cleanup.
     */
    var categoryId: Int = DEFAULT_ID
    private var needsCategoryReload = false

    companion object {
        const val DEFAULT_ID = 0

        /**
         * This is a static method for Java callers. It takes the fragment explicitly and needs
         * that fragment's binding to be assigned already, or the access throws.
         */
        @JvmStatic
        fun setMainProgressVisible(fragment: CategoryWithLevelExercisesFragment, value: Boolean) {
            fragment.binding.mainProgressBar.visibility = if (value) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.category_with_level_exercises, container, false)

        // Look up the required child views; a missing one is reported by its resource name.
        var missingId = R.id.categoriesScrollView
        val categoriesScrollView = ViewBindings.findChildViewById(view, R.id.categoriesScrollView) as ScrollView?
        if (categoriesScrollView != null) {
            val layout = view as RelativeLayout
            missingId = R.id.childCategoriesLayout
            val categoriesLayout = ViewBindings.findChildViewById(view, R.id.childCategoriesLayout) as LinearLayout?
            if (categoriesLayout != null) {
                missingId = R.id.exercisesLayout
                val exercisesLayout = ViewBindings.findChildViewById(view, R.id.exercisesLayout) as LinearLayout?
                if (exercisesLayout != null) {
                    missingId = R.id.exercisesScrollView
                    val exercisesScrollView = ViewBindings.findChildViewById(view, R.id.exercisesScrollView) as ScrollView?
                    if (exercisesScrollView != null) {
                        missingId = R.id.mainProgressBar
                        val mainProgressBar = ViewBindings.findChildViewById(view, R.id.mainProgressBar) as ProgressBar?
                        if (mainProgressBar != null) {
                            binding = CategoryWithLevelExercisesBinding.bind(view)

                            categoryId = arguments?.let { SelectGradeFragmentArgs.fromBundle(it).categoryId }
                                ?: DEFAULT_ID

                            anySelectCategoryViewModel =
                                ViewModelProvider(requireActivity()).get(AnySelectCategoryViewModel::class.java)
                            categoryWithLevelExercisesViewModel =
                                ViewModelProvider(requireActivity()).get(CategoryWithLevelExercisesViewModel::class.java)
                            exercisesViewModel = ViewModelProvider(requireActivity()).get(ExercisesViewModel::class.java)
                            signInViewModel = ViewModelProvider(requireActivity()).get(SignInViewModel::class.java)
                            headerViewModel =
                                ViewModelProvider(requireActivity()).get(ExerciseBreadCrumbViewModel::class.java)

                            // Exercise results arrive on exercisesState and category results on
                            // categoryEvent. Both observers are tied to the view's lifecycle, so
                            // they end when the view is destroyed.
                            categoryWithLevelExercisesViewModel.exercisesState.observe(
                                viewLifecycleOwner,
                                ObserverAdapter(8, LevelExercisesStateHandler(this))
                            )

                            anySelectCategoryViewModel.categoryEvent.observe(
                                viewLifecycleOwner,
                                ObserverAdapter(8, CategoryWithLevelExercisesStateObserver(this))
                            )

                            return view
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The view models stay unassigned if onCreateView threw on a missing view. The checks keep
        // teardown from touching them.
        if (::anySelectCategoryViewModel.isInitialized) {
            anySelectCategoryViewModel.removeCategory(categoryId)
        }
        if (::headerViewModel.isInitialized) {
            headerViewModel.removeCrumbsFrom(categoryId)
        }
    }

    override fun onResume() {
        super.onResume()

        // No category is cached on this fragment, so each resume looks it up in the view model
        // again. A null result sets the reload flag.
        anySelectCategoryViewModel.findCategory(categoryId)?.apply {
            showCategory(this)
        } ?: run {
            needsCategoryReload = true
        }

        // onPause also sets the flag and nothing here clears it. After any pause, each resume
        // requests a load even when a category was found and drawn.
        if (needsCategoryReload) {
            anySelectCategoryViewModel.loadCategoryContent(signInViewModel.currentUser, categoryId)
        }
    }

    override fun onPause() {
        super.onPause()
        needsCategoryReload = true
    }

    fun showCategory(category: ExerciseCategory) {
        headerViewModel.addCategoryCrumb(category, R.id.categoryWithLevelExercisesFragment)
        // The level column is rebuilt from scratch on each call, so repeated resumes do not
        // duplicate the items.
        binding.childCategoriesLayout.removeAllViews()

        // This records the level that gets highlighted. After the loop it decides which header is
        // set and whether exercises are loaded.
        var selectedCategory: ExerciseCategory? = null
        // The view model outlives this screen: a level kept from another category is dropped, so
        // the first level of this one is chosen below.
        if (category.childCategories?.any { it.id == categoryWithLevelExercisesViewModel.selectedCategory?.id } != true) {
            categoryWithLevelExercisesViewModel.selectedCategory = null
        }

        // If the selection was cleared, the first level becomes the selection and keeps it for the
        // rest of the loop. For example, with a kept level of id 7 and levels 3 and 4, the
        // selection is reset, level 3 is chosen and highlighted, and level 4 stays transparent.
        category.childCategories?.forEach { childCategory ->

            if (null == categoryWithLevelExercisesViewModel.selectedCategory) {
                categoryWithLevelExercisesViewModel.selectedCategory = childCategory
            }

            val categoryItemView = ExerciseCategoryItemView(requireContext(), childCategory)
            val currentCategory = categoryWithLevelExercisesViewModel.selectedCategory
            if (currentCategory != null && currentCategory.id == childCategory.id) {
                categoryItemView.setBackgroundColor(
                    resources.getColor(
                        R.color.light_background_tinted
                    )
                )
                selectedCategory = childCategory
            } else {
                categoryItemView.setBackgroundColor(Color.TRANSPARENT)
            }

            // Level items span the full width, so the highlight background fills the whole row.
            binding.childCategoriesLayout.addView(
                categoryItemView, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )

            // Each level item gets a callback that carries this fragment, that level and its
            // parent category.
            ViewClickHelper.setClickListener(
                categoryItemView,
                UiCallbackLambda(this, childCategory, category, 6)
            )
        }

        // Only a category without levels leaves nothing selected: no exercises are loaded and the
        // header shows no level.
        if (selectedCategory != null) {
            // The previous level's exercise views are cleared before the new level's exercises are
            // requested.
            binding.exercisesLayout.removeAllViews()
            // The header carries both results: the category's own result and the selected level's
            // result as the fourth value.
            headerViewModel.headerLiveData.value = Header(
                category.title,
                category.svgIconFileUrl,
                category.itemResult,
                selectedCategory!!.itemResult
            )
            // The exercises are loaded for the signed-in user and the selected level. The result
            // comes back through the exercisesState observer registered in onCreateView.
            categoryWithLevelExercisesViewModel.loadExercises(
                signInViewModel.currentUser,
                selectedCategory!!
            )
        } else {
            headerViewModel.headerLiveData.value =
                Header(category.title, category.svgIconFileUrl, category.itemResult)
        }
    }
}
