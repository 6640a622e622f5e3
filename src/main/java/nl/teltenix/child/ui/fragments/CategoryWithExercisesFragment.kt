/*
 * Shows one exercise category's exercises as a column of cards and keeps the shared breadcrumb
 * trail and header in step with it. onCreateView checks the required views, reads the category id,
 * takes four view models from the activity and subscribes a state handler holding this fragment to
 * the category event stream. onResume draws the cached category, or one the shared view model
 * holds, and otherwise asks for a load for the signed-in user. showCategory rebuilds the column:
 * it sorts the exercises, wraps each in a PresentableExercise and shows it in an ExerciseCardView
 * with video, worksheet and whole-card click handlers that carry this fragment and the exercise.
 */
package nl.teltenix.child.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import nl.teltenix.child.databinding.CategoryWithExercisesBinding
import app.child.tasks.ExerciseBreadCrumbViewModel
import app.ui.listeners.ViewClickHelper
import app.fragment.CategoryExerciseClickListener
import app.fragment.CategoryStateHandler
import app.fragment.CategoryWithExercisesFragmentArgs
import app.fragment.HiltFragment
import app.ui.listeners.LambdaDispatcher
import nl.teltenix.child.R
import nl.teltenix.child.model.Exercise
import nl.teltenix.child.model.ExerciseCategory
import nl.teltenix.child.model.Header
import nl.teltenix.child.ui.viewmodels.AnySelectCategoryViewModel
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import observers.ObserverAdapter
import androidx.viewbinding.ViewBindings
import app.medals.ExerciseCardView
import app.medals.PresentableExercise

class CategoryWithExercisesFragment : HiltFragment(2) {

    lateinit var binding: CategoryWithExercisesBinding

    /**
     * All four view models come from the activity's ViewModelProvider, so they are shared with the
     * activity's other fragments. onDestroyView therefore removes this category and its crumbs
     * from them.
     */
    lateinit var anySelectCategoryViewModel: AnySelectCategoryViewModel
    lateinit var exercisesViewModel: ExercisesViewModel
    lateinit var signInViewModel: SignInViewModel
    lateinit var headerViewModel: ExerciseBreadCrumbViewModel

    /**
     * This keeps DEFAULT_ID when the fragment has no arguments. It is the key used for lookup,
     * loading and cleanup in the shared view models.
     */
    var categoryId: Int = DEFAULT_ID
    var category: ExerciseCategory? = null

    /**
     * onPause sets this and nothing here clears it. Once the screen has been paused, every later
     * resume also requests a fresh load.
     */
    private var needsCategoryReload = false

    companion object {
        const val DEFAULT_ID = 0
    }

    fun setMainProgressVisible(value: Boolean) {
        binding.mainProgressBar.visibility = if (value) View.VISIBLE else View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.category_with_exercises, container, false)
        val layout = view as RelativeLayout

        // Look up the required child views; a missing one is reported by its resource name.
        var missingId = R.id.exercisesLayout
        val exercisesLayout = ViewBindings.findChildViewById(view, R.id.exercisesLayout) as LinearLayout?
        if (exercisesLayout != null) {
            missingId = R.id.mainProgressBar
            val mainProgressBar = ViewBindings.findChildViewById(view, R.id.mainProgressBar) as ProgressBar?
            if (mainProgressBar != null) {
                binding = CategoryWithExercisesBinding.bind(view)

                categoryId = arguments?.let { CategoryWithExercisesFragmentArgs.fromBundle(it).categoryId }
                    ?: DEFAULT_ID

                anySelectCategoryViewModel =
                    ViewModelProvider(requireActivity()).get(AnySelectCategoryViewModel::class.java)
                exercisesViewModel = ViewModelProvider(requireActivity()).get(ExercisesViewModel::class.java)
                signInViewModel = ViewModelProvider(requireActivity()).get(SignInViewModel::class.java)
                headerViewModel =
                    ViewModelProvider(requireActivity()).get(ExerciseBreadCrumbViewModel::class.java)

                // The observer is bound to the view's lifecycle, so a rebuilt view does not end up
                // with two handlers on the same event stream.
                anySelectCategoryViewModel.categoryEvent.observe(
                    viewLifecycleOwner,
                    ObserverAdapter(7, CategoryStateHandler(this))
                )

                return view
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // These properties stay unassigned when onCreateView throws on a missing view. The checks
        // keep teardown from touching them.
        if (::anySelectCategoryViewModel.isInitialized) {
            anySelectCategoryViewModel.removeCategory(categoryId)
        }
        if (::headerViewModel.isInitialized) {
            headerViewModel.removeCrumbsFrom(categoryId)
        }
    }

    override fun onResume() {
        super.onResume()

        // The category field wins over the view model's copy. The reload flag is set only when
        // both are null.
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

        headerViewModel.addCategoryCrumb(category, R.id.categoryWithExercisesFragment)
        // Unlike the plain list screen, the medal follows the category's own result.
        headerViewModel.headerLiveData.value = Header(
            category.title,
            category.svgIconFileUrl,
            category.itemResult
        )
        // showCategory runs on every resume that has a category. Without this clearing, the cards
        // would be added again each time.
        binding.exercisesLayout.removeAllViews()

        // Exercises are ordered by ordering and then by title. For example, (2, "B"), (1, "Z") and
        // (1, "A") become (1, "A"), (1, "Z"), (2, "B"). A null childExercises leaves the column
        // empty.
        category.childExercises
            ?.sortedWith(compareBy(Exercise::ordering, Exercise::title))
            ?.forEach { exercise ->

                val presentableExercise = PresentableExercise().apply {
                    itemResult = exercise.itemResult
                    title = exercise.title
                    stars = exercise.stars
                    this.exercise = exercise
                }

                ExerciseCardView(
                    requireContext(),
                    presentableExercise
                ).apply {
                    // The video and worksheet listeners are built the same way and differ only in
                    // their last argument: 0 for the video and 1 for the worksheet.
                    setVideoClickListener(
                        CategoryExerciseClickListener(
                            this@CategoryWithExercisesFragment,
                            exercise,
                            0
                        )
                    )
                    setWorksheetClickListener(
                        CategoryExerciseClickListener(
                            this@CategoryWithExercisesFragment,
                            exercise,
                            1
                        )
                    )

                    // Each card is added at its own wrapped size, so a card does not stretch to
                    // the column's width.
                    this@CategoryWithExercisesFragment.binding.exercisesLayout.addView(
                        this, LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    )

                    // The click handler for the whole card is set after the card is added. It
                    // carries this fragment and the exercise, like the two button listeners.
                    ViewClickHelper.setClickListener(
                        this,
                        LambdaDispatcher(this@CategoryWithExercisesFragment, 26, exercise)
                    )
                }
            }
    }
}
