package app.child.tasks

import api.CategoryRepository
import api.ExerciseRequest2
import app.flow.TransformedFlow
import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.AnySelectCategoryViewModel

/**
 * onStart notifies loading first; the result handler receives the same categoryId as the request.
 */
private suspend fun AnySelectCategoryViewModel.loadCategory(user: User, categoryId: Int) {
    val request = ExerciseRequest2(categoryRepository as CategoryRepository, user, categoryId, 2).asFlow()
    TransformedFlow(
        request.onStart(AnySelectCategoryLoadingNotifier(this)),
        4
    ).collect(AnySelectCategoryResultHandler(categoryId, this))
}
