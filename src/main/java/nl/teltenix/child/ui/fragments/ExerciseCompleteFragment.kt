/*
 * A dialog that the user cannot dismiss, shown when an exercise is finished. In onStart it takes a
 * pending finish event from the activity-scoped ExercisesViewModel and reads a task id, a user
 * task id and a token from the event's redirect. It then submits the form from the view model's
 * coroutine scope. Results arrive on exerciseComplete and go to ExerciseCompleteHandler. The
 * static showLoading and the instance showView both read binding, so they can only run after
 * onCreateView has inflated it.
 */
package nl.teltenix.child.ui.fragments

import app.ui.listeners.ViewClickHelper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import app.fragment.ExerciseCompleteActions
import app.fragment.ExerciseCompleteHandler
import dagger.hilt.android.AndroidEntryPoint
import observers.ObserverAdapter
import nl.teltenix.child.databinding.ExerciseCompleteBinding
import kotlinx.coroutines.launch
import nl.teltenix.child.R
import nl.teltenix.child.ui.viewmodels.ChildHomeViewModel
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import app.util.AppUtils
import java.util.Timer

@AndroidEntryPoint
class ExerciseCompleteFragment : DialogFragment() {
    /**
     * Set in onCreateView. Reading it earlier, for example through showLoading, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ExerciseCompleteBinding
    lateinit var signInViewModel: SignInViewModel
    lateinit var exercisesViewModel: ExercisesViewModel
    /**
     * Nothing in this class assigns it. onDestroy cancels whatever Timer was set and drops the
     * reference.
     */
    var timer: Timer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ExerciseCompleteBinding.inflate(inflater, container, false)
        // Both settings are needed: outside taps and the back button both leave the dialog open,
        // so only the two click actions end it.
        dialog?.setCanceledOnTouchOutside(false)
        isCancelable = false

        // Activity scope gives the same instances the other fragments of this activity use, so
        // finishEvent and currentUser are shared state, not copies.
        signInViewModel = ViewModelProvider(requireActivity())[SignInViewModel::class.java]
        exercisesViewModel = ViewModelProvider(requireActivity())[ExercisesViewModel::class.java]
        // makes sure the activity's home view model exists
        ViewModelProvider(requireActivity())[ChildHomeViewModel::class.java]

        // The boolean argument is false for the body texts and buttons, and true only for the
        // header in the call below.
        AppUtils.applyFontToTextViews(
            requireContext(),
            false,
            binding.feedBackTextView,
            binding.awardTextView,
            binding.awardButton,
            binding.closeBtn)

        AppUtils.applyFontToTextViews(
            requireContext(),
            true,
            binding.headerTextView)

        binding.checkImage.setColorFilter(Color.parseColor("#34C758"))
        // Children of the card are clipped to the card's outline shape.
        binding.card.clipToOutline = true
        // A transparent window lets only the card's own shape show, not the dialog's default
        // frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The award opens the earned awards; closing leaves the dialog (the signed-in screen
        // pops it). onDestroy stops any running timer.
        ViewClickHelper.setClickListener(binding.awardLayout, ExerciseCompleteActions(this, 0))
        ViewClickHelper.setClickListener(binding.closeBtn, ExerciseCompleteActions(this, 1))
        // Registered once per view; onStart runs again after every restart.
        exercisesViewModel.exerciseComplete.observe(viewLifecycleOwner, ObserverAdapter(4, ExerciseCompleteHandler(this)))
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        timer = null
    }

    override fun onStart() {
        super.onStart()

        // The finished form is submitted once; its result arrives on exerciseComplete.
        exercisesViewModel.finishEvent.value?.apply {
            // The event is cleared before the submit is launched, so a restart that runs onStart
            // again finds null and submits nothing.
            exercisesViewModel.finishEvent.value = null
            val user = signInViewModel.currentUser

            // The task id and the user task id are the last two path segments of the redirect,
            // with everything from '?' onward left out; the token follows "?token=".
            val pathSegments = redirect?.substringBefore("?")?.split("/")?.toMutableList()
            val token = redirect?.substringAfter("?token=")
            var taskId: Int? = null
            var userTaskId: Int? = null
            try {
                // getOrNull gives null for a single-segment path (index -1). A non-numeric segment
                // throws, and the exception is recorded; taskId keeps any value already parsed.
                taskId = pathSegments?.getOrNull(pathSegments.size - 2)?.toInt()
                userTaskId = pathSegments?.last()?.toInt()
            } catch (e: NumberFormatException) {
                Firebase.crashlytics.recordException(e)
            }

            // If any of the four is null, nothing is submitted. The event is already cleared, so
            // it is dropped for good.
            if (user != null && taskId != null && userTaskId != null && token != null)
                // viewModelScope is cancelled only when the view model is cleared, so dismissing
                // this dialog does not cancel the submit.
                exercisesViewModel.viewModelScope.launch {
                    exercisesViewModel.submitExerciseForm(user, taskId, userTaskId, token)
                }
        }
    }

    /**
     * Shows the award once the sticker has had its moment.
     */
    fun showView() {
        binding.awardLayout.visibility = View.VISIBLE
    }

    companion object {
        const val INITIAL_INDEX = 0

        @JvmStatic
        fun showLoading(fragment: ExerciseCompleteFragment, visible: Boolean) {
            val progressBar = fragment.binding.mainProgressBar
            if (visible) {
                progressBar.visibility = View.VISIBLE
                fragment.binding.scrollView.visibility = View.INVISIBLE
            } else {
                progressBar.visibility = View.GONE
                fragment.binding.scrollView.visibility = View.VISIBLE
            }
        }

    }

}
