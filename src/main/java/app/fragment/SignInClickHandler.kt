/*
 * Dispatches the sign-in screen's callbacks to SignInFragment, with the kind fixed at construction
 * choosing both the argument type and the action. Kinds 6, 8 and 9 take a Boolean for loading or
 * field-alert state, and kind 7 takes a nullable String for the error panel. Every other kind
 * takes a clicked View. Those kinds start a quick sign-in, navigate away from signInFragment in
 * the outer start graph, or submit the login form. An argument of the wrong type makes its cast
 * throw ClassCastException.
 */
package app.fragment

import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import nl.teltenix.child.R
import nl.teltenix.child.ui.fragments.SignInFragment

/** Handles the sign-in screen callbacks; [kind] selects which one. */
class SignInClickHandler(
    private val fragment: SignInFragment,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> handleButtonClick(p1 as View)
            1 -> handleButtonClick(p1 as View)
            2 -> handleButtonClick(p1 as View)
            3 -> handleButtonClick(p1 as View)
            4 -> handleButtonClick(p1 as View)
            5 -> handleButtonClick(p1 as View)
            6 -> applyAlertState(p1 as Boolean)
            7 -> {
                // Null or empty text hides the panel with GONE so it takes no space: "" gives
                // GONE, while any non-empty message gives VISIBLE.
                val text = p1 as String?
                val binding = fragment.binding
                binding.errorPanel.text = text
                if (text.isNullOrEmpty()) {
                    binding.errorPanel.visibility = View.GONE
                } else {
                    binding.errorPanel.visibility = View.VISIBLE
                }
            }
            8 -> applyAlertState(p1 as Boolean)
            9 -> applyAlertState(p1 as Boolean)
            10 -> handleButtonClick(p1 as View)
            11 -> handleButtonClick(p1 as View)
            12 -> handleButtonClick(p1 as View)
            13 -> handleButtonClick(p1 as View)
            else -> handleButtonClick(p1 as View)
        }
    }

    fun handleButtonClick(view: View) {
        when (kind) {
            // Quick sign-in with test accounts
            0 -> quickSignIn("parent@mail.example")
            1 -> quickSignIn("demo_user")
            2 -> quickSignIn("teacher@mail.example")
            3 -> quickSignIn("school admin")
            4 -> {
                // no action
            }
            // Each navigation first checks that the start graph is still on signInFragment. A
            // repeated tap after leaving that screen then does nothing, instead of navigating from
            // the wrong destination, where an action defined on signInFragment would throw
            // IllegalArgumentException.
            5 -> fragment.requireActivity().findNavController(R.id.startFragment)
                .apply {
                    if (currentDestination?.id == R.id.signInFragment) {
                        val username = fragment.binding.usernameEditText.trimmedText
                        val arguments = HashMap<String, Any?>()
                        arguments["usernameOrEmail"] = username
                        val bundle = Bundle()
                        // The key was put just above, so this check always holds and the username
                        // always reaches forgotPasswordFragment under usernameOrEmail.
                        if (arguments.containsKey("usernameOrEmail")) {
                            bundle.putString("usernameOrEmail", arguments["usernameOrEmail"] as String?)
                        }
                        // This navigates by destination id rather than by an action, with no
                        // navigation options.
                        navigate(R.id.forgotPasswordFragment, bundle, null)
                    }
                }
            10 -> fragment.requireActivity().findNavController(R.id.startFragment)
                .apply {
                    if (currentDestination?.id == R.id.signInFragment) {
                        navigate(R.id.action_signInFragment_to_settingsFragment, Bundle(), null)
                    }
                }
            11 -> fragment.requireActivity().findNavController(R.id.startFragment)
                .apply {
                    if (currentDestination?.id == R.id.signInFragment) {
                        navigate(R.id.action_signInFragment_to_aboutThisAppFragment, Bundle(), null)
                    }
                }
            12 -> fragment.submitLogin()
            13 -> quickSignIn("kind_met_abonnement")
            else -> quickSignIn("demo_child")
        }
    }

    /**
     * Signs in to a test account with the password that the system property
     * [QUICK_SIGN_IN_PROPERTY] + "." + username gives on a development machine. The app holds no
     * password, so without the property nothing happens.
     */
    private fun quickSignIn(username: String) {
        // The property name joins the prefix and the username, so kind 1 reads
        // app.quickSignIn.demo_user; an unset property returns here before any login.
        val password = System.getProperty("$QUICK_SIGN_IN_PROPERTY.$username") ?: return
        fragment.attemptLogin(username, password, fillFields = true)
    }

    /**
     * Kind 6 shows the spinner and hides the form (INVISIBLE, so its layout space is kept) while
     * loading. Kind 8 flags the username field, and any other kind flags the password field.
     */
    fun applyAlertState(isAlerted: Boolean) {
        when (kind) {
            6 -> {
                val binding = fragment.binding
                if (isAlerted) {
                    binding.mainProgressBar.visibility = View.VISIBLE
                    binding.loginScrollView.visibility = View.INVISIBLE
                } else {
                    binding.mainProgressBar.visibility = View.INVISIBLE
                    binding.loginScrollView.visibility = View.VISIBLE
                }
            }
            8 -> fragment.binding.usernameEditText.alerted = isAlerted
            else -> fragment.binding.passwordEditText.alerted = isAlerted
        }
    }

    companion object {
        /**
         * Prefix for the system property names that quickSignIn reads.
         */
        const val QUICK_SIGN_IN_PROPERTY = "app.quickSignIn"
    }
}
