/*
 * Dispatches events to StartActivity by an integer case id fixed when the object is built. Each
 * instance is a one-argument function: invoke casts the untyped payload to the type its case
 * expects. It then navigates, shows an informative screen or dialog, or starts a loader coroutine
 * in a view model's scope. Boolean cases go through private helpers that act only on true, except
 * the about-this-app item. Every navigation uses the controller found by R.id.startFragment. Case
 * 2 opens a license screen whose OK and cancel commands are the two enum values case 3 handles.
 */
package observers

import android.os.Bundle
import android.view.inputmethod.InputMethodManager

import androidx.navigation.findNavController
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import androidx.navigation.NavOptions

import nl.teltenix.child.R
import nl.teltenix.child.model.Command
import nl.teltenix.child.model.InformativeViewObject
import nl.teltenix.child.model.IssueCommandAfterInformativeViewEnum
import nl.teltenix.child.model.ResetExerciseCommand
import nl.teltenix.child.model.Site
import nl.teltenix.child.model.SupportedAppVersion
import nl.teltenix.child.model.UserGroup
import nl.teltenix.child.model.UserRole
import nl.teltenix.child.ui.activities.StartActivity
import nl.teltenix.child.ui.fragments.AppMustBeUpdatedFragment

import app.child.tasks.ReloadExerciseLoader
import app.child.tasks.SignInGroupLambda

/**
 * caseId selects the branch in invoke, so one instance serves one event type. Values 0 through 12
 * have their own branches, and any other value falls to the reset-exercise branch.
 */
class ActivityEventHandler(
    private val activity: StartActivity,
    private val caseId: Int
): (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when(caseId) {
            0 -> {
                // The nullable cast accepts null, and a null payload does nothing. A non-null
                // payload of another type throws ClassCastException.
                val command: Command? = data as Command?
                if (command != null) {
                    // The keyboard is hidden before leaving the screen. Hiding it needs the
                    // focused view's window token, so with no focused view there is nothing to
                    // hide.
                    val currentFocus = activity.currentFocus
                    val inputMethodManager = activity.getSystemService("input_method") as InputMethodManager
                    if (currentFocus != null) {
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
                    }
                    // Opens the exercise-complete screen. The pop animations play the slides in
                    // reverse when the user goes back.
                    activity.findNavController(R.id.startFragment).navigate(
                        R.id.exerciseCompleteFragment,
                        null,
                        NavOptions.Builder().setEnterAnim(R.anim.slide_in_from_right).setExitAnim(R.anim.slide_out_to_left).setPopEnterAnim(R.anim.slide_from_left).setPopExitAnim(R.anim.slide_to_right).build()
                    )
                }
            }
            1 ->{
                // The cast to a non-null Boolean throws on a null payload, as it does in every
                // Boolean case below.
                exerciseAccessed(data as Boolean)
            }
            2 ->{
                exerciseExited(data as Boolean)
            }
            3 ->{
                // Only ReloadExercise and ExitExercise are acted on; the empty else branch makes
                // any other enum value a no-op.
                when(data as IssueCommandAfterInformativeViewEnum) {
                    IssueCommandAfterInformativeViewEnum.ReloadExercise ->{
                        val exercisesViewModel = activity.exercisesViewModel
                        val currentUser = activity.signInViewModel.currentUser
                        val exercise = exercisesViewModel.currentExercise
                        // With no current exercise there is nothing to reload, so no coroutine is
                        // started.
                        if(exercise != null) {
                            // The loader runs in the view model's scope, so it is cancelled when
                            // that view model is cleared, not when the activity is recreated.
                            exercisesViewModel.viewModelScope.launch(
                                block = ReloadExerciseLoader(exercisesViewModel, currentUser, exercise)
                            )
                        }
                    }
                    IssueCommandAfterInformativeViewEnum.ExitExercise ->{
                        val navController = activity.findNavController(R.id.startFragment)
                        val currentFragment = navController.currentDestination
                        // Pops only when the exercise screen is on top, so a repeated or late exit
                        // command cannot pop some other screen.
                        if(currentFragment != null && currentFragment.id == R.id.exerciseFragment){
                            navController.popBackStack()
                        }
                    }
                    else -> {}
                }
            }
            4 ->{
                val userGroup = data as UserGroup?
                val currentUser = activity.signInViewModel.getActiveUser()
                // The event is dropped unless both the group and the user from getActiveUser (not
                // currentUser) are present.
                if (currentUser != null && userGroup != null) {
                    val signInViewModel = activity.signInViewModel
                    signInViewModel.viewModelScope.launch(
                        block = SignInGroupLambda(signInViewModel, currentUser, userGroup)
                    )
                }
            }
            5 ->{
                showAwards(data as Boolean)
            }
            6 ->{
                // A payload that is not a SupportedAppVersion throws here, before the dialog is
                // shown. The dialog takes no data from the payload.
                data as SupportedAppVersion
                val fm = activity.supportFragmentManager
                // Shown as a dialog through the fragment manager under a fixed tag, outside the
                // navigation graph.
                AppMustBeUpdatedFragment().show(fm, "AppMustBeUpdatedFragment")
            }
            7 ->{
                showAboutThisAppItem(data as Boolean)
            }
            8 ->{
                // The local shadows the parameter with its cast form. Title and message go to the
                // informative screen with no OK or cancel commands attached.
                val data = data as InformativeViewObject
                activity.showInformativeFragment(
                    informativeTitle = data.title,
                    informativeDescription = data.message
                )
            }
            9 ->{
                showDeviceNotice(data as Boolean)
            }
            10 ->{
                showFunctionalityNotice(data as Boolean)
            }
            11 ->{
                val site = data as Site
                val categoryId = site.categoryId
                // A site without a category id is ignored. Otherwise its category is selected for
                // the current user.
                if (categoryId != null) {
                    activity.anySelectCategoryViewModel.selectCategory(
                        accountLogin = activity.signInViewModel.currentUser,
                        categoryId = categoryId
                    )
                }
            }
            12 ->{
                showExerciseSpecial(data as Boolean)
            }
            else ->{
                // Fallback for any caseId outside 0–12, such as 13 or -1. A ResetExerciseCommand
                // opens the reset-exercise screen without hiding the keyboard, and null is
                // ignored.
                val command: ResetExerciseCommand? = data as ResetExerciseCommand?
                if (command != null) {
                    activity.findNavController(R.id.startFragment).navigate(
                        R.id.resetExerciseFragment,
                        null,
                        NavOptions.Builder().setEnterAnim(R.anim.slide_in_from_right).setExitAnim(R.anim.slide_out_to_left).setPopEnterAnim(R.anim.slide_from_left).setPopExitAnim(R.anim.slide_to_right).build()
                    )
                }
            }
        }
    }

    /**
     * Hides the keyboard and then navigates with slide animations, as case 0 does. False leaves
     * the screen as it is.
     */
    private fun exerciseAccessed(hasAccess: Boolean) {
        if(hasAccess) {
            val currentFocus = activity.currentFocus
            val inputMethodManager = activity.getSystemService("input_method") as InputMethodManager
            if (currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
            }
            activity.findNavController(R.id.startFragment).navigate(
                2131362485,
                null,
                NavOptions.Builder().setEnterAnim(2130772017).setExitAnim(2130772018).setPopEnterAnim(2130772016).setPopExitAnim(2130772019).build()
            )
        }
    }

    /**
     * On true, offers a choice: OK carries ReloadExercise and cancel carries ExitExercise, the two
     * commands case 3 handles. False shows nothing.
     */
    private fun exerciseExited(licenseExpired: Boolean) {
        if(licenseExpired) {
            activity.showInformativeFragment(
                informativeTitle = activity.getString(2131951858),
                informativeDescription = activity.getString(2131951933),
                issueCommandOnOK = IssueCommandAfterInformativeViewEnum.ReloadExercise,
                issueCommandOnCancel = IssueCommandAfterInformativeViewEnum.ExitExercise
            )
        }
    }

    private fun showAwards(show: Boolean) {
        if(show) {
            val currentFragment = activity.findNavController(R.id.startFragment).currentDestination
            // only navigate when that screen is not already shown, removing the exercise screen from the back stack
            if(!(currentFragment != null && currentFragment.id == R.id.awardsFragment)) {
                activity.findNavController(R.id.startFragment).navigate(
                    R.id.awardsFragment,
                    null,
                    NavOptions.Builder().setPopUpTo(R.id.exerciseFragment, true).setEnterAnim(R.anim.slide_in_from_right).setExitAnim(R.anim.slide_out_to_left).setPopEnterAnim(R.anim.slide_from_left).setPopExitAnim(R.anim.slide_to_right).build()
                )
            }
        }
    }

    /**
     * Only parents and teachers get a notice, each with its own strings and the web-login option.
     * A null current user makes both role checks false, so nothing is shown, the same as for any
     * other role.
     */
    private fun showFunctionalityNotice(show: Boolean) {
        if(show) {
            val currentUser = activity.signInViewModel.currentUser
            if(currentUser?.rawRole == UserRole.PARENT.rawValue){
                activity.showInformativeFragment(
                    informativeTitle = activity.getString(R.string.parent_notice_title),
                    informativeDescription = activity.getString(R.string.parent_notice_description),
                    showWebLogin = true
                )
            }else if(currentUser?.rawRole == UserRole.TEACHER.rawValue){
                activity.showInformativeFragment(
                    informativeTitle = activity.getString(R.string.teacher_notice_title),
                    informativeDescription = activity.getString(R.string.teacher_notice_description),
                    showWebLogin = true
                )
            }
        }
    }

    /**
     * A plain informative screen with no commands and no web login; false shows nothing.
     */
    private fun showDeviceNotice(show: Boolean) {
        if(show) {
            activity.showInformativeFragment(
                informativeTitle = activity.getString(R.string.device_notice_title),
                informativeDescription = activity.getString(R.string.device_notice_description)
            )
        }
    }

    // runs regardless of the flag's value
    @Suppress("UNUSED_PARAMETER")
    private fun showAboutThisAppItem(show: Boolean) {
        // The action is defined from the about-this-app screen, and the navigation library throws
        // if an action is used from a destination that lacks it. The check therefore skips the
        // event on any other screen.
        val navController = activity.findNavController(R.id.startFragment)
        val currentFragment = navController.currentDestination
        if(currentFragment != null && currentFragment.id == R.id.aboutThisAppFragment){
            navController.navigate(R.id.action_aboutThisAppFragment_to_aboutThisAppItemFragment, Bundle(), null)
        }
    }

    /**
     * Unlike showAwards, this does not check whether the screen is already on top, so two true
     * events push it twice.
     */
    private fun showExerciseSpecial(show: Boolean) {
        if(show){
            activity.findNavController(R.id.startFragment).navigate(
                R.id.exerciseSpecialFragment,
                null,
                NavOptions.Builder().setEnterAnim(R.anim.slide_in_from_right).setExitAnim(R.anim.slide_out_to_left).setPopEnterAnim(R.anim.slide_from_left).setPopExitAnim(R.anim.slide_to_right).build()
            )
        }
    }

}
