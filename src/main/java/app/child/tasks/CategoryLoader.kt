/*
 * Loads a category for AnySelectCategoryViewModel and runs as a suspend function of a
 * CoroutineScope. It builds an ExerciseOrCategoryRequest flow, runs a loading notifier when
 * collection starts, and collects the wrapped flow into a result handler that also receives
 * categoryId.
 */
package app.child.tasks

import api.ExerciseOrCategoryRequest
import app.flow.TransformedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.AnySelectCategoryViewModel

class CategoryLoader(
    private val viewModel: AnySelectCategoryViewModel,
    private val user: User?,
    private val categoryId: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // user may be null here and is passed on without a check.
        val request = ExerciseOrCategoryRequest(viewModel.categoryRepository, user, categoryId, 2).asFlow()
        TransformedFlow(
            request.onStart(AnySelectCategoryLoadingNotifier(viewModel, null) as suspend FlowCollector<Nothing>.() -> Unit),
            4
        ).collect(AnySelectCategoryResultHandler(categoryId, viewModel))
    }
}
