/*
 * Shows a confirmation screen with a header, an info text and a back button. onCreateView checks
 * the three required children in order, binds the layout, sets fonts and attaches a
 * ClickAndDispatchListener to the back button. If any child is missing, it throws an exception
 * naming that child.
 */
package nl.teltenix.child.ui.fragments

import app.ui.listeners.ViewClickHelper
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.listeners.ClickAndDispatchListener
import app.util.AppUtils
import nl.teltenix.child.databinding.FragmentMagicLinkRequestedBinding
import nl.teltenix.child.R
import nl.teltenix.child.ui.viewmodels.ForgotPasswordViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import androidx.viewbinding.ViewBindings

class MagicLinkRequestedFragment : Fragment() {

    lateinit var binding: FragmentMagicLinkRequestedBinding

    override fun onCreateView(
        inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_magic_link_requested, viewGroup, false)

        // missingId moves to the next ID after each child is found. If only infoTextView is
        // missing, the exception reports infoTextView.
        var missingId = R.id.backBtn
        val backBtn = ViewBindings.findChildViewById(view, R.id.backBtn) as TextView?
        if (backBtn != null) {
            missingId = R.id.headerTextView
            val headerTextView = ViewBindings.findChildViewById(view, R.id.headerTextView) as TextView?
            if (headerTextView != null) {
                missingId = R.id.infoTextView
                val infoTextView = ViewBindings.findChildViewById(view, R.id.infoTextView) as TextView?
                if (infoTextView != null) {
                    // Throws ClassCastException when the root of the layout is not a
                    // RelativeLayout.
                    val layout = view as RelativeLayout
                    binding = FragmentMagicLinkRequestedBinding.bind(view)

                    val signInViewModel = ViewModelProvider(requireActivity()).get(SignInViewModel::class.java)

                    val forgotPasswordViewModel = ViewModelProvider(requireActivity()).get(ForgotPasswordViewModel::class.java)

                    // The back button and info text get the false font flag, and the header gets
                    // true.
                    AppUtils.applyFontToTextViews(requireContext(),
                                false,
                        binding.backBtn, binding.infoTextView)

                    AppUtils.applyFontToTextViews(requireContext(),
                        true,
                        binding.headerTextView)

                    // The back button's listener receives this fragment, and
                    // ClickAndDispatchListener decides what a click does.
                    ViewClickHelper.setClickListener(binding.backBtn, ClickAndDispatchListener(20, this))

                    return view
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
