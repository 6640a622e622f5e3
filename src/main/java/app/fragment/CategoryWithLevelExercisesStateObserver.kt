/*
 * Turns each category load state into fragment UI changes: Loading shows the main progress
 * indicator, while Cancelled, Success and Error hide it. Success adds a matching category to the
 * shared view model before showing it. Error opens a message dialog whose clicks go to a
 * FragmentClickListener in mode 2.
 */
package app.fragment

import app.webui.MessageDialog
import nl.teltenix.child.model.ExerciseCategory
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.fragments.CategoryWithLevelExercisesFragment

/**
 * Reacts to category load states; only a result whose id matches the fragment's categoryId is
 * added and shown.
 */
class CategoryWithLevelExercisesStateObserver(
    val fragment: CategoryWithLevelExercisesFragment
) : (State<ExerciseCategory>) -> Unit {

    override fun invoke(state: State<ExerciseCategory>) {

        if (state is State.Loading) {
            CategoryWithLevelExercisesFragment.setMainProgressVisible(fragment, true)
        } else if (state is State.Cancelled) {
            CategoryWithLevelExercisesFragment.setMainProgressVisible(fragment, false)
        } else if (state is State.Success) {
            CategoryWithLevelExercisesFragment.setMainProgressVisible(fragment, false)
            // A result whose id differs from categoryId is dropped, though the progress indicator
            // has already been hidden above.
            state.data.let { category ->
                if (category.id == fragment.categoryId) {
                    fragment.anySelectCategoryViewModel.addCategory(category)
                    // showCategory also requests the exercises of the selected level.
                    fragment.showCategory(category)
                }
            }
        } else if (state is State.Error) {
            CategoryWithLevelExercisesFragment.setMainProgressVisible(fragment, false)
            // Dialog clicks are routed to FragmentClickListener with mode 2 and this fragment.
            MessageDialog(
                state.message,
                state.technicalMessage,
                false
            ).show(fragment.requireContext(), handleEvent = FragmentClickListener(2, fragment))

        }

    }

}
