/*
 * Lets the user request a password reset for a username or email. onCreateView inflates the
 * layout, checks each required child and binds it. It then fetches the activity-scoped view
 * models, pre-fills the username from the navigation arguments, and ties observers to
 * viewLifecycleOwner so they stop with the view. submitRequest starts the request in
 * ForgotPasswordViewModel's scope, and setLoading switches the screen between busy and idle. Both
 * use binding, so they work only after onCreateView has returned.
 */
package nl.teltenix.child.ui.fragments

import app.ui.listeners.ViewClickHelper
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.child.tasks.ForgotPasswordSendLambda
import app.fragment.ForgotPasswordClickHandler
import app.fragment.ForgotPasswordFragmentArgs
import app.fragment.ForgotPasswordStateObserver
import app.fragment.FragmentKeyListener
import app.util.AppUtils
import nl.teltenix.child.databinding.FragmentForgotPasswordBinding
import kotlinx.coroutines.launch
import nl.teltenix.child.R
import nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import nl.teltenix.child.ui.views.AlertedEditText
import observers.ObserverAdapter
import androidx.viewbinding.ViewBindings

class ForgotPasswordFragment : Fragment() {

    /**
     * Activity-scoped, so its requestState and requestFailed outlive this fragment's view. A
     * launched request keeps running while the view is recreated.
     */
    lateinit var forgotPasswordViewModel: ForgotPasswordViewModel
    lateinit var binding: FragmentForgotPasswordBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_forgot_password, container, false)

        // Each successful lookup moves missingId to the next ID. If every child but
        // usernameEditText is present, the exception names usernameEditText.
        var missingId = R.id.backBtn
        val backBtn = ViewBindings.findChildViewById(view, R.id.backBtn) as TextView?
        if (backBtn != null) {
            missingId = R.id.errorPanel
            val errorPanel = ViewBindings.findChildViewById(view, R.id.errorPanel) as TextView?
            if (errorPanel != null) {
                // Throws ClassCastException when the root of the inflated layout is not a
                // RelativeLayout.
                val layout = view as RelativeLayout
                missingId = R.id.headerTextView
                val headerTextView = ViewBindings.findChildViewById(view, R.id.headerTextView) as TextView?
                if (headerTextView != null) {
                    missingId = R.id.infoTextView
                    val infoTextView = ViewBindings.findChildViewById(view, R.id.infoTextView) as TextView?
                    if (infoTextView != null) {
                        missingId = R.id.mainProgressBar
                        val mainProgressBar = ViewBindings.findChildViewById(view, R.id.mainProgressBar) as ProgressBar?
                        if (mainProgressBar != null) {
                            missingId = R.id.submitBtn
                            val submitBtn = ViewBindings.findChildViewById(view, R.id.submitBtn) as TextView?
                            if (submitBtn != null) {
                                missingId = R.id.usernameEditText
                                val usernameEditText = ViewBindings.findChildViewById(view, R.id.usernameEditText) as AlertedEditText?
                                if (usernameEditText != null) {
                                    binding = FragmentForgotPasswordBinding.bind(view)

                                    val signInViewModel = ViewModelProvider(requireActivity()).get(SignInViewModel::class.java)

                                    forgotPasswordViewModel = ViewModelProvider(requireActivity()).get(ForgotPasswordViewModel::class.java)

                                    // With no arguments, startUsername is null, and setText(null)
                                    // leaves the field empty.
                                    val startUsername = arguments?.let{ ForgotPasswordFragmentArgs.fromBundle(it).usernameOrEmail }

                                    binding.usernameEditText.setText(startUsername)

                                    // Failure state is observed with the owner from viewLifecycleOwner,
                                    // separately from requestState below.
                                    forgotPasswordViewModel.requestFailed.observe(viewLifecycleOwner, ObserverAdapter(15, ForgotPasswordClickHandler(this@ForgotPasswordFragment, 0)))

                                    AppUtils.applyFontToTextViews(requireContext(),
                                        false,
                                        binding.backBtn,
                                        binding.submitBtn,
                                        binding.usernameEditText,
                                        binding.infoTextView,
                                        binding.errorPanel)

                                    AppUtils.applyFontToTextViews(requireContext(),
                                        true,
                                        binding.headerTextView)

                                    // backBtn, submitBtn and the requestFailed observer each get
                                    // their own ForgotPasswordClickHandler, told apart only by the
                                    // second argument (1, 2 and 0).
                                    ViewClickHelper.setClickListener(binding.backBtn, ForgotPasswordClickHandler(this@ForgotPasswordFragment, 1))

                                    ViewClickHelper.setClickListener(binding.submitBtn, ForgotPasswordClickHandler(this@ForgotPasswordFragment, 2))

                                    // The key listener on the input field receives this fragment,
                                    // and FragmentKeyListener decides which keys it reacts to.
                                    binding.usernameEditText.setOnKeyListener(FragmentKeyListener(2, this@ForgotPasswordFragment))

                                    // Because the owner is viewLifecycleOwner, LiveData delivers
                                    // the current requestState once the view reaches STARTED, not
                                    // during this call.
                                    forgotPasswordViewModel.requestState.observe(viewLifecycleOwner, ObserverAdapter(15, ForgotPasswordStateObserver(this@ForgotPasswordFragment)))

                                    return view
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Hides the keyboard, clears the previous failure and starts the send request. requireContext
     * and requireView throw if this is called while the fragment has no view.
     */
    fun submitRequest() {
        val context = requireContext()
        val view = requireView()
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 asks the keyboard to hide regardless of how it was shown.
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)

        val usernameOrEmail = binding.usernameEditText.trimmedText
        // Reset to false before launching, so a failure left from the previous attempt is cleared
        // before the new result arrives.
        forgotPasswordViewModel.requestFailed.value = false
        // viewModelScope is cancelled only when the view model is cleared, so the coroutine is not
        // tied to this fragment's view. ForgotPasswordSendLambda receives the view model and the
        // entered text.
        forgotPasswordViewModel.viewModelScope.launch(block = ForgotPasswordSendLambda(forgotPasswordViewModel, usernameOrEmail))
    }

    companion object {
        @JvmStatic
        fun setLoading(fragment : ForgotPasswordFragment, loading: Boolean) {
            if (loading) {
                fragment.binding.mainProgressBar.visibility = View.VISIBLE
                (fragment.binding.submitBtn).alpha = 0.5f
                (fragment.binding.submitBtn).isEnabled = false
            } else {
                fragment.binding.mainProgressBar.visibility = View.GONE
                (fragment.binding.submitBtn).alpha = 1.0f
                (fragment.binding.submitBtn).isEnabled = true
            }
        }

    }
}
