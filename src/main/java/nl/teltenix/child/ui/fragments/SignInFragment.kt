/*
 * Builds the sign-in screen: it hooks four view-model LiveData streams and every button to
 * SignInClickHandler instances that differ only by an integer code, and it picks a flag icon for
 * the settings button from the saved language. The view model comes from the activity, so other
 * users of that activity scope share its state. On each resume, once storage initialises and the
 * view model reports a logged-in state, the stored credentials are copied into the fields and a
 * login starts. Manual sign-in goes through submitLogin, which hides the keyboard and sends the
 * typed values down the same attemptLogin path.
 */
package nl.teltenix.child.ui.fragments

import app.ui.listeners.ViewClickHelper
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import nl.teltenix.child.databinding.FragmentSignInBinding
import app.fragment.FragmentKeyListener
import app.fragment.SignInClickHandler
import storage.SecureStorage
import nl.teltenix.child.R
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import observers.ObserverAdapter
import app.util.AppUtils
import java.util.Locale

class SignInFragment : Fragment() {
    /**
     * Both lateinit fields are set in onCreateView, and onResume and attemptLogin read them, so
     * calling those before the view exists throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSignInBinding
    lateinit var signInViewModel: SignInViewModel

    /**
     * onCreateView gets called the first time the fragment is placed in a ui container.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_sign_in, container, false)
        binding = FragmentSignInBinding.bind(view).apply {
            // The view model is scoped to the activity rather than the fragment, so the same
            // SignInViewModel instance outlives this view and is reused when the view is
            // recreated.
            signInViewModel = ViewModelProvider(requireActivity()).get(SignInViewModel::class.java)

            // Passing viewLifecycleOwner ties each observer to the view, so observers are dropped
            // with the view and a recreated view does not stack duplicate observers.
            signInViewModel.loadingEvent.observe(
                viewLifecycleOwner,
                ObserverAdapter(19, SignInClickHandler(this@SignInFragment, 6))
            )
            signInViewModel.errorMessage.observe(
                viewLifecycleOwner,
                ObserverAdapter(19, SignInClickHandler(this@SignInFragment, 7))
            )
            signInViewModel.usernameInvalid.observe(
                viewLifecycleOwner,
                ObserverAdapter(19, SignInClickHandler(this@SignInFragment, 8))
            )
            signInViewModel.passwordInvalid.observe(
                viewLifecycleOwner,
                ObserverAdapter(19, SignInClickHandler(this@SignInFragment, 9))
            )

            AppUtils.applyFontToTextViews(
                requireContext(),
                false,
                loginBtn, passwordEditText, usernameEditText, dmChildAtDevBtn,
                dmChildAtProdBtn, dmParentAtDevBtn, dmParentAtProdBtn, dmTeacherAtDevBtn,
                dmTeacherAtProdBtn, versionTextView, errorPanel
            )
            AppUtils.applyFontToTextViews(
                requireContext(),
                true,
                infoTextView, forgotBtn
            )

            // Button click listeners are set in SignInFragment
            ViewClickHelper.setClickListener(settingsBtn, SignInClickHandler(this@SignInFragment, 10))
            ViewClickHelper.setClickListener(infoBtn, SignInClickHandler(this@SignInFragment, 11))
            infoBtn.setColorFilter(Color.WHITE)
            ViewClickHelper.setClickListener(loginBtn, SignInClickHandler(this@SignInFragment, 12))

            ViewClickHelper.setClickListener(dmChildAtDevBtn, SignInClickHandler(this@SignInFragment, 13))
            ViewClickHelper.setClickListener(dmChildAtProdBtn, SignInClickHandler(this@SignInFragment, 14))
            ViewClickHelper.setClickListener(dmParentAtDevBtn, SignInClickHandler(this@SignInFragment, 0))
            ViewClickHelper.setClickListener(dmParentAtProdBtn, SignInClickHandler(this@SignInFragment, 1))
            ViewClickHelper.setClickListener(dmTeacherAtDevBtn, SignInClickHandler(this@SignInFragment, 2))
            ViewClickHelper.setClickListener(dmTeacherAtProdBtn, SignInClickHandler(this@SignInFragment, 3))
            ViewClickHelper.setClickListener(dmQuickStartBtn, SignInClickHandler(this@SignInFragment, 4))

            ViewClickHelper.setClickListener(forgotBtn, SignInClickHandler(this@SignInFragment, 5))

            // handle key events on the password edit text
            passwordEditText.setOnKeyListener(FragmentKeyListener(4, this@SignInFragment))

            // The device language is only the fallback used when no
            // "Locale.Helper.Selected.Language" preference is stored, and "en" applies only if
            // getString returns null.
            val language = Locale.getDefault().language
            val locale = AppUtils
                .getSettingsPrefs(requireContext())
                .getString(
                    "Locale.Helper.Selected.Language",
                    language
                ) ?: "en"
            // Only these three Belgian spellings select the Belgian flag, so a stored "nl", "en"
            // or "fr" all show the Dutch flag.
            val flag = if (locale == "be" ||
                locale == "nl-BE" ||
                locale == "nl_BE"
            ) {
                R.drawable.ic_flag_be
            } else {
                R.drawable.ic_flag_nl
            }

            settingsBtn.setImageResource(flag)
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Auto-login needs both checks to pass, and storage is initialised before the logged-in
        // check and the SecureStorage reads that follow it.
        if (signInViewModel.initStorage(requireContext())) {
            if (signInViewModel.isLoggedIn(requireContext())) {
                // This runs on every resume, so each return to this screen while logged in starts
                // a new login. The values are cast with as String, so an entry that is not a
                // String makes this throw.
                attemptLogin(
                    SecureStorage.get("username") as String,
                    SecureStorage.get("password") as String,
                    true
                )
            }
        }
    }

    fun attemptLogin(email: String, password: String, fillFields: Boolean) {
        // Only onResume passes true, which shows the stored credentials in the fields, while
        // submitLogin passes false because the fields already hold what was typed.
        if (fillFields){
            binding.usernameEditText.setText(email)
            binding.passwordEditText.setText(password)
        }
        signInViewModel.login(requireContext(), email, password)
    }

    fun submitLogin() {
        // hide keyboard
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The token of the fragment's root view closes the keyboard whichever field has focus, and
        // the flag 0 asks for no extra hide options.
        imm.hideSoftInputFromWindow(requireView().windowToken, 0)

        // The username is trimmed but the password is taken verbatim, so leading or trailing
        // spaces count as part of the password.
        attemptLogin(
            binding.usernameEditText.trimmedText,
            binding.passwordEditText.text.toString(),
            false
        )
    }
}
