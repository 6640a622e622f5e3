package nl.teltenix.child.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import api.CategoryRepository
import api.MediaRepository

import event.SingleLiveEvent

import kotlinx.coroutines.launch

import nl.teltenix.child.model.Exercise
import nl.teltenix.child.model.ExerciseCategory
import nl.teltenix.child.model.State
import nl.teltenix.child.model.MediaObjectType
import nl.teltenix.child.model.User

import app.child.tasks.CategoryLoader
import app.child.tasks.ExerciseCategoryLoader
import app.child.tasks.LoadCategoryTask

class AnySelectCategoryViewModel(val categoryRepository: CategoryRepository, val mediaRepository: MediaRepository) : ViewModel() {

    /** Loading and result of the category a site opens with. */
    @JvmField val siteCategoryEvent = SingleLiveEvent<State<*>>()

    val selectedCategories = ArrayList<ExerciseCategory>()

    /**
     * Returns the first selected category with this id, or null when none matches.
     */
    fun findCategory(id: Int): ExerciseCategory? {
        return selectedCategories.firstOrNull { it.id == id }
    }


    fun loadCategory(user: User?, id: Int) {
        viewModelScope.launch(block = LoadCategoryTask(this, user, id))
    }

    /** The same as loadCategory, for the category a site opens with. */
    fun selectCategory(accountLogin: User?, categoryId: Int) = loadCategory(accountLogin, categoryId)


    /** Loading and result of the category a category screen shows. */
    @JvmField val categoryEvent = SingleLiveEvent<State<*>>()


    /**
     * Removing by id first keeps at most one entry per id, and the newest copy replaces any older
     * one at the end of the list.
     */
    fun addCategory(exerciseCategory: ExerciseCategory) {
        removeCategory(exerciseCategory.id)
        selectedCategories.add(exerciseCategory)
    }


    /** Loading and result of the media objects (video, worksheet) of an exercise. */
    @JvmField val mediaEvent = SingleLiveEvent<State<*>>()


    /**
     * Drops every entry with this id; an id that is not present leaves the list unchanged.
     */
    fun removeCategory(id: Int) {
        selectedCategories.removeIf{
            it.id == id
        }
    }

    fun loadMedia(user: User?, exercise: Exercise, type: MediaObjectType) {
        viewModelScope.launch(block = ExerciseCategoryLoader(this, user, exercise, type))
    }

    fun loadCategoryContent(user: User?, id: Int) {
        viewModelScope.launch(block = CategoryLoader(this, user, id))
    }


}
