package app.fragment

import nl.teltenix.child.ui.fragments.ExerciseCompleteFragment

internal class ExerciseCompleteActions(
    private val fragment: ExerciseCompleteFragment,
    private val mode: Int
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        // Mode 0 sends true to awardsEvent, and every other mode sends it to
        // exerciseCompleteClosedEvent and closes the dialog; the value is ignored.
        when (mode) {
            0 -> fragment.exercisesViewModel.awardsEvent.value = true
            else -> {
                fragment.exercisesViewModel.exerciseCompleteClosedEvent.value = true
                fragment.dismiss()
            }
        }
    }
}
