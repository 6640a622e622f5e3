package app.fragment

import app.webui.MessageDialog
import nl.teltenix.child.model.ExerciseCategory
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.fragments.CategoryWithLevelExercisesFragment

/**
 * Reacts to category load states; only a result whose id matches the fragment's categoryId is
 * added, shown and followed by an exercise load.
 */
class CategoryWithLevelExercisesStateObserver(
    val fragment: CategoryWithLevelExercisesFragment
) : (State<ExerciseCategory>) -> Unit {

    override fun invoke(state: State<ExerciseCategory>) {

        if (state is State.Loading) {
            fragment.setMainProgressVisible(true)
        } else if (state is State.Cancelled) {
            fragment.setMainProgressVisible(false)
        } else if (state is State.Success) {
            fragment.setMainProgressVisible(false)
            // A category with another id is ignored, so it never replaces what this screen shows.
            state.data.let { category ->
                if (category.id == fragment.categoryId) {
                    fragment.anySelectCategoryViewModel.addCategory(category)
                    fragment.showCategory(category)
                    // Exercises are requested only when the view model has a selected category.
                    fragment.categoryWithLevelExercisesViewModel.selectedCategory?.let {
                        fragment.categoryWithLevelExercisesViewModel.loadExercises(
                            fragment.signInViewModel.currentUser,
                            it
                        )
                    }
                }
            }
        } else if (state is State.Error) {
            MessageDialog(
                state.message,
                state.technicalMessage,
                false
            ).show(fragment.requireContext()) { _, _ ->
            }

        }

    }

}
