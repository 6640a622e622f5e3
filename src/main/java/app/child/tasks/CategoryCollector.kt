/*
 * Handles one child-category fetch. On success it appends the category with the requested id to a
 * list that the caller shares by reference; otherwise it posts an error state to the view model.
 */
package app.child.tasks

import java.util.ArrayList

import kotlinx.coroutines.flow.FlowCollector
import app.util.AppUtils
import nl.teltenix.child.model.CategoryContainer
import nl.teltenix.child.model.ExerciseCategory
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.viewmodels.CategoryWithLevelExercisesViewModel
import kotlin.jvm.internal.Ref

class CategoryCollector(
    private val category: ExerciseCategory,
    private val resultList: Ref.ObjectRef<ArrayList<ExerciseCategory>>,
    private val model: CategoryWithLevelExercisesViewModel,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        this.collectCategory(value as State<*>)
    }

    suspend fun collectCategory(it: State<*>) {
        if (it is State.Success<*>) {
            // Looks up the requested id in the fetched container's categories; a null result means
            // the response did not include it.
            val subcategory = AppUtils.findCategoryById((it.data as CategoryContainer).category, category.id)
            if (subcategory != null) {
                resultList.element.add(subcategory)
            } else {
                val errorMsg = "did not find category " + category.id
                model.exercisesState.setValue(State.Error<Any?>(0, null, errorMsg))
            }
        } else {
            // Any state other than Success sets an error here, not only failures.
            val errorMsg = "fetchCategory " + category.id
            model.exercisesState.setValue(State.Error<Any?>(0, null, errorMsg))
        }
    }
}
