/*
 * Shows a dialog that asks for the stored password before unlocking. onCreateView checks and binds
 * seven views and hooks two view model events to observers: resultEvent, a Boolean alert flag, and
 * codeEvent, which carries a State. It also wires the unlock and back buttons and a key listener
 * on the password field. checkPassword compares the typed text with the value under "password" in
 * SecureStorage and reports the outcome only by setting those two LiveData values, so the
 * observers drive the visible result. Both view models are activity-scoped and shared with the
 * activity's other fragments.
 */
package nl.teltenix.child.ui.fragments

import app.ui.listeners.ViewClickHelper
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import nl.teltenix.child.databinding.AuthenticateTeacherFragmentBinding
import app.fragment.AuthenticateTeacherActions
import app.fragment.AuthenticateTeacherStateObserver
import app.fragment.FragmentKeyListener
import app.fragment.HiltDialogFragment
import nl.teltenix.child.R
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.viewmodels.AuthenticateTeacherViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import nl.teltenix.child.ui.views.AlertedEditText
import observers.ObserverAdapter
import storage.SecureStorage
import app.util.AppUtils
import androidx.viewbinding.ViewBindings

class AuthenticateTeacherFragment : HiltDialogFragment(3) {

    lateinit var binding: AuthenticateTeacherFragmentBinding
    lateinit var authenticateTeacherViewModel: AuthenticateTeacherViewModel
    lateinit var signInViewModel: SignInViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.authenticate_teacher_fragment, container, false)
        val layout = view as RelativeLayout

        // Views are checked in the order backBtn, errorPanel, headerTextView, mainScrollView,
        // unlockBtn, unlockDescriptionTextView, unlockPasswordEditText; missingId always names the
        // one checked last.
        var missingId = R.id.backBtn
        val backBtn = ViewBindings.findChildViewById(view, R.id.backBtn) as TextView?
        if (backBtn != null) {
            missingId = R.id.errorPanel
            val errorPanel = ViewBindings.findChildViewById(view, R.id.errorPanel) as TextView?
            if (errorPanel != null) {
                missingId = R.id.headerTextView
                val headerTextView = ViewBindings.findChildViewById(view, R.id.headerTextView) as TextView?
                if (headerTextView != null) {
                    missingId = R.id.mainScrollView
                    val scrollView = ViewBindings.findChildViewById(view, R.id.mainScrollView) as ScrollView?
                    if (scrollView != null) {
                        missingId = R.id.unlockBtn
                        val unlockBtn = ViewBindings.findChildViewById(view, R.id.unlockBtn) as TextView?
                        if (unlockBtn != null) {
                            missingId = R.id.unlockDescriptionTextView
                            val unlockDescriptionTextView = ViewBindings.findChildViewById(view, R.id.unlockDescriptionTextView) as TextView?
                            if (unlockDescriptionTextView != null) {
                                missingId = R.id.unlockPasswordEditText
                                val unlockPasswordEditText = ViewBindings.findChildViewById(view, R.id.unlockPasswordEditText) as AlertedEditText?
                                if (unlockPasswordEditText != null) {
                                    binding = AuthenticateTeacherFragmentBinding.bind(view)
                                    authenticateTeacherViewModel = ViewModelProvider(requireActivity()).get(AuthenticateTeacherViewModel::class.java)
                                    signInViewModel = ViewModelProvider(requireActivity()).get(SignInViewModel::class.java)

                                    /*
                                     * Handle observables from model
                                     * */
                                    authenticateTeacherViewModel.resultEvent.observe(viewLifecycleOwner,
                                        ObserverAdapter(4, AuthenticateTeacherActions(this, 0)))
                                    // Both event observers use viewLifecycleOwner, so they go away
                                    // with the view and are not registered twice when the view is
                                    // rebuilt.
                                    authenticateTeacherViewModel.codeEvent.observe(viewLifecycleOwner,
                                        ObserverAdapter(4, AuthenticateTeacherStateObserver(this)))

                                    ViewClickHelper.setClickListener(binding.unlockBtn, AuthenticateTeacherActions(this, 1))
                                    ViewClickHelper.setClickListener(binding.backBtn, AuthenticateTeacherActions(this, 2))

                                    // Load typefaces for TextView and Button
                                    AppUtils.applyFontToTextViews(requireContext(), false,
                                        binding.unlockDescriptionTextView,
                                        binding.unlockPasswordEditText,
                                        binding.unlockBtn,
                                        binding.backBtn,
                                        binding.errorPanel)
                                    // The header alone gets true; the body views, buttons,
                                    // password field and error panel above all get false.
                                    AppUtils.applyFontToTextViews(requireContext(), true, binding.headerTextView)

                                    // Make background transparent
                                    dialog?.window?.setBackgroundDrawable(ColorDrawable(0))

                                    // Set only after binding and both view models are assigned, so
                                    // key handling never meets an uninitialized lateinit field.
                                    binding.unlockPasswordEditText.setOnKeyListener(FragmentKeyListener(0, this))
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
     * Must only run while the view exists: requireView, the lateinit binding and the view models
     * all throw otherwise.
     */
    fun checkPassword() {
        // Hide the keyboard
        val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 hides the keyboard unconditionally; the token comes from this fragment's own view
        // window.
        inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, 0)

        val model = authenticateTeacherViewModel
        val context = requireContext()
        val password = binding.unlockPasswordEditText.text.toString()

        val alertLiveData = model.resultEvent
        // Reset to false before every check, so a success after a failed attempt clears the alert,
        // and observers see false first even when this check fails again.
        alertLiveData.value = false

        // Load the stored settings when they are not available yet
        val settingsLoaded = signInViewModel.initStorage(context)

        val stateLiveData = model.codeEvent
        // When storage cannot be loaded the password is never compared, and the result is an Error
        // with no message.
        if (settingsLoaded) {
            val currentPassword = SecureStorage.get("password")
            // as? turns a missing or non-String stored value into null, which never equals the
            // typed String, so that case counts as a wrong password.
            if ((currentPassword as? String) == password) {
                stateLiveData.value = State.Success(0, true)
            } else {
                // In both failure branches resultEvent is set before codeEvent; setValue notifies
                // active observers at once, so alert observers run before the Error reaches
                // codeEvent observers.
                alertLiveData.value = true
                stateLiveData.value = State.Error(0, context.getString(R.string.errorPasswordIsIncorrect), null)
            }
        } else {
            alertLiveData.value = true
            stateLiveData.value = State.Error(0, null, null)
        }
    }

    companion object {
        @JvmField
        val FRAGMENT_ID = 0
    }
}
