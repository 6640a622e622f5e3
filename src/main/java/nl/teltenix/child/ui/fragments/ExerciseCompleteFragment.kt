package nl.teltenix.child.ui.fragments

import app.ui.listeners.ViewClickHelper
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import dagger.hilt.android.AndroidEntryPoint
import nl.teltenix.child.databinding.ExerciseCompleteBinding
import kotlinx.coroutines.launch
import nl.teltenix.child.R
import nl.teltenix.child.ui.viewmodels.ChildHomeViewModel
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import app.util.AppUtils
import java.util.Date
import java.util.Timer

@AndroidEntryPoint
class ExerciseCompleteFragment : DialogFragment() {
    lateinit var binding: ExerciseCompleteBinding
    lateinit var signInViewModel: SignInViewModel
    lateinit var exercisesViewModel: ExercisesViewModel
    var timer: Timer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ExerciseCompleteBinding.inflate(inflater, container, false)
        // Neither an outside touch nor the back key dismisses this dialog, so the close button is
        // the only way out.
        dialog?.setCanceledOnTouchOutside(false)
        isCancelable = false

        signInViewModel = ViewModelProvider(requireActivity())[SignInViewModel::class.java]
        exercisesViewModel = ViewModelProvider(requireActivity())[ExercisesViewModel::class.java]
        // makes sure the activity's home view model exists
        ViewModelProvider(requireActivity())[ChildHomeViewModel::class.java]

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

        // The card's own outline does the clipping, so the window background is made transparent
        // to leave only the rounded card visible.
        binding.checkImage.setColorFilter(Color.parseColor("#34C758"))
        binding.card.clipToOutline = true
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The award button hides itself and shows the spinner until the diploma request answers.
        // The date is stored before the request so that later progress updates already see it.
        ViewClickHelper.setClickListener(binding.awardLayout) {
            binding.feedBackTextView.text = getString(R.string.diploma_loading)
            binding.awardLayout.visibility = View.GONE
            binding.mainProgressBar.visibility = View.VISIBLE
            signInViewModel.lastDiplomaDate = Date()
            exercisesViewModel.getDiploma(signInViewModel.currentUser)
        }
        // The close button also stops any running timer. onDestroy repeats this, so a dialog
        // removed some other way still cancels it.
        ViewClickHelper.setClickListener(binding.closeBtn) {
            parentFragmentManager.beginTransaction().remove(this@ExerciseCompleteFragment).commit()
            timer?.cancel()
            timer = null
        }
        // Registered once per view; onStart runs again after every restart.
        exercisesViewModel.progress.observe(viewLifecycleOwner, {
            it.takeIf { it != 0.0 }?.let {
                // Progress is a fraction. 0.5 gives 50, which stays locked; 0.51 gives 51, which
                // unlocks the award.
                val diplomaUnlocked = it * 100 > 50
                // The award is only clickable if no diploma date is stored, or the stored one is
                // not after AppUtils.startDate.
                val canGetDiploma = diplomaUnlocked &&
                        signInViewModel.lastDiplomaDate?.after(AppUtils.startDate) != true

                if (diplomaUnlocked) {
                    binding.awardButton.text = getString(R.string.get_reward)
                    binding.awardTextView.text = getString(R.string.you_received_diploma)
                    binding.awardLayout.visibility = View.VISIBLE
                    binding.awardLayout.isEnabled = canGetDiploma
                    binding.feedBackTextView.text = getString(R.string.exciting_new_reward)
                }
                else {
                    binding.awardLayout.visibility = View.GONE
                    binding.awardTextView.text = getString(R.string.progress)

                    // The line breaks in the string resource are swapped for a dash-prefixed
                    // signature. The signature is then coloured and bolded by index.
                    val fullText = getString(R.string.diploma_below_fifty_percent)
                    val highlightedText = fullText.replace("<br><br>", " - Alexa Morgan-Smithson")
                    val spannableText = SpannableString(highlightedText)

                    val endIndex = highlightedText.indexOf("- Alexa Morgan-Smithson")
                    val nameIndex = highlightedText.indexOf("Alexa Morgan-Smithson")
                    // The red span runs 23 characters from the dash.
                    spannableText.setSpan(
                        ForegroundColorSpan(Color.RED),
                        endIndex,
                        endIndex + 23,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    spannableText.setSpan(
                        StyleSpan(Typeface.BOLD),
                        nameIndex,
                        nameIndex + 21,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    spannableText.setSpan(
                        ForegroundColorSpan(Color.RED),
                        nameIndex,
                        nameIndex + 21,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.feedBackTextView.maxLines = 10
                    binding.feedBackTextView.text = spannableText
                }
            }
        })

        // The event is cleared before it is handled, so a later onStart does not submit the same
        // form again.
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        timer = null
    }

    override fun onStart() {
        super.onStart()

        // A progress value of exactly 0.0 is skipped, so the first real value decides which branch
        // the dialog shows.
        exercisesViewModel.finishEvent.value?.apply {
            exercisesViewModel.finishEvent.value = null
            val user = signInViewModel.currentUser

            // The task id and the user task id are the last two path segments of the redirect,
            // with everything from '?' onward left out; the token follows "?token=".
            val pathSegments = redirect?.substringBefore("?")?.split("/")?.toMutableList()
            val token = redirect?.substringAfter("?token=")
            var taskId: Int? = null
            var userTaskId: Int? = null
            try {
                taskId = pathSegments?.getOrNull(pathSegments.size - 2)?.toInt()
                userTaskId = pathSegments?.last()?.toInt()
            } catch (e: NumberFormatException) {
                Firebase.crashlytics.recordException(e)
            }

            if (taskId != null && userTaskId != null && token != null)
                exercisesViewModel.viewModelScope.launch {
                    exercisesViewModel.submitExerciseForm(user, taskId, userTaskId, token)
                }
        }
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
            }
        }

    }

}
