/*
 * Turns a fetched category container into the content shown for one category. It finds the
 * requested category and publishes it, then shows either its exercises sorted by ordering or its
 * child categories. Each child is fetched through CategoryCollector, and failures go to
 * exercisesState as an error.
 */
package app.child.tasks

import java.util.ArrayList

import kotlinx.coroutines.flow.FlowCollector
import app.flow.TransformedFlow
import app.util.AppUtils
import nl.teltenix.child.model.CategoryContainer
import nl.teltenix.child.model.ExerciseCategory
import nl.teltenix.child.model.State
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.CategoryWithLevelExercisesViewModel
import kotlin.jvm.internal.Ref

class CategoryLevelCollector(
    private val category: ExerciseCategory,
    private val model: CategoryWithLevelExercisesViewModel,
    private val user: User?
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collectCategories(value as State<*>)
    }

    suspend fun collectCategories(it: State<*>) {
        if (it !is State.Success<*>) {
            val errorMsg = "findCategory " + category.id
            model.exercisesState.setValue(State.Error<Any?>(0, null, errorMsg))
            return
        }

        val categories = (it.data as CategoryContainer).category
        val selected = AppUtils.findCategoryById(categories, category.id)
        // The lookup result is published even when null, and in that case exercisesState is left
        // unchanged.
        model.categories.setValue(selected)
        if (selected == null) {
            return
        }

        val childExercises = selected.childExercises

        // A category with items shows them; otherwise every child category is loaded.
        if (childExercises != null && childExercises.isNotEmpty()) {
            val sortedItems = childExercises.sortedBy { it.ordering }

            model.exercisesState.setValue(State.Success<Any?>(0, ExerciseListData(sortedItems)))
            return
        }

        val childResults = Ref.ObjectRef<ArrayList<ExerciseCategory>>()
        childResults.element = ArrayList()

        selected.childCategories?.let { categoryList ->
            for (category in categoryList) {

                // Each child fetch is collected in sequence inside this loop, so successful
                // results are appended in list order. A null user throws NullPointerException
                // here.
                TransformedFlow(model.categoryRepository.getCategory(user!!, category.id), 6)
                    .collect(CategoryCollector(category, childResults, model))
            }
        }

        // Runs after the loop even when some children failed or none exist, so the list may be
        // partial or empty.
        model.exercisesState.setValue(State.Success<Any?>(0, CategoryListData(childResults.element)))
    }
}
