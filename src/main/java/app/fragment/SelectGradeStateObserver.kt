/*
 * Handles category loading for the grade selection fragment. A success always hides progress, and
 * only one whose id matches categoryId is added to anySelectCategoryViewModel and selected. Error
 * dialogs and the progress indicator appear only while selectedCategory is null, so reloads over
 * an existing selection stay silent.
 */
package app.fragment

import app.webui.MessageDialog
import nl.teltenix.child.model.ExerciseCategory
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.fragments.SelectGradeFragment

internal class SelectGradeStateObserver(
    private val fragment: SelectGradeFragment
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        val state = value as State<*>
        when {
            state is State.Success -> {
                fragment.setProgressVisible(false)
                // The payload is cast to ExerciseCategory before the id check, so a success
                // carrying any other type throws here.
                if ((state.data as ExerciseCategory).id == fragment.categoryId) {
                    fragment.anySelectCategoryViewModel.addCategory(state.data as ExerciseCategory)
                    fragment.selectCategory(state.data as ExerciseCategory)
                }
            }
            state is State.Cancelled -> {
                fragment.setProgressVisible(false)
            }
            state is State.Error -> {
                if (fragment.selectedCategory == null) {
                    // Events from the dialog go to FragmentClickListener with code 5 for this
                    // fragment.
                    MessageDialog(state.message, state.technicalMessage, false).show(fragment.requireContext(), handleEvent = FragmentClickListener(5, fragment))
                }
            }
            state is State.Loading -> {
                if (fragment.selectedCategory == null) {
                    fragment.setProgressVisible(true)
                }
            }
        }
    }
}
