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

    /**
     * Only State is checked at runtime. The ExerciseComplete type argument is erased, so a wrong
     * payload fails later, when data is read.
     */
    override fun invoke(p1: Any?) {
        val state = p1 as State<ExerciseComplete>
        when (state) {
            is State.Loading -> fragment.showLoading(true)
            is State.Success -> {
                val exerciseComplete = state.data
                fragment.run {
                    binding.headerText.text = exerciseComplete.title
                    binding.descriptionText.text = exerciseComplete.feedBack
                    // The title bar shows only for a non-null, non-empty award title.
                    if (!exerciseComplete.awardArray.title.isNullOrEmpty()) {
                        binding.titleBar.visibility = View.VISIBLE
                    } else {
                        binding.titleBar.visibility = View.GONE
                    }
                    val uri = Uri.parse(exerciseComplete.awardArray.imageURL)
                    val imageRequest = ImageRequest.Builder(requireContext())
                        .data(uri)
                        .target(binding.awardImageView)
                        .build()
                    // enqueue loads the image asynchronously, so it can reach awardImageView after
                    // the content below is already visible.
                    Coil.imageLoader(requireContext()).enqueue(imageRequest)
                    if (exerciseComplete.showBgSticker) {
                        binding.starImage.visibility = View.VISIBLE
                        // The timer is kept in the fragment's timer field. The task runs once,
                        // after 1000 ms, on the Timer's own background thread.
                        Timer().also { timer = it }.schedule(ExerciseCompleteTimerTask(this), 1000L)
                    } else {
                        binding.starImage.visibility = View.INVISIBLE
                    }
                    // Content is revealed and the spinner hidden only after every field has been
                    // filled.
                    binding.scrollView.visibility = View.VISIBLE
                    showLoading(false)
                }
            }
            is State.Error -> {
                MessageDialog(
                    state.message,
                    state.technicalMessage,
                    false
                ).show(fragment.requireContext())
                fragment.showLoading(false)
            }
            is State.Cancelled -> fragment.showLoading(false)
        }
    }
}
