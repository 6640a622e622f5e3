package app.child.tasks

import api.ExerciseOrCategoryRequest
import app.flow.TransformedFlow
import kotlinx.coroutines.CoroutineScope
import nl.teltenix.child.model.ExerciseCategory
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.CategoryWithLevelExercisesViewModel

// Loads the exercises of a category for the given user and hands them to the view model.
class LoadCategoryExercises(
    private val viewModel: CategoryWithLevelExercisesViewModel,
    private val user: User?,
    private val category: ExerciseCategory
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until the level flow completes. Every emission goes to CategoryLevelCollector,
     * which gets the same category, view model and user.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.categoryRepository
        val levels = ExerciseOrCategoryRequest(repository, user, category.id, 2).asFlow()
        TransformedFlow(levels, 7)
            .collect(CategoryLevelCollector(category, viewModel, user))
    }
}
