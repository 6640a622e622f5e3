/*
 * Shows a dialog screen with a header, description and order button. Every view it needs,
 * including a progress bar and scroll view it never keeps, is looked up once in onCreateView, and
 * a missing one fails creation at once with the view's resource name. The order click goes to a
 * ClickAndDispatchListener holding this fragment.
 */
package nl.teltenix.child.ui.fragments

import app.ui.listeners.ViewClickHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.fragment.HiltDialogFragment
import app.ui.listeners.ClickAndDispatchListener
import nl.teltenix.child.R
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import app.util.AppUtils

class SubscriptionPaywallFragment : HiltDialogFragment(8) {
    lateinit var signInViewModel: SignInViewModel
    lateinit var headerTextView: TextView
    lateinit var descriptionTextView: TextView
    lateinit var orderBtn: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_subscription_paywall, container, false)

        headerTextView = rootView.findRequiredView(R.id.headerTextView)
        descriptionTextView = rootView.findRequiredView(R.id.descriptionTextView)
        orderBtn = rootView.findRequiredView(R.id.orderBtn)
        // The results are discarded; these two calls only make creation fail when the layout lacks
        // the views.
        rootView.findRequiredView<ProgressBar>(R.id.mainProgressBar)
        rootView.findRequiredView<ScrollView>(R.id.mainScrollView)

        signInViewModel = ViewModelProvider(requireActivity()).get(SignInViewModel::class.java)

        AppUtils.applyFontToTextViews(requireContext(), false, headerTextView, descriptionTextView, orderBtn)

        // The listener gets this fragment and the number 21, the only click wired here.
        ViewClickHelper.setClickListener(orderBtn, ClickAndDispatchListener(21, this))

        return rootView
    }

    // Finds a view the layout must contain and fails when it is missing
    private fun <T : View> View.findRequiredView(id: Int): T =
        findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
