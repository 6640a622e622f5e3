/*
 * Shows a full-screen special screen for the current exercise, with a background image, a title, a
 * description and a continue button. onViewCreated checks that the layout holds each required
 * child, binds it, takes the activity-scoped ExercisesViewModel and fills the views from its
 * currentSpecial and currentExercise. onStart and onStop then use that view model to publish
 * fullscreenEvent and call setFullscreen. The view must therefore exist before the fragment
 * starts, and the fragment lifecycle guarantees that order.
 */
package nl.teltenix.child.ui.fragments

import androidx.lifecycle.ViewModelProvider
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import coil.Coil
import coil.request.ImageRequest
import app.fragment.HiltFragment
import app.util.AppUtils
import app.ui.listeners.ClickAndDispatchListener
import nl.teltenix.child.R
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel
import app.ui.listeners.ViewClickHelper
import nl.teltenix.child.databinding.ExerciseSpecialFragmentBinding
import androidx.viewbinding.ViewBindings

class ExerciseSpecialFragment : HiltFragment(7) {

    lateinit var binding: ExerciseSpecialFragmentBinding

    /**
     * Shared with the host activity through ViewModelProvider(requireActivity()). It is assigned
     * in onViewCreated, so reading it earlier throws.
     */
    lateinit var exercisesViewModel: ExercisesViewModel

    /**
     * Hides or shows the status and navigation bars together. On API 30 and later it uses
     * WindowInsetsControllerCompat, and below that it uses systemUiVisibility flags on the decor
     * view.
     */
    fun setFullscreen(hide: Boolean) {
        val window = activity?.window ?: return

        if (Build.VERSION.SDK_INT >= 30) {
            val controller: WindowInsetsControllerCompat =
                ViewCompat.getWindowInsetsController(window.decorView) ?: return

            // A swipe reveals hidden bars only briefly, and they hide again on their own, so the
            // user can reach them without leaving fullscreen.
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            if (hide)
                controller.hide(WindowInsetsCompat.Type.systemBars())
            else
                controller.show(WindowInsetsCompat.Type.systemBars())
        } else {
            if (hide)
                // The layout flags keep content laid out as if the bars were absent. IMMERSIVE
                // keeps the hidden navigation bar from coming back on the first touch.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_IMMERSIVE
            else
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    // Plain assignment replaces every flag set above, so showing the bars clears
                    // fullscreen and hide-navigation at once. On API 26 to 29, only the light
                    // navigation bar flag remains.
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                else
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.exercise_special_fragment, container, false)

    /**
     * Paired with onStop: this one sends true on fullscreenEvent and goes fullscreen, onStop sends
     * false and restores the bars.
     */
    override fun onStart() {
        super.onStart()
        // onStart runs after onViewCreated, so exercisesViewModel is already assigned here.
        // Observers of fullscreenEvent see true before the bars are hidden.
        exercisesViewModel.fullscreenEvent.value = true
        setFullscreen(true)
    }

    override fun onStop() {
        super.onStop()
        exercisesViewModel.fullscreenEvent.value = false
        setFullscreen(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        // missingId always holds the ID checked last, so the exception below names the first
        // absent child. For example, if backgroundImageView is found but continueBtn is not, the
        // exception reports continueBtn.
        var missingId = R.id.backgroundImageView
        val backgroundImageView = ViewBindings.findChildViewById(view, R.id.backgroundImageView) as AppCompatImageView?
        if (backgroundImageView != null) {
            missingId = R.id.continueBtn
            val continueBtn = ViewBindings.findChildViewById(view, R.id.continueBtn) as TextView?
            if (continueBtn != null) {
                missingId = R.id.descriptionTextView
                val descriptionTextView = ViewBindings.findChildViewById(view, R.id.descriptionTextView) as TextView?
                if (descriptionTextView != null) {
                    // Throws ClassCastException when the root of the layout is not a
                    // RelativeLayout.
                    val layout = view as RelativeLayout
                    missingId = R.id.titleTextView
                    val titleTextView = ViewBindings.findChildViewById(view, R.id.titleTextView) as TextView?
                    if (titleTextView != null) {
                        binding = ExerciseSpecialFragmentBinding.bind(view)
                        exercisesViewModel = ViewModelProvider(requireActivity()).get(ExercisesViewModel::class.java)

                        // R.integer.landscape is a resource, so its value can vary with the
                        // configuration. A value of 0 picks mobileFileUrl, and any other value
                        // picks hdFileUrl.
                        val imgUrl = if (resources.getInteger(R.integer.landscape) == 0) {
                            exercisesViewModel.currentSpecial?.mobileFileUrl
                        } else {
                            exercisesViewModel.currentSpecial?.hdFileUrl
                        }

                        // When currentSpecial or the chosen URL is null, no request is made and
                        // the image view keeps what the layout gives it.
                        imgUrl?.let {

                            val imageRequest = ImageRequest.Builder(requireContext())
                                .data(Uri.parse(it))
                                .target(binding.backgroundImageView)
                                .build()

                            // enqueue loads the image asynchronously and sets it on
                            // backgroundImageView when it arrives. This method returns without
                            // waiting.
                            Coil.imageLoader(requireContext()).enqueue(imageRequest)
                        }

                        binding.titleTextView.text = exercisesViewModel.currentExercise?.title
                        binding.descriptionTextView.text = exercisesViewModel.currentSpecial?.description

                        // The two font calls differ only in the boolean: the description gets
                        // false, while the title and continue button get true.
                        AppUtils.applyFontToTextViews(requireContext(),
                                    false,
                                    binding.descriptionTextView)

                        AppUtils.applyFontToTextViews(requireContext(),
                            true,
                            binding.titleTextView,
                            binding.continueBtn)

                        ViewClickHelper.setClickListener(binding.continueBtn, ClickAndDispatchListener(19, this))
                        return
                    }
                }
            }
        }
        // Reached only when a required child is missing. The message gives the resource name of
        // missingId.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
