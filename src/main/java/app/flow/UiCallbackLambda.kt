/*
 * Handles a click on a category item. It tints the item whose category equals secondCapture and
 * clears the others, then empties the exercise list. Next it asks the fragment's
 * CategoryWithLevelExercisesViewModel to load exercises for the signed-in user and that category.
 * Last, it publishes a breadcrumb Header built from thirdCapture's title, icon URL and item
 * result, plus the clicked category's item result. firstCapture must be the fragment, and both
 * other captures must be ExerciseCategory, or the casts throw ClassCastException.
 */
package app.flow

import android.graphics.Color
import android.view.View
import androidx.core.view.children
import app.child.tasks.ExerciseBreadCrumbViewModel
import app.medals.ExerciseCategoryItemView
import kotlin.jvm.internal.Lambda
import nl.teltenix.child.R
import nl.teltenix.child.model.ExerciseCategory
import nl.teltenix.child.model.Header
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.fragments.CategoryWithLevelExercisesFragment
import nl.teltenix.child.ui.viewmodels.CategoryWithLevelExercisesViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel

/**
 * Click on a child category of CategoryWithLevelExercisesFragment. The library callbacks that
 * shared this class (cases 0 to 5) are in src/superseded/java.
 */
class UiCallbackLambda(
    val firstCapture: Any?,
    val secondCapture: Any?,
    val thirdCapture: Any?,
    val caseIndex: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // A non-View argument throws ClassCastException here; the view itself is not used
        // afterwards.
        p1 as View
        val fragment = firstCapture as CategoryWithLevelExercisesFragment
        val categoryListLayout = fragment.binding.childCategoriesLayout
        // Walks the views of the category list and highlights the selected category
        val views = categoryListLayout.children.iterator()
        while (views.hasNext()) {
            val child = views.next()
            // Children that are not ExerciseCategoryItemView keep their current background.
            if (child is ExerciseCategoryItemView) {
                // Equality goes through ExerciseCategory.equals, so every item holding an equal
                // category is tinted, not just one.
                if (child.exerciseCategory == secondCapture as ExerciseCategory) {
                    child.setBackgroundColor(fragment.resources.getColor(R.color.light_background_tinted, null))
                } else {
                    child.setBackgroundColor(Color.TRANSPARENT)
                }
            }
        }
        // The old exercise views are removed before loading starts, so none from the previous
        // category stay on screen.
        fragment.binding.exercisesLayout.removeAllViews()
        val exerciseViewModel: CategoryWithLevelExercisesViewModel = fragment.categoryWithLevelExercisesViewModel
        val signInViewModel: SignInViewModel = fragment.signInViewModel
        // A null user is passed to loadExercises unchanged.
        val user: User? = signInViewModel.currentUser
        val category = secondCapture as ExerciseCategory
        exerciseViewModel.loadExercises(user, category)
        val headerViewModel: ExerciseBreadCrumbViewModel = fragment.headerViewModel
        val header = headerViewModel.headerLiveData
        header.setValue(
            Header(
                (thirdCapture as ExerciseCategory).title,
                thirdCapture.svgIconFileUrl,
                thirdCapture.itemResult,
                category.itemResult
            )
        )
        // Unit satisfies the Function1<Any?, Any?> return type.
        return Unit
    }
}
