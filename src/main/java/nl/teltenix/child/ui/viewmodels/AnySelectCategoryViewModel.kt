package nl.teltenix.child.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import api.CategoryRepository
import api.MediaRepository

import event.SingleLiveEvent

import kotlinx.coroutines.launch

import nl.teltenix.child.model.Exercise
import nl.teltenix.child.model.ExerciseCategory
import nl.teltenix.child.model.MediaObjectType
import nl.teltenix.child.model.User

import app.child.tasks.CategoryLoader
import app.child.tasks.ExerciseCategoryLoader
import tasks.LoadCategoryTask

class AnySelectCategoryViewModel(val categoryRepository: CategoryRepository, val mediaRepository: MediaRepository) : ViewModel() {

    val trigger = SingleLiveEvent<Boolean>()

    val selectedCategories = ArrayList<ExerciseCategory>()

    /**
     * Returns the first selected category with this id, or null when none matches.
     */
    fun findCategory(id: Int): ExerciseCategory? {
        return selectedCategories.firstOrNull { it.id == id }
    }


    fun loadCategory(user: User?, id: Int) {
        viewModelScope.launch(block = LoadCategoryTask(this, user, id, null))
    }


    val refreshEvent = SingleLiveEvent<ExerciseCategory>()


    /**
     * Removing by id first keeps at most one entry per id, and the newest copy replaces any older
     * one at the end of the list.
     */
    fun addCategory(exerciseCategory: ExerciseCategory) {
        removeCategory(exerciseCategory.id)
        selectedCategories.add(exerciseCategory)
    }


    val removeEvent = SingleLiveEvent<Boolean>()


    /**
     * Drops every entry with this id; an id that is not present leaves the list unchanged.
     */
    fun removeCategory(id: Int) {
        selectedCategories.removeIf{
            it.id == id
        }
    }

    fun loadMedia(user: User?, exercise: Exercise, type: MediaObjectType) {
        viewModelScope.launch(block = ExerciseCategoryLoader(this, user, exercise, type, null))
    }

    fun loadCategoryContent(user: User?, id: Int) {
        viewModelScope.launch(block = CategoryLoader(this, user, id, null))
    }


}
