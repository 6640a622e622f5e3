/*
 * Mirrors a State in the exercise fragment: Loading and Cancelled toggle the loading indicator,
 * Success hands the HTML string to loadHtml with the environment's base URL, and Error sets the
 * reload event to true before hiding the indicator.
 */
package app.fragment

import nl.teltenix.child.model.State
import nl.teltenix.child.ui.fragments.ExerciseFragment

class ExerciseStateHandler(private val fragment: ExerciseFragment) : (Any?) -> Any {

    override operator fun invoke(state: Any?): Any {
        // An argument that is not a State throws ClassCastException here, and any other State
        // subtype falls through to the empty branch.
        val st = state as State<*>
        when (st) {
            is State.Loading -> ExerciseFragment.showLoading(fragment, true)
            is State.Cancelled -> ExerciseFragment.showLoading(fragment, false)
            is State.Success -> {
                ExerciseFragment.showLoading(fragment, false)
                val baseUrl = "${fragment.signInViewModel.appEnvironment.baseUrl}/"
                fragment.loadHtml(baseUrl, st.data as String)
            }
            is State.Error -> {
                fragment.exercisesViewModel.reloadEvent.value = true
                ExerciseFragment.showLoading(fragment, false)
            }
            else -> {}
        }
        return Unit
    }
}
