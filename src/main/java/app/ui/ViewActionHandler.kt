/*
 * Acts as the click function for one category header. The container's current visibility decides
 * the direction, so the view itself, not a stored flag, holds the open state. The open list is
 * fetched from the view model on every click and is created there when absent, so the first click
 * also works on a fresh model.
 */
package app.ui

import android.animation.ObjectAnimator
import android.view.View
import android.widget.LinearLayout
import app.medals.ExpandableCategoryView
import nl.teltenix.child.model.Exercise
import nl.teltenix.child.model.ExerciseCategory
import nl.teltenix.child.ui.fragments.CategoryWithLevelExercisesFragment

/**
 * Click on a category header of the level screen: opens or closes the container with that
 * category's cards, turns the header's arrow (90 degrees open, 0 closed) and keeps the open
 * categories in the view model, so a refresh shows them the same way.
 */
class ViewActionHandler(
    private val fragment: CategoryWithLevelExercisesFragment,
    private val container: LinearLayout,
    private val header: ExpandableCategoryView,
    private val category: ExerciseCategory,
    private val kind: Int,
) : (View) -> Unit {

    override fun invoke(view: View) {
        val model = fragment.categoryWithLevelExercisesViewModel
        // The view model keeps the open categories in its exercises list.
        @Suppress("UNCHECKED_CAST")
        val open = (model.exercises as MutableList<Any?>?)
            ?: mutableListOf<Any?>().also { model.exercises = it as List<Exercise> }
        if (container.visibility == View.VISIBLE) {
            container.visibility = View.GONE
            ObjectAnimator.ofFloat(header.binding.arrowTextView, View.ROTATION, 90.0f, 0.0f).start()
            open.remove(category)
        } else {
            container.visibility = View.VISIBLE
            ObjectAnimator.ofFloat(header.binding.arrowTextView, View.ROTATION, 0.0f, 90.0f).start()
            // The contains check keeps the category in the list only once when the list already
            // held it, for example after a refresh restored it.
            if (!open.contains(category)) open.add(category)
        }
    }
}
