package nl.teltenix.child.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.fragment.TeacherGroupsStateHandler
import nl.teltenix.child.R
import nl.teltenix.child.ui.viewmodels.NavigationSupportViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import app.util.AppUtils

/**
 * Shows the teacher's groups, or a no-groups message, with logout and to-the-site actions.
 */
class TeacherGroupsFragment : Fragment() {

    lateinit var signInViewModel: SignInViewModel
    lateinit var navigationSupportViewModel: NavigationSupportViewModel
    lateinit var logoutBtn: TextView
    lateinit var toTheSiteBtn: TextView
    lateinit var noGroupsTextView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_teacher_groups, container, false)

        logoutBtn = rootView.findRequiredView(R.id.logout_btn)
        toTheSiteBtn = rootView.findRequiredView(R.id.to_the_site_btn)
        noGroupsTextView = rootView.findRequiredView(R.id.no_groups)
        // Checked only for presence, so a layout missing any of them fails here at creation.
        rootView.findRequiredView<LinearLayout>(R.id.groups_layout)
        rootView.findRequiredView<LinearLayout>(R.id.no_groups_layout)
        rootView.findRequiredView<LinearLayout>(R.id.groups_list_layout)

        signInViewModel = ViewModelProvider(requireActivity()).get(SignInViewModel::class.java)
        // Same activity-scoped userInfo that the student list observes; this observer stops with
        // the view.
        signInViewModel.userInfo.observe(viewLifecycleOwner, TeacherGroupsStateHandler(this, 0))

        navigationSupportViewModel = ViewModelProvider(requireActivity()).get(NavigationSupportViewModel::class.java)

        AppUtils.applyFontToTextViews(requireContext(), false, logoutBtn, toTheSiteBtn, noGroupsTextView)

        // One handler type serves all actions here, told apart only by the index.
        logoutBtn.setOnClickListener(TeacherGroupsStateHandler(this, 1)::invoke)

        toTheSiteBtn.setOnClickListener(TeacherGroupsStateHandler(this, 2)::invoke)

        return rootView
    }

    // Finds a view the layout must contain and fails when it is missing
    private fun <T : View> View.findRequiredView(id: Int): T =
        findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
