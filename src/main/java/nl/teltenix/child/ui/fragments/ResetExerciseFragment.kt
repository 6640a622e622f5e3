/*
 * Shows a password dialog that unlocks the exercise named by resetExerciseEvent in the shared
 * ExercisesViewModel. onCreateView fetches the activity-scoped view models, wires the buttons and
 * the password key listener, and registers observers on passwordRefusedEvent,
 * resultAggregatedEvent and unlockEvent that are bound to the view lifecycle. onResume asks the
 * view model to resume for the current user and exercise. resetExercise hides the keyboard, clears
 * the refused flag and launches unlockExercise. binding and both view models are lateinit and set
 * only in onCreateView, so setProgressVisible and resetExercise must not run before it.
 */
package nl.teltenix.child.ui.fragments

import app.ui.listeners.ViewClickHelper
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.fragment.FragmentKeyListener
import app.fragment.HiltDialogFragment
import app.fragment.ResetExerciseHandler
import app.fragment.ResetExerciseSimpleStateObserver
import app.fragment.ResetExerciseStateObserver
import observers.ObserverAdapter
import kotlinx.coroutines.launch
import nl.teltenix.child.databinding.ResetExerciseBinding
import nl.teltenix.child.ui.viewmodels.ChildHomeViewModel
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import app.util.AppUtils

/**
 * Password dialog for unlocking the exercise whose resultAggrId is in
 * ExercisesViewModel.resetExerciseEvent. The view models come from the activity, so this state is shared
 * with other fragments of the same activity.
 */
class ResetExerciseFragment : HiltDialogFragment(6) {
    lateinit var binding: ResetExerciseBinding
    lateinit var signInViewModel: SignInViewModel
    lateinit var exercisesViewModel: ExercisesViewModel

    /**
     * The content is made INVISIBLE rather than GONE, so it keeps its layout space while the
     * progress bar shows and the dialog does not shrink.
     */
    fun setProgressVisible(visible: Boolean) {
        val progressBar = binding.mainProgressBar
        if (visible) {
            progressBar.visibility = View.VISIBLE
            binding.contentScrollView.visibility = View.INVISIBLE
        } else {
            progressBar.visibility = View.GONE
            binding.contentScrollView.visibility = View.VISIBLE
        }
    }

    fun resetExercise() {
        val inputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the fragment view's window token; requireView throws if the view has already been
        // destroyed.
        inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, 0)

        val user = signInViewModel.currentUser
        val password = binding.unlockPasswordEditText.text.toString()
        // Clears the mark a refused password left on the input before the new attempt.
        exercisesViewModel.passwordRefusedEvent.value = false
        // If there is no reset event or it carries no id, no unlock is sent, but the refused flag
        // above has still been cleared.
        val resultAggrId = exercisesViewModel.resetExerciseEvent.value?.resultAggrId
        if (resultAggrId != null) {
            // Runs in the view model's scope, not the fragment's, so the unlock call keeps going
            // if the dialog is dismissed and stops only when the view model is cleared.
            exercisesViewModel.viewModelScope.launch {
                exercisesViewModel.unlockExercise(user, resultAggrId, password)
            }
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToParent false, because the returned root is attached by the
        // fragment framework.
        val binding = ResetExerciseBinding.inflate(inflater, container, false)
        this.binding = binding

        // Scoping to requireActivity returns the same instances to every fragment of this
        // activity, which is how the reset target and the unlock state reach this dialog.
        this.signInViewModel = ViewModelProvider(requireActivity())[SignInViewModel::class.java]
        this.exercisesViewModel = ViewModelProvider(requireActivity())[ExercisesViewModel::class.java]
        val childHomeViewModel = ViewModelProvider(requireActivity())[ChildHomeViewModel::class.java]

        // A refused password marks the input; a new attempt clears the mark.
        exercisesViewModel.passwordRefusedEvent.observe(viewLifecycleOwner, ObserverAdapter(0, ResetExerciseHandler(this, 0)))

        ViewClickHelper.setClickListener(binding.unlockBtn, ResetExerciseHandler(this, 1))
        ViewClickHelper.setClickListener(binding.backBtn, ResetExerciseHandler(this, 2))

        AppUtils.applyFontToTextViews(requireContext(), false,
            binding.unlockDescriptionTextView, binding.unlockPasswordEditText,
            binding.unlockBtn,
            binding.backBtn,
            binding.errorPanel)
        AppUtils.applyFontToTextViews(requireContext(), true,
            binding.headerTextView)

        // A transparent window background leaves only the layout's own drawing visible. dialog is
        // null when the fragment is not shown as a dialog, and then the call is skipped.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


        binding.unlockPasswordEditText.setOnKeyListener(FragmentKeyListener(3, this))
        // The exercise's result: whether it may be reset with the password
        exercisesViewModel.resultAggregatedEvent.observe(viewLifecycleOwner, ObserverAdapter(5, ResetExerciseStateObserver(this)))
        exercisesViewModel.unlockEvent.observe(viewLifecycleOwner, ObserverAdapter(6, ResetExerciseSimpleStateObserver(this)))

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val user = signInViewModel.currentUser
        // Same null guard as resetExercise. Because this runs on every resume, returning from the
        // background calls resume again for the same exercise.
        val resultAggrId = exercisesViewModel.resetExerciseEvent.value?.resultAggrId
        if (resultAggrId != null) {
            exercisesViewModel.viewModelScope.launch {
                exercisesViewModel.resume(user, resultAggrId)
            }
        }
    }
}
