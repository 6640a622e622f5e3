/*
 * Shows the teacher's groups screen. It observes the activity-scoped teacherGroups LiveData and
 * binds the logout and "to the site" buttons, each through a TeacherGroupsStateHandler built with
 * this fragment and its own index from 0 to 2. Both view models come from the activity, so state
 * set elsewhere is visible here.
 */
package nl.teltenix.child.ui.fragments

import app.ui.listeners.ViewClickHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.fragment.TeacherGroupsStateHandler
import observers.ObserverAdapter
import nl.teltenix.child.R
import nl.teltenix.child.ui.viewmodels.NavigationSupportViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import app.util.AppUtils
import nl.teltenix.child.databinding.FragmentTeacherGroupsBinding

class TeacherGroupsFragment : Fragment() {

    lateinit var binding: FragmentTeacherGroupsBinding
    lateinit var signInViewModel: SignInViewModel
    lateinit var navigationSupportViewModel: NavigationSupportViewModel
    lateinit var logoutBtn: TextView
    lateinit var toTheSiteBtn: TextView
    lateinit var noGroupsTextView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_teacher_groups, container, false)

        // bind fails here at creation when the layout misses one of its views.
        binding = FragmentTeacherGroupsBinding.bind(rootView)
        logoutBtn = binding.logoutBtn
        toTheSiteBtn = binding.toTheSiteBtn
        noGroupsTextView = binding.noGroupsTextView

        signInViewModel = ViewModelProvider(requireActivity()).get(SignInViewModel::class.java)
        // Same activity-scoped teacherGroups that the student list observes; this observer stops with
        // the view.
        signInViewModel.teacherGroups.observe(viewLifecycleOwner, ObserverAdapter(0, TeacherGroupsStateHandler(this, 0)))

        // Set after the observer is registered, but LiveData delivers values only once the view
        // lifecycle is started, which comes after onCreateView returns, so this field is ready by
        // then.
        navigationSupportViewModel = ViewModelProvider(requireActivity()).get(NavigationSupportViewModel::class.java)

        // One call gives the two buttons and the empty-list text the same font setting.
        AppUtils.applyFontToTextViews(requireContext(), false, logoutBtn, toTheSiteBtn, noGroupsTextView)

        // Logout and the site button get separate handler instances, indexes 1 and 2.
        ViewClickHelper.setClickListener(logoutBtn, TeacherGroupsStateHandler(this, 1))

        ViewClickHelper.setClickListener(toTheSiteBtn, TeacherGroupsStateHandler(this, 2))

        return rootView
    }
}
