/*
 * Handles category loading for the category list fragment. A success always hides progress, but it
 * is added to anySelectCategoryViewModel and shown only when its id matches the fragment's
 * categoryId. Error dialogs and the progress indicator appear only while fragment.category is
 * still null, so reloads over a shown category stay silent.
 */
package app.fragment

import app.webui.MessageDialog
import nl.teltenix.child.model.ExerciseCategory
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.fragments.CategoryListFragment

internal class CategoryListStateObserver(
    private val fragment: CategoryListFragment
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        val state = value as State<*>
        if (state is State.Success) {
            fragment.setMainProgressVisible(false)
            // Example: with a categoryId of 7, a result with id 3 hides progress but is neither
            // added nor shown.
            if ((state.data as ExerciseCategory).id == fragment.categoryId) {
                val success = state.data as ExerciseCategory
                fragment.anySelectCategoryViewModel.addCategory(success)
                fragment.showCategory(success)
            }
        } else if (state is State.Cancelled) {
            fragment.setMainProgressVisible(false)
        } else if (state is State.Error) {
            if (fragment.category == null) {
                val context = fragment.requireContext()
                // Events from the dialog go to FragmentClickListener with code 0 for this
                // fragment.
                MessageDialog(state.message, state.technicalMessage, false).show(context, handleEvent = FragmentClickListener(0, fragment))
            }
        } else if (state is State.Loading) {
            if (fragment.category == null) {
                fragment.setMainProgressVisible(true)
            }
        }
    }
}
