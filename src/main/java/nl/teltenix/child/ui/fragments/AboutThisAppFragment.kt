package nl.teltenix.child.ui.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.activity.result.c_2
import filters.LargeSizeFilter
import fragmentbase.HiltDialogFragment
import app.ui.listeners2.ClickAndDispatchListener
import nl.teltenix.child.R
import nl.teltenix.child.ui.viewmodels.AboutThisAppViewModel
import observers.ObserverAdapter
import viewfinder.ViewFinder

class AboutThisAppFragment : HiltDialogFragment(0) {

    lateinit var binding: LargeSizeFilter
    lateinit var aboutThisAppViewModel: AboutThisAppViewModel

    override fun c0(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.about_this_app_fragment, container, false)
        val layout = view as RelativeLayout

        var missingId = 2131362260
        val contentLayout = ViewFinder.findChildViewById(view, 2131362260) as LinearLayout?
        if (contentLayout != null) {
            missingId = 2131362261
            val scrollView = ViewFinder.findChildViewById(view, 2131362261) as ScrollView?
            if (scrollView != null) {
                binding = LargeSizeFilter(layout, layout, contentLayout, scrollView)
                aboutThisAppViewModel = c_2(q0()).k(AboutThisAppViewModel::class.java) as AboutThisAppViewModel

                aboutThisAppViewModel.state.e(S(),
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
