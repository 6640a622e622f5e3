package nl.teltenix.child.ui.fragments

import androidx.lifecycle.ViewModelProvider
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.w_2
import app.fragment.HiltFragment
import app.util.AppUtils
import app.ui.listeners2.ClickAndDispatchListener
import compat.ViewInsets
import ea.b_2
import insets.SystemBarsController
import nl.teltenix.child.R
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel
import s3.h_2
import androidx.viewbinding.ViewBindings

class ExerciseSpecialFragment : HiltFragment() {

    lateinit var binding: w_2

    lateinit var exercisesViewModel: ExercisesViewModel

    /**
     * On API 30 and later system bars go through the insets controller, below that through the
     * legacy systemUiVisibility flags. Nothing changes when there is no host window or no insets
     * controller.
     */
    fun setFullscreen(hide: Boolean) {
        val window = activity?.window ?: return

        if (Build.VERSION.SDK_INT >= 30) {
            val insetsController = ViewInsets.getInsetsController(window.decorView) ?: return
            val controller: SystemBarsController = insetsController.controller

            controller.configureBehavior()
            if (hide)
                controller.hideSystemBars()
            else
                controller.show(7)
        } else {
            if (hide)
                // The LAYOUT_* flags lay content out as if the bars were already hidden, so it
                // does not jump when they appear. IMMERSIVE keeps navigation hidden until the user
                // swipes from an edge instead of on any touch.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_IMMERSIVE
            else
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    // Assigning systemUiVisibility replaces the whole flag set, which clears every
                    // fullscreen flag above. From API 26 the light navigation bar flag is kept.
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                else
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }


    /**
     * Paired with m0: this one sends true on feedbackEvent and goes fullscreen, m0 sends false and
     * restores the bars.
     */
    override fun j0() {
        b0 = true
        exercisesViewModel.feedbackEvent.value = true
        setFullscreen(true)
    }

    override fun m0() {
        b0 = true
        exercisesViewModel.feedbackEvent.value = false
        setFullscreen(false)
    }

    override fun n0(view: View)
    {
        // missingId follows each lookup, so the exception names the first required view that is
        // absent.
        var missingId = 2131361913
        val backgroundImageView = ViewBindings.findChildViewById(view, 2131361913) as AppCompatImageView?
        if (backgroundImageView != null) {
            missingId = 2131361992
            val continueBtn = ViewBindings.findChildViewById(view, 2131361992) as TextView?
            if (continueBtn != null) {
                missingId = 2131362015
                val descriptionTextView = ViewBindings.findChildViewById(view, 2131362015) as TextView?
                if (descriptionTextView != null) {
                    val layout = view as RelativeLayout
                    missingId = 2131362528
                    val titleTextView = ViewBindings.findChildViewById(view, 2131362528) as TextView?
                    if (titleTextView != null) {
                        // The root layout is passed twice, once as the root and once as a named
                        // field.
                        binding = w_2(layout, backgroundImageView, continueBtn, descriptionTextView, layout, titleTextView, 6)
                        exercisesViewModel = ViewModelProvider(requireActivity()).get(ExercisesViewModel::class.java)

                        // A landscape resource value of 0 picks the mobile image, any other value
                        // the HD one. No image request is made when currentSpecial or the chosen
                        // URL is null.
                        val imgUrl = if (resources.getInteger(R.integer.landscape) == 0) {
                            exercisesViewModel.currentSpecial?.mobileFileUrl
                        } else {
                            exercisesViewModel.currentSpecial?.hdFileUrl
                        }

                        imgUrl?.let {

                            val requestBuilder = h_2(requireContext())
                            requestBuilder.c = Uri.parse(it)
                            requestBuilder.b(binding.c as AppCompatImageView)
                            val imageRequest = requestBuilder.a()

                            b_2.u(requireContext()).b(imageRequest)
                        }

                        (binding.g as TextView).text = exercisesViewModel.currentExercise?.title
                        (binding.e as TextView).text = exercisesViewModel.currentSpecial?.description

                        AppUtils.applyFontToTextViews(requireContext(),
                                    false,
                                    binding.e as TextView)

                        // Title and continue button get the other font variant from the
                        // description.
                        AppUtils.applyFontToTextViews(requireContext(),
                            true,
                            binding.g as TextView,
                            binding.d as TextView)

                        (binding.d as TextView).setOnClickListener(ClickAndDispatchListener(19, this)::onClick)
                        return
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
