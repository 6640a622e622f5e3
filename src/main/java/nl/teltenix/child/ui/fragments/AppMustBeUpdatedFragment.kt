/*
 * Shows the dialog telling the user the app must be updated. It checks and binds the required
 * views, attaches a click handler to the store button and applies fonts, passing true for the
 * header and false for the body views. However the dialog is dismissed, the hosting activity is
 * finished, so the user cannot carry on in the app past this screen.
 */
package nl.teltenix.child.ui.fragments

import app.ui.listeners.ViewClickHelper
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import nl.teltenix.child.databinding.AppMustBeUpdatedFragmentBinding
import app.fragment.HiltDialogFragment
import app.ui.listeners.ClickAndDispatchListener
import nl.teltenix.child.R
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import app.util.AppUtils
import androidx.viewbinding.ViewBindings

class AppMustBeUpdatedFragment : HiltDialogFragment(2) {

    lateinit var binding: AppMustBeUpdatedFragmentBinding
    lateinit var signInViewModel: SignInViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.app_must_be_updated_fragment, container, false)
        val layout = view as RelativeLayout

        // missingId follows the lookup order descriptionTextView, goToStoreBtn, headerTextView,
        // mainScrollView, so the exception names the first one that is absent.
        var missingId = R.id.descriptionTextView
        val descriptionTextView = ViewBindings.findChildViewById(view, R.id.descriptionTextView) as TextView?
        if (descriptionTextView != null) {
            missingId = R.id.goToStoreBtn
            val goToStoreBtn = ViewBindings.findChildViewById(view, R.id.goToStoreBtn) as TextView?
            if (goToStoreBtn != null) {
                missingId = R.id.headerTextView
                val headerTextView = ViewBindings.findChildViewById(view, R.id.headerTextView) as TextView?
                if (headerTextView != null) {
                    missingId = R.id.mainScrollView
                    val scrollView = ViewBindings.findChildViewById(view, R.id.mainScrollView) as ScrollView?
                    if (scrollView != null) {
                        binding = AppMustBeUpdatedFragmentBinding.bind(view)
                        signInViewModel = ViewModelProvider(requireActivity()).get(SignInViewModel::class.java)

                        // The store button is wired before fonts are applied; both steps need the
                        // binding assigned just above.
                        ViewClickHelper.setClickListener(binding.goToStoreBtn, ClickAndDispatchListener(18, this))
                        // Load typefaces for TextView and Button
                        AppUtils.applyFontToTextViews(requireContext(), false, binding.descriptionTextView, binding.goToStoreBtn)
                        AppUtils.applyFontToTextViews(requireContext(), true, binding.headerTextView)
                        return view
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Runs for every dismissal, including a cancel, so finishing the activity below cannot be
     * sidestepped by closing the dialog another way.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // super runs first so the dialog fragment completes its own dismissal before the activity
        // is finished; requireActivity throws if the fragment is no longer attached by then.
        requireActivity().finish()
    }
}
