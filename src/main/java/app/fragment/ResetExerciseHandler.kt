/*
 * Handles the reset-exercise dialog: type 0 flags the password field, type 1 resets the exercise,
 * and any other type dismisses the dialog.
 */
package app.fragment

import nl.teltenix.child.ui.fragments.ResetExerciseFragment

class ResetExerciseHandler(
    private val fragment: ResetExerciseFragment,
    private val type: Int,
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        when (type) {
            0 -> {
                // Here arg must be a Boolean; null or any other type makes the cast throw.
                fragment.binding.unlockPasswordEditText.alerted = arg as Boolean
            }

            1 -> {
                fragment.resetExercise()
            }

            else -> {
                fragment.dismiss()
            }
        }
    }
}
