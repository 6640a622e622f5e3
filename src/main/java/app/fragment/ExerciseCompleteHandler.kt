/*
 * Renders the State of an exercise-completion load into ExerciseCompleteFragment. Each branch
 * drives the loading indicator through the fragment's static showLoading. Success fills the
 * header, feedback and award views, starts the award image load and optionally shows the star with
 * a timer task. It then reveals the scroll view and hides loading. Error shows a MessageDialog,
 * and Cancelled only hides loading.
 */
package app.fragment

import android.net.Uri
import android.view.View
import app.webui.MessageDialog
import coil.Coil
import coil.request.ImageRequest
import nl.teltenix.child.model.ExerciseComplete
import nl.teltenix.child.model.State
import nl.teltenix.child.ui.fragments.ExerciseCompleteFragment
import java.util.Timer

class ExerciseCompleteHandler(
    private val fragment: ExerciseCompleteFragment,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val state = p1 as State<ExerciseComplete>
        when (state) {
            is State.Loading -> ExerciseCompleteFragment.showLoading(fragment, true)
            is State.Success -> {
                val exerciseComplete = state.data
                fragment.run {
                    binding.headerTextView.text = exerciseComplete.header
                    binding.feedBackTextView.text = exerciseComplete.feedBack
                    // The award text appears only when awardLink is neither null nor empty; the
                    // image request below is built either way.
                    if (!exerciseComplete.awardArray.awardLink.isNullOrEmpty()) {
                        binding.awardTextView.visibility = View.VISIBLE
                    } else {
                        binding.awardTextView.visibility = View.GONE
                    }
                    val uri = Uri.parse(exerciseComplete.awardArray.awardImagePath)
                    val imageRequest = ImageRequest.Builder(requireContext())
                        .data(uri)
                        .target(binding.awardImageView)
                        .build()
                    // enqueue returns at once, and Coil loads the image asynchronously into
                    // awardImageView.
                    Coil.imageLoader(requireContext()).enqueue(imageRequest)
                    if (exerciseComplete.showBgSticker) {
                        binding.starImageView.visibility = View.VISIBLE
                        // The new Timer is stored in the fragment's timer field, and
                        // ExerciseCompleteTimerTask runs once, 1000 ms later, on that timer's own
                        // background thread rather than the main thread.
                        Timer().also { timer = it }.schedule(ExerciseCompleteTimerTask(this), 1000L)
                    } else {
                        // INVISIBLE keeps the star's layout space, unlike the GONE used for the
                        // award text.
                        binding.starImageView.visibility = View.INVISIBLE
                    }
                    binding.scrollView.visibility = View.VISIBLE
                    // Loading is hidden only after every view has been filled, so the content
                    // never shows half set.
                    ExerciseCompleteFragment.showLoading(this, false)
                }
            }
            is State.Error -> {
                MessageDialog(
                    state.message,
                    state.technicalMessage,
                    false
                ).show(fragment.requireContext())
                ExerciseCompleteFragment.showLoading(fragment, false)
            }
            is State.Cancelled -> ExerciseCompleteFragment.showLoading(fragment, false)
        }
    }
}
