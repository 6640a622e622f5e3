/*
 * Turns each state emitted for CategoryWithLevelExercisesFragment into changes to its
 * exercisesLayout and main progress indicator. Loading shows progress only over an empty layout.
 * Success builds the views on the first load and afterwards only copies fresh item results onto
 * existing cards. Error shows a MessageDialog, and Success, Error and Cancelled all hide progress.
 * An exercise list becomes sorted cards placed directly in the layout. A category list becomes,
 * per category, an ExpandableCategoryView followed by a vertical container of sorted cards, and
 * whether each is open is read from and stored in the view model's exercises list.
 */
package app.fragment

import android.animation.ObjectAnimator
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.iterator
import app.child.tasks.CategoryListData
import app.child.tasks.ExerciseListData
import app.child.tasks.ListData
import app.medals.ExerciseCardView
import app.medals.ExpandableCategoryView
import app.medals.PresentableExercise
import app.ui.ViewActionHandler
import app.ui.listeners.ViewClickHelper
import app.webui.MessageDialog
import nl.teltenix.child.model.Exercise
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.fragments.CategoryWithLevelExercisesFragment

/**
 * Renders results into binding.exercisesLayout. An empty container is built from scratch; a populated one only
 * has its results refreshed.
 */
class LevelExercisesStateHandler(private val fragment: CategoryWithLevelExercisesFragment) : (Any) -> Any {

    /**
     * The argument is cast to State, so a non-State value throws ClassCastException; a State of
     * any subtype not listed here falls into the empty else and changes nothing.
     */
    override operator fun invoke(state: Any): Any {
        when (val st = state as State<*>) {
            is State.Loading -> {
                val childCount = fragment.binding.exercisesLayout.childCount
                // Progress shows only on first load, so a refresh over existing cards keeps them
                // visible.
                if (childCount == 0) {
                    // Every branch shows or hides progress through this static helper on the
                    // fragment class, passing the fragment in.
                    CategoryWithLevelExercisesFragment.setMainProgressVisible(fragment, true)
                }
            }
            is State.Success -> {
                val childCount = fragment.binding.exercisesLayout.childCount
                // childCount is the only signal for a first load; any child left in the container
                // sends later results down the refresh path.
                if (childCount == 0) {
                    // Initial load
                    val listData = st.data as ListData
                    fragment.binding.exercisesLayout.removeAllViews()

                    // Only these two ListData kinds are handled; any other kind leaves the layout
                    // empty and still reaches the progress hide below.
                    if (listData is ExerciseListData) {
                        val exercises = listData.exercises as List<Exercise>
                        // Title then id gives a fixed order even when titles repeat, e.g. two
                        // "Sums" exercises with ids 7 and 3 appear as 3, then 7.
                        val result = exercises.sortedWith(compareBy<Exercise>({ it.title }, { it.id }))
                        for (exercise in result) {
                            // Each card gets its own fresh PresentableExercise holding the
                            // exercise's shown fields, so no two cards share one.
                            val presentableExercise = PresentableExercise()
                            presentableExercise.itemResult = exercise.itemResult
                            presentableExercise.title = exercise.title
                            presentableExercise.stars = exercise.stars
                            presentableExercise.exercise = exercise
                            // The false and 22 arguments are the same in both modes, so top-level
                            // and category cards differ only in width, listener types and
                            // ExerciseClickHandler type.
                            val exerciseCard =
                                ExerciseCardView(fragment.requireContext(), presentableExercise, false, 22)
                            // Top-level cards use listener types 0 and 1; cards inside a category
                            // use 2 and 3.
                            exerciseCard.setVideoClickListener(
                                CategoryWithLevelClickListener(
                                    fragment,
                                    exercise,
                                    0
                                )
                            )
                            exerciseCard.setWorksheetClickListener(
                                CategoryWithLevelClickListener(
                                    fragment,
                                    exercise,
                                    1
                                )
                            )
                            // -2 is WRAP_CONTENT for width and height; cards inside categories use
                            // MATCH_PARENT (-1) width instead.
                            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                            // Cards are appended in sorted order and the refresh path never moves
                            // them, so this order lasts as long as the layout keeps its children.
                            fragment.binding.exercisesLayout.addView(exerciseCard, layoutParams)
                            // The whole-card click uses ExerciseClickHandler type 0 here and type
                            // 1 for cards inside a category, alongside the separate video and
                            // worksheet listeners set above.
                            ViewClickHelper.setClickListener(
                                exerciseCard,
                                ExerciseClickHandler(fragment, exercise, 0)
                            )
                        }
                    } else if (listData is CategoryListData) {
                        // Categories keep the order the data gives; only the exercises inside each
                        // are sorted. With an empty exercise or category list nothing is added,
                        // childCount stays 0, and the next Success builds from scratch again.
                        val categories = listData.categories
                        for (exerciseCategory in categories) {
                            // The same category object given to this header is later passed to its
                            // click handler and checked against the view model's open list.
                            val exerciseCategoryView = ExpandableCategoryView(
                                fragment.requireContext(),
                                exerciseCategory
                            )
                            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                            fragment.binding.exercisesLayout.addView(exerciseCategoryView, layoutParams)

                            // One vertical container per category holds its cards and is added
                            // right after the category header, so each list sits below its header.
                            val exercisesContainer = LinearLayout(fragment.requireContext())
                            exercisesContainer.setOrientation(LinearLayout.VERTICAL)

                            // The header click also receives the container, so it can act on that
                            // category's cards.
                            ViewClickHelper.setClickListener(
                                exerciseCategoryView,
                                ViewActionHandler(
                                    fragment,
                                    exercisesContainer,
                                    exerciseCategoryView,
                                    exerciseCategory,
                                    3
                                )
                            )

                            // The view model keeps the open categories in its exercises list.
                            @Suppress("UNCHECKED_CAST")
                            val currentExercises =
                                fragment.categoryWithLevelExercisesViewModel.exercises as List<Any?>?
                            // Categories remembered in the view model decide which stay open. With
                            // nothing remembered, the first category is stored and stays open, and
                            // every later one in the same pass is missing from the list and starts
                            // collapsed. E.g. A, B, C with no saved state: A open, B and C
                            // collapsed.
                            if (currentExercises == null || currentExercises.isEmpty()) {
                                // The first category seen with an empty or null list becomes the
                                // whole stored list. A category the list contains, by its equals,
                                // matches neither branch, so its container stays visible and its
                                // arrow is left as the header drew it. For example, with [B] saved
                                // and categories A, B, C, only B stays open.
                                @Suppress("UNCHECKED_CAST")
                                fragment.categoryWithLevelExercisesViewModel.exercises =
                                    mutableListOf<Any?>(exerciseCategory) as List<Exercise>
                            } else if (!currentExercises.contains(exerciseCategory)) {
                                // Collapsed means the container is GONE (8) and the header's
                                // arrow rotates from 90 to 0 degrees.
                                exercisesContainer.setVisibility(View.GONE)
                                ObjectAnimator.ofFloat(
                                    exerciseCategoryView.binding.arrowTextView,
                                    View.ROTATION,
                                    *floatArrayOf(90.0f, 0.0f)
                                ).start()
                            }

                            // The container is added whether or not it is collapsed, so every
                            // header keeps its container directly after it.
                            val lp2 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                            fragment.binding.exercisesLayout.addView(exercisesContainer, lp2)

                            // childExercises is read here only to build the cards; the refresh
                            // path reads it again from each new data set.
                            val childExercises = exerciseCategory.childExercises
                            // A null childExercises leaves the container empty but still present.
                            if (childExercises != null) {
                                // Each category's cards are sorted on their own, in the same
                                // title-then-id order as top-level cards.
                                val sorted = childExercises
                                    .sortedWith(compareBy<Exercise>({ it.title }, { it.id }))
                                for (exercise in sorted) {
                                    val presentableExercise = PresentableExercise()
                                    presentableExercise.itemResult = exercise.itemResult
                                    presentableExercise.title = exercise.title
                                    presentableExercise.stars = exercise.stars
                                    presentableExercise.exercise = exercise
                                    val exerciseCard =
                                        ExerciseCardView(
                                            fragment.requireContext(),
                                            presentableExercise,
                                            false,
                                            22
                                        )
                                    exerciseCard.setVideoClickListener(
                                        CategoryWithLevelClickListener(
                                            fragment,
                                            exercise,
                                            2
                                        )
                                    )
                                    exerciseCard.setWorksheetClickListener(
                                        CategoryWithLevelClickListener(
                                            fragment,
                                            exercise,
                                            3
                                        )
                                    )
                                    val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                                    exercisesContainer.addView(exerciseCard, layoutParams)
                                    ViewClickHelper.setClickListener(
                                        exerciseCard,
                                        ExerciseClickHandler(fragment, exercise, 1)
                                    )
                                }
                            }
                        }
                    }
                } else {
                    // Update existing views
                    val listData = st.data as ListData
                    // The refresh matches cards to fresh data by exercise id and updates only the
                    // item result. Titles, order, and added or removed exercises are not
                    // reflected.
                    if (listData is ExerciseListData) {
                        // The type of the new data alone picks the refresh loop, not how the
                        // layout was built, so exercise data over category views reaches only
                        // cards placed directly in exercisesLayout.
                        val exercises = listData.exercises as List<Exercise>
                        // The layout is read once from the binding, and the androidx View iterator
                        // then walks its direct children.
                        val exercisesLayout = fragment.binding.exercisesLayout
                        // Each card is checked against every exercise, so cost grows as cards ×
                        // exercises; cards without an exercise never match.
                        for (child in exercisesLayout) {
                            if (child !is ExerciseCardView) continue
                            // No break follows a match, so if the data repeats an id the last such
                            // exercise wins: ids 4 then 4 with results a then b leave b on the
                            // card.
                            for (exercise in exercises) {
                                val exId = exercise.id
                                val cardExercise = child.presentableAsExercise.exercise
                                if (cardExercise != null && exId == cardExercise.id) {
                                    val itemResult = exercise.itemResult
                                    child.presentableAsExercise.itemResult = itemResult
                                    child.binding.exerciseProgressView.itemResult = itemResult
                                    // updateScheme runs after the new result is set on both the
                                    // model and the view.
                                    child.updateScheme()
                                }
                            }
                        }
                    } else if (listData is CategoryListData) {
                        // Cards are matched against every category rather than the one their
                        // container belongs to. A card whose exercise moved to another category in
                        // the data still gets its new result while staying in its old container.
                        val categories = listData.categories
                        val exercisesLayout = fragment.binding.exercisesLayout
                        // In category mode the cards live inside the per-category LinearLayouts,
                        // so only those children are searched.
                        for (container in exercisesLayout) {
                            // Only LinearLayout children are descended into; a collapsed container
                            // is GONE but still a child, so its hidden cards are refreshed too.
                            if (container !is LinearLayout) continue
                            for (child in container) {
                                if (child !is ExerciseCardView) continue
                                // A card is compared with every exercise of every category; a
                                // matching id in any category updates it.
                                for (exerciseCategory in categories) {
                                    val categoryChildExercises = exerciseCategory.childExercises
                                    // A category whose childExercises is null offers no ids, but
                                    // the remaining categories are still checked.
                                    if (categoryChildExercises != null) {
                                        for (exercise in categoryChildExercises) {
                                            val exId = exercise.id
                                            val cardExercise = child.presentableAsExercise.exercise
                                            // Again there is no break, so when an id is repeated
                                            // across categories the last category in data order
                                            // sets the card's result.
                                            if (cardExercise != null && exId == cardExercise.id) {
                                                val itemResult = exercise.itemResult
                                                child.presentableAsExercise.itemResult = itemResult
                                                child.binding.exerciseProgressView.itemResult = itemResult
                                                child.updateScheme()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Progress is hidden after both the build path and the refresh path.
                CategoryWithLevelExercisesFragment.setMainProgressVisible(fragment, false)
            }
            is State.Error -> {
                // The dialog does not clear the content, so existing cards stay on screen.
                MessageDialog(
                    st.message,
                    st.technicalMessage,
                    false
                ).show(fragment.requireContext())
                // Progress is hidden after the dialog is shown, so a spinner from a first load
                // does not stay on screen behind the error.
                CategoryWithLevelExercisesFragment.setMainProgressVisible(fragment, false)
            }
            is State.Cancelled -> {
                // Cancellation only hides progress: no dialog appears, and any cards already built
                // stay as they are.
                CategoryWithLevelExercisesFragment.setMainProgressVisible(fragment, false)
            }
            else -> {}
        }
        // Every path, including the empty else, returns Unit to satisfy the (Any) -> Any function
        // type.
        return Unit
    }
}
