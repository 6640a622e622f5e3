package nl.teltenix.child.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import api.ExerciseDataSource

import nl.teltenix.child.model.State

class AwardsViewModel(val exerciseRepository: ExerciseDataSource) : ViewModel() {
  /**
   * Holds no value until set: loading, then the award image addresses or an error.
   */
  @JvmField val awards = MutableLiveData<State<*>>()


}
