/*
 * Shows a student picker for the signed-in teacher account. It observes the activity-scoped
 * students and teacherGroups LiveData and binds the logout and back buttons, each through a
 * StudentsSignInHandler carrying its own index. populateStudentList sorts the students and puts a
 * new adapter and flexbox layout on the list; a configuration change runs it again with the
 * adapter's current items.
 */
package nl.teltenix.child.ui.fragments

import app.ui.listeners.ViewClickHelper
import app.ui.adapter.StudentAdapter
import app.ui.adapter.StudentListener
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import nl.teltenix.child.databinding.FragmentStudentsSignInBinding
import nl.teltenix.child.model.User
import observers.ObserverAdapter
import sorting.ListComparator
import app.fragment.StudentsSignInHandler
import nl.teltenix.child.R
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import app.util.AppUtils

class StudentsSignInFragment : Fragment(), StudentListener {

    lateinit var binding: FragmentStudentsSignInBinding
    lateinit var signInViewModel: SignInViewModel
    lateinit var selectStudentListView: RecyclerView
    lateinit var logoutBtn: TextView
    lateinit var backToTeacherGroupsBtn: TextView
    lateinit var headerTextView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_students_sign_in, container, false)

        binding = FragmentStudentsSignInBinding.bind(rootView)
        logoutBtn = binding.logoutBtn
        backToTeacherGroupsBtn = binding.backToTeacherGroupsBtn
        headerTextView = binding.headerTextView
        selectStudentListView = binding.selectStudentListView

        signInViewModel = ViewModelProvider(requireActivity()).get(SignInViewModel::class.java)

        // Handler indexes 0 to 3 here pair each observer or button with its own handler instance.
        signInViewModel.students.observe(viewLifecycleOwner, ObserverAdapter(0, StudentsSignInHandler(this, 0)))

        // The buttons and the header get separate calls that differ only in the boolean argument.
        AppUtils.applyFontToTextViews(requireContext(), false, logoutBtn, backToTeacherGroupsBtn)
        AppUtils.applyFontToTextViews(requireContext(), true, headerTextView)

        ViewClickHelper.setClickListener(logoutBtn, StudentsSignInHandler(this, 1))

        signInViewModel.teacherGroups.observe(viewLifecycleOwner, ObserverAdapter(2, StudentsSignInHandler(this, 2)))

        ViewClickHelper.setClickListener(backToTeacherGroupsBtn, StudentsSignInHandler(this, 3))

        // Called again each time the view is created, including when returning to this screen.
        AppUtils.requestAppReview(requireActivity())

        return rootView
    }

    /**
     * Runs only if the activity handles configuration changes itself; the list is then rebuilt
     * from the items already shown.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val studentAdapter = selectStudentListView.adapter as? StudentAdapter
        // A missing adapter or null items leaves the list as it is.
        val students = studentAdapter?.items as List<User>?

        if (students != null) {
            populateStudentList(students)
        }
    }

    fun populateStudentList(students: List<User>?) {
        // sortedWith returns a new list, so the caller's list is not reordered; a null input stays
        // null and goes to the adapter.
        val sortedStudents: List<User>? = students?.sortedWith(ListComparator(15))

        val studentAdapter =
            StudentAdapter(requireContext(), requireActivity(), sortedStudents, this)

        // A fresh layout manager on every call, so the list's old layout state is dropped with the
        // old adapter.
        val flexboxLayoutManager = FlexboxLayoutManager(context)
        selectStudentListView.layoutManager = flexboxLayoutManager

        selectStudentListView.adapter = studentAdapter
    }
}
