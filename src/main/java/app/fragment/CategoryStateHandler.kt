/*
 * Turns each State of a category load into changes on the given CategoryWithExercisesFragment. A
 * Success whose category id equals the fragment's categoryId is added to
 * anySelectCategoryViewModel and then shown. Cancelled only hides the main progress. The value
 * passed in must be a State, or the cast throws ClassCastException.
 */
package app.fragment

import nl.teltenix.child.model.ExerciseCategory
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.fragments.CategoryWithExercisesFragment
import app.webui.MessageDialog

class CategoryStateHandler(
    private val fragment: CategoryWithExercisesFragment,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val state = p1 as State<ExerciseCategory>
        fragment.run {
            when (state) {
                is State.Success -> {
                    setMainProgressVisible(false)
                    val category = state.data
                    // A Success for any other id still hides the progress but changes nothing
                    // else.
                    if (category.id == categoryId) {
                        anySelectCategoryViewModel.addCategory(category)
                        showCategory(category)
                    }
                }
                is State.Cancelled -> setMainProgressVisible(false)
                is State.Error -> {
                    // Error and Loading act only while no category is shown. A failed refresh
                    // keeps the current content, and closing the dialog leaves the screen.
                    if (this.category == null) {
                        MessageDialog(state.message, state.technicalMessage, false)
                            .show(requireContext(), handleEvent = FragmentClickListener(1, this))
                    }
                }
                is State.Loading -> {
                    if (this.category == null) {
                        setMainProgressVisible(true)
                    }
                }
            }
        }
    }
}
