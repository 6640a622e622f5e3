/*
 * Shows the activity-scoped SignInViewModel's children as a centred flex grid of ChildAdapter
 * items, or shows a no-children panel when that list is empty. onCreateView sets up the views,
 * fonts, the children observer and three ChildrenSignInActions handlers (codes 0, 1 and 2). It
 * must run before updateChildList, because both use the lateinit binding. updateChildList builds a
 * new adapter and layout manager on each call, and onConfigurationChanged calls it again with the
 * adapter's current items.
 */
package nl.teltenix.child.ui.fragments

import app.ui.listeners.ViewClickHelper
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import nl.teltenix.child.databinding.ChildrenSignInBinding
import nl.teltenix.child.R
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.viewmodels.NavigationSupportViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import sorting.ListComparator
import app.util.AppUtils
import app.ui.adapter.ChildAdapter
import app.ui.adapter.ChildListener
import app.fragment.ChildrenSignInActions

class ChildrenSignInFragment : Fragment(), ChildListener {

    lateinit var binding: ChildrenSignInBinding
    lateinit var signInViewModel: SignInViewModel
    lateinit var navigationSupportViewModel: NavigationSupportViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.children_sign_in, container, false)
        binding = ChildrenSignInBinding.bind(view)
        // Both view models come from the activity's ViewModelProvider, so this fragment shares
        // their instances with other fragments of the same activity.
        signInViewModel = ViewModelProvider(requireActivity())[SignInViewModel::class.java]
        signInViewModel.children.observe(viewLifecycleOwner, Observer(ChildrenSignInActions(this, 0)))
        navigationSupportViewModel = ViewModelProvider(requireActivity())[NavigationSupportViewModel::class.java]
        AppUtils.applyFontToTextViews(requireContext(), false, binding.logoutBtn, binding.noChildrenTextView, binding.toTheSiteBtn)
        AppUtils.applyFontToTextViews(requireContext(), true, binding.headerTextView)
        ViewClickHelper.setClickListener(binding.logoutBtn, ChildrenSignInActions(this, 1))
        ViewClickHelper.setClickListener(binding.toTheSiteBtn, ChildrenSignInActions(this, 2))
        // This runs every time the view is created, including after the view is recreated.
        AppUtils.requestAppReview(requireActivity())
        return view
    }

    /**
     * Sorting makes a new list and leaves the caller's list unchanged. A null list gives the
     * adapter null items but still shows the children layout, because only a non-null empty list
     * switches to the no-children panel.
     */
    fun updateChildList(list: List<User>?) {
        val items = list?.sortedWith(ListComparator(14))
        val recyclerView = binding.selectChildListView
        val adapter = ChildAdapter(requireContext(), requireActivity(), items, this)
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.justifyContent = JustifyContent.CENTER
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        if (list != null && list.isEmpty()) {
            binding.noChildrenLayout.visibility = View.VISIBLE
            binding.childrenLayout.visibility = View.GONE
        } else {
            binding.noChildrenLayout.visibility = View.GONE
            binding.childrenLayout.visibility = View.VISIBLE
        }
    }

    /**
     * The list is rebuilt only when the current adapter is a ChildAdapter with non-null items, so
     * the new configuration gets a fresh adapter and layout manager.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (binding.selectChildListView.adapter as? ChildAdapter)?.items?.let {
            updateChildList(it as List<User>)
        }
    }
}
