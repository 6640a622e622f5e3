/*
 * Maps category load states onto a fragment that may already display a category. The progress
 * indicator and the error dialog appear only while fragment.category is null, so a reload over
 * content already on screen stays silent. Success hides progress and, when the id matches
 * categoryId, adds the category to the view model and shows it.
 */
package app.fragment

import app.webui.MessageDialog
import nl.teltenix.child.model.ExerciseCategory
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.fragments.CategoryWithoutExercisesFragment

class CategoryWithoutExercisesStateObserver(
    val fragment: CategoryWithoutExercisesFragment
) : (State<ExerciseCategory>) -> Unit {

    override fun invoke(state: State<ExerciseCategory>) {

        if (state is State.Loading) {
            // Once a category is shown, a reload keeps the current content without a spinner.
            if (fragment.category == null) {
                CategoryWithoutExercisesFragment.setMainProgressVisible(fragment, true)
            }
        } else if (state is State.Cancelled) {
            CategoryWithoutExercisesFragment.setMainProgressVisible(fragment, false)
        } else if (state is State.Success) {
            CategoryWithoutExercisesFragment.setMainProgressVisible(fragment, false)
            state.data.let { category ->
                if (category.id == fragment.categoryId) {
                    fragment.anySelectCategoryViewModel.addCategory(category)
                    // As with the add above, this runs only for a result whose id equals
                    // categoryId; any other result is ignored.
                    fragment.showCategory(category)
                }
            }
        } else if (state is State.Error) {
            if (fragment.category == null) {
                // Dialog clicks are routed to FragmentClickListener with mode 3 and this fragment.
                MessageDialog(
                    state.message,
                    state.technicalMessage,
                    false
                ).show(fragment.requireContext(), handleEvent = FragmentClickListener(3, fragment))
            }
        }
        
    }

}
