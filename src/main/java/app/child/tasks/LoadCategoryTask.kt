/*
 * A suspend block a view model can launch in a scope. It builds the category request, puts the
 * loading step in front with onStart, passes the flow through TransformedFlow and collects it with
 * CategorySelectCollector, which also gets categoryId.
 */
package app.child.tasks

import api.ExerciseOrCategoryRequest
import app.flow.TransformedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onStart
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.AnySelectCategoryViewModel

/**
 * Loads the category a site opens with; CategorySelectCollector posts it on siteCategoryEvent.
 */
class LoadCategoryTask(
    private val viewModel: AnySelectCategoryViewModel,
    private val user: User?,
    private val categoryId: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Kind 2 takes the default branch of ExerciseOrCategoryRequest.load, so categoryRepository
        // must be a CategoryRepository; a null user goes straight to RequestHeaders.create.
        TransformedFlow(
            ExerciseOrCategoryRequest(viewModel.categoryRepository, user, categoryId, 2).asFlow()
                .onStart(AnySelectCategoryLoadingCoroutine(viewModel, null) as suspend FlowCollector<Nothing>.() -> Unit),
            9
        ).collect(CategorySelectCollector(categoryId, viewModel))
    }
}
