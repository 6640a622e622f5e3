/*
 * Collects a new password twice and submits it for the user held by the activity-scoped
 * ForgotPasswordViewModel, after first handing that view model's deeplink to
 * ForgotPasswordDeeplinkLambda. onCreateView binds the views and registers observers on the
 * loading, navigate, success and error events. It then either launches the deeplink work or, when
 * no deeplink is stored, posts an error to successEvent. submitNewPassword checks the two fields
 * and launches SubmitNewPasswordLambda in the view model's scope. setLoadingState switches the
 * submit button and progress indicators between busy and idle.
 */
package nl.teltenix.child.ui.fragments

import app.ui.listeners.ViewClickHelper
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.child.tasks.ForgotPasswordDeeplinkLambda
import app.child.tasks.SubmitNewPasswordLambda
import nl.teltenix.child.R
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import app.util.AppUtils
import app.fragment.CreateNewPasswordActions
import app.fragment.CreateNewPasswordProgressObserver
import app.fragment.CreateNewPasswordStateObserver
import app.fragment.FragmentKeyListener
import kotlinx.coroutines.launch
import nl.teltenix.child.databinding.CreateNewPasswordBinding

class CreateNewPasswordFragment : Fragment() {

    lateinit var binding: CreateNewPasswordBinding
    lateinit var forgotPasswordViewModel: ForgotPasswordViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.create_new_password, container, false)
        binding = CreateNewPasswordBinding.bind(view)
        val signInViewModel = ViewModelProvider(requireActivity())[SignInViewModel::class.java]
        forgotPasswordViewModel = ViewModelProvider(requireActivity())[ForgotPasswordViewModel::class.java]
        binding.mainProgressBar.indeterminateTintList = ColorStateList.valueOf(Color.WHITE)
        forgotPasswordViewModel.loadingEvent.observe(viewLifecycleOwner, Observer(CreateNewPasswordActions(this, 0)))
        forgotPasswordViewModel.navigateEvent.observe(viewLifecycleOwner, Observer(CreateNewPasswordActions(this, 1)))
        AppUtils.applyFontToTextViews(requireContext(), false,
            binding.backBtn,
            binding.submitBtn,
            binding.newPasswordEditText,
            binding.newPassword2EditText,
            binding.infoTextView,
            binding.errorPanel)
        AppUtils.applyFontToTextViews(requireContext(), true, binding.headerTextView)
        ViewClickHelper.setClickListener(binding.backBtn, CreateNewPasswordActions(this, 2))
        ViewClickHelper.setClickListener(binding.submitBtn, CreateNewPasswordActions(this, 3))
        binding.newPassword2EditText.setOnKeyListener(FragmentKeyListener(1, this))
        val deeplink = forgotPasswordViewModel.deeplink
        if (deeplink == null) {
            // The value is set before successEvent is observed below. LiveData hands its latest
            // value to an observer once that observer's lifecycle is started, so this error still
            // reaches CreateNewPasswordStateObserver.
            forgotPasswordViewModel.successEvent.value = State.Error<Any?>(0, null, null)
        } else {
            // Because it is launched in viewModelScope, the deeplink work keeps running when the
            // view is recreated and is cancelled only when the view model is cleared.
            forgotPasswordViewModel.viewModelScope.launch(block = ForgotPasswordDeeplinkLambda(forgotPasswordViewModel, deeplink))
        }
        forgotPasswordViewModel.successEvent.observe(viewLifecycleOwner, Observer(CreateNewPasswordStateObserver(this)))
        forgotPasswordViewModel.errorEvent.observe(viewLifecycleOwner, Observer(CreateNewPasswordProgressObserver(this)))
        return view
    }

    fun submitNewPassword() {
        val context = requireContext()
        val view = requireView()
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden first, so it is closed whichever branch the checks below take.
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        val newPassword = binding.newPasswordEditText.text.toString()
        val repeatedPassword = binding.newPassword2EditText.text.toString()
        val errorEvent = forgotPasswordViewModel.errorEvent
        // This error fires only when both fields are empty. If just one is empty the texts differ,
        // so for example "abc" and "" go to the mismatch branch instead.
        if (newPassword.isEmpty() && repeatedPassword.isEmpty()) {
            errorEvent.value = State.Error<Any?>(0, context.getString(R.string.error_new_password_empty), null)
        } else if (newPassword != repeatedPassword) {
            errorEvent.value = State.Error<Any?>(0, context.getString(R.string.error_new_password_mismatch), null)
        } else {
            val user = forgotPasswordViewModel.user
            if (user == null) {
                // With no user there is nothing to submit, so an error with no message is posted.
                errorEvent.value = State.Error<Any?>(0, null, null)
            } else {
                // Only two equal, non-empty passwords reach this point, and only with a non-null
                // user.
                forgotPasswordViewModel.viewModelScope.launch(block = SubmitNewPasswordLambda(forgotPasswordViewModel, user, newPassword, context))
            }
        }
    }

    companion object {

        @JvmStatic
        fun setLoadingState(fragment: CreateNewPasswordFragment, setLoading: Boolean, hideBtnBackground: Boolean) {
            val binding = fragment.binding
            if (setLoading) {
                binding.mainProgressBar.visibility = View.VISIBLE
                // The button is dimmed to half opacity and disabled, so taps on it are ignored
                // while loading.
                binding.submitBtn.alpha = 0.5f
                binding.submitBtn.isEnabled = false
                if (hideBtnBackground) {
                    binding.submitProgress.visibility = View.INVISIBLE
                }
            } else {
                binding.mainProgressBar.visibility = View.GONE
                binding.submitBtn.alpha = 1f
                binding.submitBtn.isEnabled = true
                binding.submitProgress.visibility = View.VISIBLE
            }
        }
    }
}
