/*
 * Builds the view for the about-this-app menu dialog. It inflates the layout, checks that the menu
 * views exist and binds them. It then observes the state of the activity-wide
 * AboutThisAppViewModel for as long as this view lives.
 */
package nl.teltenix.child.ui.fragments

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import nl.teltenix.child.databinding.AboutThisAppFragmentBinding
import app.fragment.HiltDialogFragment
import app.ui.listeners.ClickAndDispatchListener
import nl.teltenix.child.R
import nl.teltenix.child.ui.viewmodels.AboutThisAppViewModel
import observers.ObserverAdapter
import androidx.viewbinding.ViewBindings

class AboutThisAppFragment : HiltDialogFragment(0) {

    lateinit var binding: AboutThisAppFragmentBinding
    lateinit var aboutThisAppViewModel: AboutThisAppViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.about_this_app_fragment, container, false)
        val layout = view as RelativeLayout

        // missingId always holds the id checked last, so when a lookup returns null the exception
        // below names that view; menuLayout is checked before menuScrollView.
        var missingId = R.id.menuLayout
        val contentLayout = ViewBindings.findChildViewById(view, R.id.menuLayout) as LinearLayout?
        if (contentLayout != null) {
            missingId = R.id.menuScrollView
            val scrollView = ViewBindings.findChildViewById(view, R.id.menuScrollView) as ScrollView?
            if (scrollView != null) {
                binding = AboutThisAppFragmentBinding.bind(view)
                // Scoped to the activity, so this instance is shared with the activity's other
                // fragments and survives configuration changes.
                aboutThisAppViewModel = ViewModelProvider(requireActivity()).get(AboutThisAppViewModel::class.java)

                // Observing with viewLifecycleOwner instead of the fragment ties the observer to
                // the view, so it is removed when the view is destroyed and a recreated view does
                // not stack a second observer.
                aboutThisAppViewModel.state.observe(viewLifecycleOwner,
                    ObserverAdapter(2, ClickAndDispatchListener(17, this)))
                return view
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        @JvmField
        val FRAGMENT_ID = 0
    }
}
