package nl.teltenix.child.ui.fragments

import app.ui.listeners.ViewClickHelper
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.fragment.HiltDialogFragment
import kotlinx.coroutines.launch
import nl.teltenix.child.databinding.ResetExerciseBinding
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.viewmodels.ChildHomeViewModel
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import app.util.AppUtils

/**
 * Password dialog for unlocking the exercise whose resultAggrId is in
 * ExercisesViewModel.openEvent. The view models come from the activity, so this state is shared
 * with other fragments of the same activity.
 */
class ResetExerciseFragment : HiltDialogFragment(6) {
    private  lateinit var binding: ResetExerciseBinding
    private lateinit var signInViewModel: SignInViewModel
    private lateinit var exercisesViewModel: ExercisesViewModel

    private fun setProgressVisible(visible: Boolean) {
        val progressBar = binding.mainProgressBar
        if (visible) {
            progressBar.visibility = View.VISIBLE
            // The content stays hidden once loading has started
            binding.contentScrollView.visibility = View.INVISIBLE
        } else {
            progressBar.visibility = View.GONE
        }
    }

    private fun resetExercise() {
        val inputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, 0)

        val viewModel = exercisesViewModel
        val signIn = signInViewModel
        val user = signIn.currentUser
        val password = binding.unlockPasswordEditText.text.toString()
        // Cleared before the request starts because the submitEvent observer calls this method
        // whenever the value is true. LiveData re-delivers its last value to a new observer, so a
        // value left at true would submit again when the view is recreated.
        viewModel.submitEvent.value = false
        val resultAggrId = viewModel.openEvent.value?.resultAggrId
        // With no open exercise the typed password is dropped and nothing is sent.
        if (resultAggrId != null) {
            // Runs in the view model's scope, so the unlock keeps going after this dialog is
            // dismissed.
            viewModel.viewModelScope.launch {
                viewModel.unlockExercise(user, resultAggrId, password)
            }
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = ResetExerciseBinding.inflate(inflater, container, false)
        this.binding = binding

        this.signInViewModel = ViewModelProvider(requireActivity())[SignInViewModel::class.java]
        this.exercisesViewModel = ViewModelProvider(requireActivity())[ExercisesViewModel::class.java]
        val childHomeViewModel = ViewModelProvider(requireActivity())[ChildHomeViewModel::class.java]

        exercisesViewModel.submitEvent.observe(viewLifecycleOwner) {
            if (it) {
                val imm =
                    requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
                resetExercise()
            }
        }

        ViewClickHelper.setClickListener(binding.unlockBtn) { resetExercise() }
        ViewClickHelper.setClickListener(binding.backBtn) { dismiss() }

        AppUtils.applyFontToTextViews(requireContext(), false,
            binding.unlockDescriptionTextView, binding.unlockPasswordEditText,
            binding.unlockBtn,
            binding.backBtn,
            binding.errorPanel)
        AppUtils.applyFontToTextViews(requireContext(), true,
            binding.headerTextView)

        // A no-op when the fragment is not shown as a dialog, because dialog is then null.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


        // Only the key-up of Enter submits, so one press sends one request. The key-down is not
        // consumed and still reaches the field.
        binding.unlockPasswordEditText.setOnKeyListener { _, _, event ->
            if (event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                resetExercise()
                true
            } else {
                false
            }
        }
        exercisesViewModel.audioEvent.observe(viewLifecycleOwner) {
            when(it) {
                is State.Success -> {
                    // MediaPlayer.create returns null if the sound cannot be prepared, and then
                    // nothing plays.
                    MediaPlayer.create(requireContext(), it.data)?.start()
                }
                else -> setProgressVisible(it is State.Loading)
            }
        }
        exercisesViewModel.stopEvent.observe(viewLifecycleOwner) { visible ->
            setProgressVisible(visible)
        }

        return binding.root
    }

    /**
     * Runs on every resume, including a return from the background, not just the first display.
     */
    override fun onResume() {
        super.onResume()
        val viewModel = exercisesViewModel
        val user = signInViewModel.currentUser
        val resultAggrId = viewModel.openEvent.value?.resultAggrId
        if (resultAggrId != null) {
            viewModel.viewModelScope.launch {
                viewModel.resume(user, resultAggrId)
            }
        }
    }
}
