/*
 * Holds a category's exercises for a screen. loadExercises records the category, clears the old
 * exercises, posts Loading on exercisesState and then launches LoadCategoryExercises with this
 * view model. selectedCategory and exercises are plain fields that observers are not told about.
 */
package nl.teltenix.child.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import api.CategoryRepository

import kotlinx.coroutines.launch

import nl.teltenix.child.model.Exercise
import nl.teltenix.child.model.ExerciseCategory
import nl.teltenix.child.model.State
import nl.teltenix.child.model.User

import app.child.tasks.LoadCategoryExercises

class CategoryWithLevelExercisesViewModel(val categoryRepository: CategoryRepository) : ViewModel() {


    var selectedCategory: ExerciseCategory? = null

    var exercises: List<Exercise>? = null

    @JvmField val categories = MutableLiveData<ExerciseCategory?>()

    fun loadExercises(user: User?, category: ExerciseCategory) {
        selectedCategory = category
        // Cleared so that the previous category's list is not left in place while this category
        // loads.
        exercises = null
        // First set the state to Loading
        exercisesState.setValue(State.Loading<Any?>())
        viewModelScope.launch(block = LoadCategoryExercises(this, user, category))
    }

    /** Loading and result: the exercises of the category, or its child categories. */
    @JvmField val exercisesState = MutableLiveData<State<*>>()
}
