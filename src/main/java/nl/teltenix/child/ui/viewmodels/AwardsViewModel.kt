package nl.teltenix.child.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import api.ExerciseDataSource

class AwardsViewModel(val exerciseRepository: ExerciseDataSource) : ViewModel() {
  /**
   * Holds no value until set, and null is also an allowed value.
   */
  val awards = MutableLiveData<List<Any>?>()


}
