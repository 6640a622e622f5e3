/*
 * Dispatches one callback on mode: 0 sets the username field's alerted flag from the value, 1
 * navigates up, and any other mode submits the request and ignores the value.
 */
package app.fragment

import nl.teltenix.child.ui.fragments.ForgotPasswordFragment
import androidx.navigation.Navigation

class ForgotPasswordClickHandler(
    val fragment: ForgotPasswordFragment,
    val mode: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {

        when (mode) {
            0 -> {

                // In mode 0 the value must be a Boolean; null or any other type throws
                // ClassCastException.
                fragment.binding.usernameEditText.alerted = value as Boolean

            }
            1 -> {

                Navigation.findNavController(fragment.binding.root).navigateUp()

            }
            else -> {

                fragment.submitRequest()

            }

        }

    }

}
