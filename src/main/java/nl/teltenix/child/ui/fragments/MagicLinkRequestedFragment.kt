package nl.teltenix.child.ui.fragments

import androidx.lifecycle.ViewModelProvider
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.x_2
import app.ui.listeners2.ClickAndDispatchListener
import app.util.AppUtils
import extensions.setOnClickAction
import nl.teltenix.child.databinding.MagicLinkRequestedBinding
import nl.teltenix.child.R
import nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import androidx.viewbinding.ViewBindings

class MagicLinkRequestedFragment : x_2() {

    lateinit var binding: MagicLinkRequestedBinding

    override fun c0(
        inflater: LayoutInflater, viewGroup: ViewGroup?
    ): View {
        // Three required views are looked up in order. If any is missing, the NullPointerException
        // names the first absent ID.
        val view = inflater.inflate(R.layout.fragment_magic_link_requested, viewGroup, false)

        var missingId = 2131361911
        val backBtn = ViewBindings.findChildViewById(view, 2131361911) as TextView?
        if (backBtn != null) {
            missingId = 2131362171
            val headerTextView = ViewBindings.findChildViewById(view, 2131362171) as TextView?
            if (headerTextView != null) {
                missingId = 2131362197
                val infoTextView = ViewBindings.findChildViewById(view, 2131362197) as TextView?
                if (infoTextView != null) {
                    val layout = view as RelativeLayout
                    // The root layout fills both the root slot and its own named field.
                    binding = MagicLinkRequestedBinding(layout, backBtn, headerTextView, infoTextView, layout)

                    val signInViewModel = ViewModelProvider(requireActivity()).get(SignInViewModel::class.java)

                    val forgotPasswordViewModel = ViewModelProvider(requireActivity()).get(ForgotPasswordViewModel::class.java)

                    AppUtils.applyFontToTextViews(requireContext(),
                                false,
                        binding.backBtn as TextView, binding.infoTextView as TextView)

                    // Only the header uses this font variant. The back button and info text use
                    // the other.
                    AppUtils.applyFontToTextViews(requireContext(),
                        true,
                        binding.headerTextView as TextView)

                    (binding.backBtn as TextView).setOnClickAction(ClickAndDispatchListener(20, this))

                    return view
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
