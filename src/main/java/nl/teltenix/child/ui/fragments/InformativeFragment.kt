/*
 * Shows a dialog whose title, description, web button and header color are all driven by
 * InformativeFragmentArgs. onCreateView checks the required children, binds the layout and fetches
 * the activity-scoped SignInViewModel and NavigationSupportViewModel. It then hooks both buttons
 * to InformativeActionHandler and fills the views from the arguments. Cancelling the dialog goes
 * to InformativeCancelListener, which receives the same argument bundle.
 */
package nl.teltenix.child.ui.fragments

import app.ui.listeners.ViewClickHelper
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import nl.teltenix.child.databinding.FragmentDialogInformativeBinding
import app.fragment.HiltDialogFragment
import app.fragment.InformativeActionHandler
import app.fragment.InformativeCancelListener
import app.fragment.InformativeFragmentArgs
import app.util.AppUtils
import nl.teltenix.child.R
import nl.teltenix.child.ui.viewmodels.NavigationSupportViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import androidx.viewbinding.ViewBindings

class InformativeFragment : HiltDialogFragment(5) {

    lateinit var binding: FragmentDialogInformativeBinding

    lateinit var signInViewModel: SignInViewModel
    lateinit var navigationSupportViewModel: NavigationSupportViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_dialog_informative, container, false)

        // missingId always holds the ID checked last. If only nextBtn is missing, the exception
        // names nextBtn.
        var missingId = R.id.descriptionTextView
        val descriptionTextView = ViewBindings.findChildViewById(view, R.id.descriptionTextView) as TextView?
        if (descriptionTextView != null) {
            missingId = R.id.goToWebsiteBtn
            val goToWebsiteBtn = ViewBindings.findChildViewById(view, R.id.goToWebsiteBtn) as TextView?
            if (goToWebsiteBtn != null) {
                missingId = R.id.headerTextView
                val headerTextView = ViewBindings.findChildViewById(view, R.id.headerTextView) as TextView?
                if (headerTextView != null) {
                    // Throws ClassCastException when the root of the layout is not a
                    // RelativeLayout.
                    val layout = view as RelativeLayout
                    missingId = R.id.mainScrollView
                    val scrollView = ViewBindings.findChildViewById(view, R.id.mainScrollView) as ScrollView?
                    if (scrollView != null) {
                        missingId = R.id.nextBtn
                        val nextBtn = ViewBindings.findChildViewById(view, R.id.nextBtn) as TextView?
                        if (nextBtn != null) {
                            binding = FragmentDialogInformativeBinding.bind(view)

                            signInViewModel = ViewModelProvider(requireActivity()).get(SignInViewModel::class.java)

                            navigationSupportViewModel = ViewModelProvider(requireActivity()).get(NavigationSupportViewModel::class.java)

                            // The two buttons get separate InformativeActionHandler instances,
                            // told apart only by the second argument (0 for goToWebsiteBtn, 1 for
                            // nextBtn).
                            ViewClickHelper.setClickListener(binding.goToWebsiteBtn, InformativeActionHandler(this, 0))

                            ViewClickHelper.setClickListener(binding.nextBtn, InformativeActionHandler(this, 1))

                            // Each argument is read by calling fromBundle again on the same
                            // Bundle. With no arguments, every read gives null.
                            val arguments = this.arguments
                            binding.descriptionTextView.text = arguments?.let { arg -> InformativeFragmentArgs.fromBundle(arg).informativeDescription }
                            binding.headerTextView.text = arguments?.let { arg -> InformativeFragmentArgs.fromBundle(arg).informativeTitle }
                            // The != true test hides the web button both when showWebLogin is
                            // false and when there are no arguments. Only true keeps the button.
                            if (arguments?.let { arg -> InformativeFragmentArgs.fromBundle(arg).showWebLogin } != true)
                                binding.goToWebsiteBtn.visibility = View.GONE
                            // The != false test turns the header red when isError is true and also
                            // when there are no arguments. Only an explicit false keeps the
                            // default color.
                            if (arguments?.let { arg -> InformativeFragmentArgs.fromBundle(arg).isError } != false)
                                binding.headerTextView.setTextColor(resources.getColor(R.color.red))

                            // Clears the dialog window's background so only the layout itself
                            // shows. The safe calls skip this when the fragment has no dialog.
                            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                            AppUtils.applyFontToTextViews(requireContext(),
                                false,
                                binding.descriptionTextView, binding.nextBtn, binding.goToWebsiteBtn)

                            AppUtils.applyFontToTextViews(requireContext(),
                                true,
                                binding.headerTextView)

                            // Passes the argument bundle, which may be null, to the cancel
                            // listener together with this fragment.
                            dialog?.setOnCancelListener(InformativeCancelListener(arguments, this))

                            return view
                        }
                    }
                }
            }
        }
        // Reached only when a required child is missing. The message gives the resource name of
        // missingId.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
