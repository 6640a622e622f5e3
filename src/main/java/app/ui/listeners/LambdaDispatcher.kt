/*
 * Dispatches one click to one of several UI actions chosen by selector. invoke casts its argument
 * to a View and hands it to onClick, which switches on selector. In the adapter cases (19 to 24),
 * primary is a view holder whose bound item is read and secondary is the adapter whose listener is
 * cast to a concrete fragment. In the other cases, primary is the fragment itself and secondary is
 * the payload. Any selector outside 18 to 28 takes the settings branch, so each selector must be
 * paired with the matching primary and secondary types or a cast throws ClassCastException.
 */
package app.ui.listeners

import app.ui.adapter.AwardAdapter
import app.ui.adapter.AwardHolder
import app.ui.adapter.CategoryAdapter
import app.ui.adapter.CategoryHolder
import app.ui.adapter.ChildAdapter
import app.ui.adapter.ChildHolder
import app.ui.adapter.ExerciseAdapter
import app.ui.adapter.ExerciseHolder
import app.ui.adapter.GradeAdapter
import app.ui.adapter.GradeHolder
import app.ui.adapter.SiteAdapter
import app.ui.adapter.SiteHolder
import app.ui.adapter.StudentAdapter
import app.ui.adapter.StudentHolder
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.viewModelScope
import app.child.tasks.AboutPage
import app.child.tasks.ChildHomeRefresher
import app.child.tasks.SignInGroupUserLambda
import app.util.AppUtils
import coil.imageLoader
import com.google.android.material.bottomsheet.BottomSheetBehavior
import fragment.LanguageOption
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import nl.teltenix.child.model.Exercise
import nl.teltenix.child.model.Site
import nl.teltenix.child.model.State
import nl.teltenix.child.model.User
import nl.teltenix.child.ui.fragments.AboutThisAppFragment
import nl.teltenix.child.ui.fragments.CategoryListFragment
import nl.teltenix.child.ui.fragments.CategoryWithExercisesFragment
import nl.teltenix.child.ui.fragments.CategoryWithoutExercisesFragment
import nl.teltenix.child.ui.fragments.ChildHomeFragment
import nl.teltenix.child.ui.fragments.ChildrenSignInFragment
import nl.teltenix.child.ui.fragments.SelectGradeFragment
import nl.teltenix.child.ui.fragments.SettingsFragment
import nl.teltenix.child.ui.fragments.StudentsSignInFragment

/**
 * One function object shared by several unrelated click callbacks; [selector] picks the one that
 * runs.
 */
class LambdaDispatcher(
    @JvmField val primary: Any?,
    @JvmField val selector: Int,
    @JvmField val secondary: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Every branch first casts primary and secondary to the types that branch expects. Clicks
     * whose bound item or adapter listener is null are ignored.
     */
    fun onClick(view: View) {
        when (selector) {
            18 -> {
                if ((primary as AwardHolder).awardView.awardUrl != null) {
                    (secondary as AwardAdapter).listener
                }
            }
            // The category shown by the holder is selected for the signed-in user through the list
            // fragment's view model.
            19 -> {
                val category = (primary as CategoryHolder).categoryView.exerciseCategory
                if (category != null) {
                    val listener = (secondary as CategoryAdapter).listener
                    if (listener != null) {
                        val fragment = listener as CategoryListFragment
                        fragment.anySelectCategoryViewModel.selectCategory(
                            fragment.signInViewModel.currentUser, category.id
                        )
                    }
                }
            }
            // The same selection as case 19, but from an exercise row, with the listener cast to
            // CategoryWithoutExercisesFragment.
            20 -> {
                val category = (primary as ExerciseHolder).exerciseView.exerciseCategory
                if (category != null) {
                    val listener = (secondary as ExerciseAdapter).listener
                    if (listener != null) {
                        val fragment = listener as CategoryWithoutExercisesFragment
                        fragment.anySelectCategoryViewModel.selectCategory(
                            fragment.signInViewModel.currentUser, category.id
                        )
                    }
                }
            }
            // Switches sign-in to the tapped child, passing the currently active user as the
            // second argument.
            21 -> {
                val child = (primary as ChildHolder).childView.child
                if (child != null) {
                    val listener = (secondary as ChildAdapter).listener
                    if (listener != null) {
                        val signInViewModel = (listener as ChildrenSignInFragment).signInViewModel
                        signInViewModel.switchUser(child, signInViewModel.getActiveUser())
                    }
                }
            }
            // The grade's id goes through the same selectCategory call that the category cases
            // use.
            22 -> {
                val grade = (primary as GradeHolder).gradeView.grade
                if (grade != null) {
                    val listener = (secondary as GradeAdapter).listener
                    if (listener != null) {
                        val fragment = listener as SelectGradeFragment
                        fragment.anySelectCategoryViewModel.selectCategory(
                            fragment.signInViewModel.currentUser, grade.id
                        )
                    }
                }
            }
            // Signs the tapped student in under the current group and active user.
            23 -> {
                val student = (primary as StudentHolder).studentView.student
                if (student != null) {
                    val listener = (secondary as StudentAdapter).listener
                    if (listener != null) {
                        val fragment = listener as StudentsSignInFragment
                        val signInViewModel = fragment.signInViewModel
                        val group = signInViewModel.currentUserGroup.value
                        val user = fragment.signInViewModel.getActiveUser()
                        // Both the group and the active user are needed. If either is missing, an
                        // error state is posted instead of signing in.
                        if (group != null && user != null) {
                            // The sign-in runs in viewModelScope, so it is cancelled if the view
                            // model is cleared.
                            signInViewModel.viewModelScope.launch {
                                SignInGroupUserLambda(signInViewModel, user, group, student).invoke()
                            }
                        } else {
                            val error = State.createError<User>(null, null)
                            signInViewModel.errorEvent.setValue(error)
                        }
                    }
                }
            }
            // Opens the tapped site from the home screen after collapsing the free-practice sheet.
            24 -> {
                val site = (primary as SiteHolder).siteView.site
                if (site != null) {
                    val listener = (secondary as SiteAdapter).listener
                    if (listener != null) {
                        val fragment = listener as ChildHomeFragment
                        val layoutParams = fragment.binding.sitesLayout.hasTasksFreePracticeLayout.layoutParams
                        // The safe cast yields null when the layout params are not
                        // CoordinatorLayout params. In that case, and when no BottomSheetBehavior
                        // is attached, the collapse is skipped. BottomSheetBehavior.from would
                        // otherwise throw for such a view.
                        val coordinatorParams = layoutParams as? CoordinatorLayout.LayoutParams
                        if (coordinatorParams?.behavior is BottomSheetBehavior<*>) {
                            val behavior = BottomSheetBehavior.from(fragment.binding.sitesLayout.hasTasksFreePracticeLayout)
                            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        }
                        // The user's system name is updated before navigation is posted.
                        // LiveData.setValue notifies observers synchronously, so they can already
                        // read the new name.
                        val user = fragment.signInViewModel.currentUser
                        if (user != null) {
                            user.currentFullSystemName = site.systemName
                        }
                        fragment.childHomeViewModel.navigation.setValue(site)
                    }
                }
            }
            // The page goes into state before event is set to true, so an observer reacting to
            // event can already find the new page in state.
            25 -> {
                val fragment = primary as AboutThisAppFragment
                fragment.aboutThisAppViewModel.state.setValue(secondary as AboutPage)
                fragment.aboutThisAppViewModel.event.setValue(true)
            }
            // Loads the exercise passed in secondary for the current user, with null as the third
            // argument.
            26 -> {
                val fragment = primary as CategoryWithExercisesFragment
                fragment.exercisesViewModel.loadExercise(fragment.signInViewModel.currentUser, secondary as Exercise, null)
            }
            27 -> {
                (primary as ChildHomeFragment).childHomeViewModel.navigation.setValue(secondary as Site)
            }
            // Opens the site in secondary directly, without the collapse and user update done in
            // case 24.
            28 -> {
                val fragment = primary as ChildHomeFragment
                // The sheet is made fully opaque before it expands.
                fragment.binding.sitesLayout.hasTasksFreePracticeLayout.alpha = 1.0f
                (secondary as BottomSheetBehavior<*>).state = BottomSheetBehavior.STATE_EXPANDED
            }
            else -> {
                // Any unmatched selector lands here, so primary must be a SettingsFragment and
                // secondary a LanguageOption.
                val fragment = primary as SettingsFragment
                // The locale is applied to the app context first, then through the sign-in view
                // model, before cached images are dropped and the home data is refreshed.
                AppUtils.setAppLocale(fragment.requireContext(), (secondary as LanguageOption).value)
                fragment.signInViewModel.applyLocale(fragment.requireContext())
                // Without a memory cache, clearing is skipped but the refresh and recreate still
                // run.
                fragment.requireContext().imageLoader.memoryCache?.clear()
                // The refresh is launched in the view model's scope rather than the fragment's, so
                // it is not tied to the fragment that the recreate below tears down.
                val childHomeViewModel = fragment.childHomeViewModel
                childHomeViewModel.viewModelScope.launch(block = ChildHomeRefresher(childHomeViewModel))
                // Recreating the activity rebuilds its views so they pick up the new locale.
                fragment.requireActivity().recreate()
            }
        }
    }

    /**
     * Lets the dispatcher be passed wherever a one-argument function is expected. p1 must be a
     * View, or the cast throws.
     */
    override fun invoke(p1: Any?): Any? {
        onClick(p1 as View)
        // The result carries no value; Unit satisfies the Any? return type.
        return Unit
    }
}
