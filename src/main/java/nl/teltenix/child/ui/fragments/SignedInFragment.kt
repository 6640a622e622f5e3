/*
 * Runs the signed-in screen: it inflates and binds the layout, takes four view models shared with
 * the activity, and wires the header buttons and LiveData observers to handler objects built with
 * this fragment and an index. Later resumes sign the current user in again through a coroutine in
 * the sign-in view model. navigateBack clears the user, cookies and week task groups, then picks a
 * destination from the role it read beforehand and from the cached child or student lists.
 * showConfirmDialog asks yes or no and hands the yes click to a listener holding this fragment.
 */
package nl.teltenix.child.ui.fragments

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import app.fragment.SignedInClickListener
import app.fragment.SignedInDialogClickListener
import app.fragment.SignedInStateHandler
import kotlinx.coroutines.launch
import medals.BreadCrumbListener
import nl.teltenix.child.R
import nl.teltenix.child.model.UserRole
import nl.teltenix.child.ui.viewmodels.ChildHomeViewModel
import nl.teltenix.child.ui.viewmodels.ExercisesViewModel
import nl.teltenix.child.ui.viewmodels.SignInViewModel
import nl.teltenix.child.ui.views.DefaultLayoutHeader
import app.child.tasks.ExerciseBreadCrumbViewModel
import app.child.tasks.SignInUserLambda
import nl.teltenix.child.databinding.FragmentSignedInBinding
import observers.ObserverAdapter

class SignedInFragment : Fragment(), BreadCrumbListener {

    /**
     * All lateinit fields are set in onCreateView, so reading any of them before the view exists
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSignedInBinding
    lateinit var signInViewModel: SignInViewModel
    lateinit var header: DefaultLayoutHeader
    lateinit var childHomeViewModel: ChildHomeViewModel
    lateinit var headerViewModel: ExerciseBreadCrumbViewModel
    lateinit var exercisesViewModel: ExercisesViewModel
    /**
     * Belongs to this fragment instance, so only a new instance skips its first onResume again.
     */
    var hasResumed = false
    lateinit var signedInLayout: RelativeLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_signed_in, container, false)
        // bind fails here at creation when the layout misses the header or the nav host.
        binding = FragmentSignedInBinding.bind(rootView)
        header = binding.defaultHeaderLayout
        // The cast throws ClassCastException unless the layout root is a RelativeLayout;
        // navigateBack finds the NavController through this view.
        signedInLayout = rootView as RelativeLayout

        // Scoped to the activity, so every fragment of that activity gets the same instances and
        // their state outlives this fragment's view.
        signInViewModel = ViewModelProvider(requireActivity()).get(SignInViewModel::class.java)
        childHomeViewModel = ViewModelProvider(requireActivity()).get(ChildHomeViewModel::class.java)
        headerViewModel = ViewModelProvider(requireActivity()).get(ExerciseBreadCrumbViewModel::class.java)
        exercisesViewModel = ViewModelProvider(requireActivity()).get(ExercisesViewModel::class.java)

        // A missing user or avatar leaves the URL null.
        header.userAvatarImageUrl = signInViewModel.currentUser?.avatar?.fullPath

        // Each header button gets its own listener instance, told apart only by the index 0 to 4.
        header.onGoBackClickListener = SignedInClickListener(this, 0)
        header.onHomeNavBarBtnClickListener = SignedInClickListener(this, 1)
        header.onUserNavBarBtnClickListener = SignedInClickListener(this, 2)
        header.onAwardsNavBarBtnClickListener = SignedInClickListener(this, 3)
        header.onInfoNavBarBtnClickListener = SignedInClickListener(this, 4)

        header.backButtonHidden = true
        header.breadCrumbListener = this

        // Observers are tied to viewLifecycleOwner and removed when the view is destroyed; each
        // adapter gets the same index as its handler.
        headerViewModel.headerLiveData.observe(viewLifecycleOwner, ObserverAdapter(2, SignedInStateHandler(this, 2)))
        headerViewModel.crumbsChangedLiveData.observe(viewLifecycleOwner, ObserverAdapter(3, SignedInStateHandler(this, 3)))

        exercisesViewModel.exerciseCompleteClosedEvent.observe(viewLifecycleOwner, ObserverAdapter(4, SignedInStateHandler(this, 4)))
        exercisesViewModel.fullscreenEvent.observe(viewLifecycleOwner, ObserverAdapter(5, SignedInStateHandler(this, 5)))

        signInViewModel.configEvent.observe(viewLifecycleOwner, ObserverAdapter(0, SignedInStateHandler(this, 0)))
        signInViewModel.logoutRequestEvent.observe(viewLifecycleOwner, ObserverAdapter(1, SignedInStateHandler(this, 1)))

        return rootView
    }

    override fun onResume() {
        super.onResume()
        // The first resume is skipped; later ones refresh the signed-in user
        if (hasResumed) {
            val context = requireContext()
            if (signInViewModel.isLoggedIn(context)) {
                val user = signInViewModel.currentUser
                // Runs in viewModelScope, so the sign-in keeps going after this fragment leaves
                // and stops only when the view model is cleared.
                signInViewModel.viewModelScope.launch(block = SignInUserLambda(signInViewModel, user))
            }
        } else {
            hasResumed = true
        }
    }

    override fun onStart() {
        super.onStart()

        // Set on the activity window at every start and not reset here, so it stays in force for
        // the other screens of the activity.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    fun navigateBack() {
        val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 hides the keyboard with no extra conditions before the screen changes.
        inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, 0)

        val navController = signedInLayout.findNavController()

        // Both roles are read before the user is cleared below; otherwise every branch would fall
        // to the plain sign-in screen.
        val hasChildRole = signInViewModel.currentUser?.rawRole == UserRole.CHILD.rawValue

        val hasStudentRole = signInViewModel.currentUser?.rawRole == UserRole.STUDENT.rawValue

        signInViewModel.setCurrentUser(null)
        signInViewModel.cookieJar.cookies = null

        childHomeViewModel.weekTaskGroups.value = null

        // A null list counts as 0.
        val size = signInViewModel.children.value?.size ?: 0

        // For example, a child role with 3 cached children goes up to the child picker, a child
        // with 1 child falls to else, and a student with any non-null list, even an empty one,
        // goes up to the student picker.
        when {
            hasChildRole && size > 1 -> {
                Firebase.crashlytics.log("will navigate back to child sign in fragment")
                signedInLayout.findNavController().navigateUp()
            }
            hasStudentRole && signInViewModel.students.value != null -> {
                Firebase.crashlytics.log("will navigate back to student sign in fragment")
                signedInLayout.findNavController().navigateUp()
            }
            else -> {
                Firebase.crashlytics.log("will navigate back to sign in fragment")
                signInViewModel.clearSession(requireContext())
                // Popping signedInFragment inclusively removes it from the back stack, so back
                // from the sign-in screen cannot return here.
                navController.navigate(
                    R.id.signInFragment,
                    null,
                    NavOptions.Builder()
                        .setPopUpTo(R.id.signedInFragment, true)
                        .build()
                )
            }
        }
    }

    fun showConfirmDialog() {
        val builder = AlertDialog.Builder(requireContext())

        builder.setMessage(getString(R.string.are_you_sure_message))
            .setPositiveButton(
                getString(R.string.yes),
                SignedInDialogClickListener(this)
            )

        // A null listener still closes the dialog on "no" and changes nothing.
        builder.setNegativeButton(getString(R.string.no), null)
        builder.create().show()
    }
}
