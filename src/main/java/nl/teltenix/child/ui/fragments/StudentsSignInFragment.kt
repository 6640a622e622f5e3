package nl.teltenix.child.ui.fragments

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
import comparators.StudentInfoComparator
import app.fragment.StudentsSignInHandler
import nl.teltenix.child.R
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import app.util.AppUtils

/**
 * Lists the students to pick from. Logout and back-to-groups actions share one handler type, told
 * apart by index.
 */
class StudentsSignInFragment : Fragment(), StudentListener {

    lateinit var signInViewModel: SignInViewModel
    lateinit var selectStudentListView: RecyclerView
    lateinit var logoutBtn: TextView
    lateinit var backToTeacherGroupsBtn: TextView
    lateinit var headerTextView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_students_sign_in, container, false)

        logoutBtn = rootView.findRequiredView(R.id.logout_btn)
        backToTeacherGroupsBtn = rootView.findRequiredView(R.id.back_btn)
        headerTextView = rootView.findRequiredView(R.id.header_text)
        selectStudentListView = rootView.findRequiredView(R.id.select_student_list)

        signInViewModel = ViewModelProvider(requireActivity()).get(SignInViewModel::class.java)

        // Observers follow the view lifecycle and are re-added each time the view is created.
        signInViewModel.loadingState.observe(viewLifecycleOwner, StudentsSignInHandler(this, 0))

        AppUtils.applyFontToTextViews(requireContext(), false, logoutBtn, backToTeacherGroupsBtn)
        AppUtils.applyFontToTextViews(requireContext(), true, headerTextView)

        logoutBtn.setOnClickListener(StudentsSignInHandler(this, 1)::invoke)

        signInViewModel.userInfo.observe(viewLifecycleOwner, StudentsSignInHandler(this, 2))

        backToTeacherGroupsBtn.setOnClickListener(StudentsSignInHandler(this, 3)::invoke)

        // Runs on every view creation.
        AppUtils.requestAppReview(requireActivity())

        return rootView
    }

    // Finds a view the layout must contain and fails when it is missing
    private fun <T : View> View.findRequiredView(id: Int): T =
        findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /**
     * Only reached when the activity handles the change itself instead of being recreated. The
     * list is rebuilt from the current adapter; nothing happens before the first population.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val studentAdapter = selectStudentListView.adapter as? StudentAdapter
        val studentMaps = studentAdapter?.students

        if (studentMaps != null) {
            populateStudentList(studentMaps)
        }
    }

    /**
     * Sorting makes a new list and leaves the input as is. A null list passes straight to the
     * adapter. Each call installs a new adapter and layout manager.
     */
    fun populateStudentList(students: List<StudentInfo>?) {
        val sortedStudents: List<StudentInfo>? = students?.sortedWith(StudentInfoComparator(15))

        val studentAdapter =
            StudentAdapter(requireContext(), requireActivity(), sortedStudents, this)

        val flexboxLayoutManager = FlexboxLayoutManager(context)
        selectStudentListView.layoutManager = flexboxLayoutManager

        selectStudentListView.adapter = studentAdapter
    }
}
