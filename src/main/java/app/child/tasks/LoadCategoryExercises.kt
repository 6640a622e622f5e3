package app.child.tasks

import api.CategoryRepositoryImpl
import api.ExerciseRequest2
import flows.MappedFlow
import kotlinx.coroutines.CoroutineScope
import nl.teltenix.child.model.ExerciseCategory
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.CategoryWithLevelExercisesViewModel

// Loads the exercises of a category for the given user and hands them to the view model.
class LoadCategoryExercises(
    private val viewModel: CategoryWithLevelExercisesViewModel,
    private val user: User,
    private val category: ExerciseCategory
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until the level flow completes. Every emission goes to CategoryLevelsCollector,
     * which gets the same category, view model and user.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws if the view model holds any other repository implementation.
        val repository = viewModel.categoryRepository as CategoryRepositoryImpl
        val levels = ExerciseRequest2(repository, user, category.id, 2).asFlow()
        MappedFlow(levels, 7)
            .collect(CategoryLevelsCollector(category, viewModel, user))
    }
}
