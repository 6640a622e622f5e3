/*
 * Turns a dialog button press into one of two actions on the fragment it was built with, chosen by
 * the integer type. The fragment is cast to the class that type expects. Its binding and
 * signInViewModel fields are checked for initialisation before use, and the root view of the
 * binding is used to find the NavController. The navigate-up cases touch only the binding. The
 * sign-out cases first call setCurrentUser(null), empty the cookie jar's cookies and call
 * clearSession, then set the view model's held values to null and replace the back stack with the
 * sign-in screen. Nothing is kept between clicks, and each call reads the fragment's fields
 * afresh.
 */
package app.fragment;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.viewbinding.ViewBinding;

import nl.teltenix.child.R;
import nl.teltenix.child.ui.fragments.CategoryListFragment;
import nl.teltenix.child.ui.fragments.CategoryWithExercisesFragment;
import nl.teltenix.child.ui.fragments.CategoryWithLevelExercisesFragment;
import nl.teltenix.child.ui.fragments.CategoryWithoutExercisesFragment;
import nl.teltenix.child.ui.fragments.ChildrenSignInFragment;
import nl.teltenix.child.ui.fragments.SelectGradeFragment;
import nl.teltenix.child.ui.fragments.StudentsSignInFragment;
import nl.teltenix.child.ui.fragments.TeacherGroupsFragment;
import nl.teltenix.child.ui.viewmodels.SignInViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Dialog button handler shared by eight fragments. type selects the cast and the action. Types 0,
 * 1, 2, 3 and 5 navigate back. Types 4, 6 and any other value clear the sign-in state and go back
 * to the sign-in screen.
 */
public final class FragmentClickListener implements DialogInterface.OnClickListener
{
    /**
     * Read on every click. Values 0 to 6 select a specific fragment class, and 7 or any other
     * value, negative ones included, falls to the TeacherGroupsFragment branch.
     */
    public final int type;
    /**
     * Must be an instance of the class that type selects. A mismatch is not caught here and only
     * fails with ClassCastException when a button is pressed.
     */
    public final Fragment fragment;

    /**
     * Stores both values without checking that they match each other.
     */
    public FragmentClickListener(int type, final Fragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    /**
     * which is ignored, so every button routed to this listener runs the same action for its type.
     */
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        switch (type) {
            case 0: {
                final CategoryListFragment categoryListFragment = (CategoryListFragment)fragment;
                // Fails with a NullPointerException naming this$0 if fragment is null, and the
                // same check opens every branch.
                Intrinsics.checkNotNullParameter(categoryListFragment, "this$0");
                final ViewBinding binding = categoryListFragment.binding;
                if (binding == null) {
                    // This call always throws UninitializedPropertyAccessException, so the throw
                    // null after it is never reached and only marks the branch as ending.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                final View categoryListLayout = binding.getRoot();
                // Throws if getRoot returned null, so findNavController always gets a view.
                Intrinsics.checkNotNullExpressionValue(categoryListLayout, "categoryListLayout");
                // Leaves this screen through the NavController that owns the layout, and nothing
                // in any view model is changed.
                Navigation.findNavController(categoryListLayout).navigateUp();
                return;
            }
            case 6: {
                final StudentsSignInFragment studentsSignInFragment = (StudentsSignInFragment)fragment;
                Intrinsics.checkNotNullParameter(studentsSignInFragment, "this$0");
                final SignInViewModel signInViewModel = studentsSignInFragment.signInViewModel;
                if (signInViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("signInViewModel");
                    throw null;
                }
                // The current user and cookie value are cleared before clearSession runs with
                // requireContext(). teacherGroups, userGroupEvent and students are then reset to null.
                signInViewModel.setCurrentUser(null);
                // The jar object itself is kept, and only its cookies field is emptied.
                signInViewModel.getCookieJar().cookies = null;
                // The field is read again before each later use rather than reusing
                // signInViewModel, so every step has its own initialisation check.
                final SignInViewModel signInViewModel2 = studentsSignInFragment.signInViewModel;
                if (signInViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("signInViewModel");
                    throw null;
                }
                // requireContext throws IllegalStateException when the fragment is detached. Steps
                // already run stay done, while the resets and navigation that follow are skipped.
                signInViewModel2.clearSession(studentsSignInFragment.requireContext());
                final SignInViewModel signInViewModel3 = studentsSignInFragment.signInViewModel;
                if (signInViewModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("signInViewModel");
                    throw null;
                }
                signInViewModel3.teacherGroups.setValue(null);
                final SignInViewModel signInViewModel4 = studentsSignInFragment.signInViewModel;
                if (signInViewModel4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("signInViewModel");
                    throw null;
                }
                signInViewModel4.userGroupEvent.setValue(null);
                final SignInViewModel signInViewModel5 = studentsSignInFragment.signInViewModel;
                if (signInViewModel5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("signInViewModel");
                    throw null;
                }
                signInViewModel5.students.setValue(null);
                final ViewBinding binding2 = studentsSignInFragment.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                final View studentsSignInLayout = binding2.getRoot();
                Intrinsics.checkNotNullExpressionValue(studentsSignInLayout, "studentsSignInLayout");
                // Signing out clears the back stack down to a fresh sign-in screen.
                Navigation.findNavController(studentsSignInLayout).navigate(R.id.signInFragment, null, new NavOptions.Builder().setPopUpTo(R.id.signInFragment, true).build());
                return;
            }
            case 5: {
                // Same navigate-up sequence as type 0, using this fragment's own binding.
                final SelectGradeFragment selectGradeFragment = (SelectGradeFragment)fragment;
                Intrinsics.checkNotNullParameter(selectGradeFragment, "this$0");
                final ViewBinding binding3 = selectGradeFragment.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                final View selectGradeLayout = binding3.getRoot();
                Intrinsics.checkNotNullExpressionValue(selectGradeLayout, "selectGradeLayout");
                Navigation.findNavController(selectGradeLayout).navigateUp();
                return;
            }
            case 4: {
                // Begins with the same setCurrentUser, cookie and clearSession steps as type 6,
                // each preceded by its own initialisation check.
                final ChildrenSignInFragment childrenSignInFragment = (ChildrenSignInFragment)fragment;
                Intrinsics.checkNotNullParameter(childrenSignInFragment, "this$0");
                final SignInViewModel signInViewModel6 = childrenSignInFragment.signInViewModel;
                if (signInViewModel6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("signInViewModel");
                    throw null;
                }
                // Unlike the student and teacher paths, only children is reset here. teacherGroups,
                // userGroupEvent and students are left as they are.
                signInViewModel6.setCurrentUser(null);
                signInViewModel6.getCookieJar().cookies = null;
                final SignInViewModel signInViewModel7 = childrenSignInFragment.signInViewModel;
                if (signInViewModel7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("signInViewModel");
                    throw null;
                }
                signInViewModel7.clearSession(childrenSignInFragment.requireContext());
                final SignInViewModel signInViewModel8 = childrenSignInFragment.signInViewModel;
                if (signInViewModel8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("signInViewModel");
                    throw null;
                }
                signInViewModel8.children.setValue(null);
                final ViewBinding binding4 = childrenSignInFragment.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                final View childrenSignInLayout = binding4.getRoot();
                Intrinsics.checkNotNullExpressionValue(childrenSignInLayout, "childrenSignInLayout");
                // With inclusive popUpTo, every back stack entry down to and including an existing
                // signInFragment is removed before the new one is pushed.
                Navigation.findNavController(childrenSignInLayout).navigate(R.id.signInFragment, null, new NavOptions.Builder().setPopUpTo(R.id.signInFragment, true).build());
                return;
            }
            case 3: {
                // Navigate-up case, and nothing else changes.
                final CategoryWithoutExercisesFragment categoryWithoutExercisesFragment = (CategoryWithoutExercisesFragment)fragment;
                Intrinsics.checkNotNullParameter(categoryWithoutExercisesFragment, "this$0");
                final ViewBinding binding5 = categoryWithoutExercisesFragment.binding;
                if (binding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                final View categoryWithoutExercisesLayout = binding5.getRoot();
                Intrinsics.checkNotNullExpressionValue(categoryWithoutExercisesLayout, "categoryWithoutExercisesLayout");
                Navigation.findNavController(categoryWithoutExercisesLayout).navigateUp();
                return;
            }
            case 2: {
                final CategoryWithLevelExercisesFragment categoryWithLevelExercisesFragment = (CategoryWithLevelExercisesFragment)fragment;
                Intrinsics.checkNotNullParameter(categoryWithLevelExercisesFragment, "this$0");
                // Unlike the other branches, binding is dereferenced without the initialisation
                // check, so an unset binding shows up here as a NullPointerException rather than
                // UninitializedPropertyAccessException.
                final View categoryWithLevelExercisesLayout = categoryWithLevelExercisesFragment.binding.getRoot();
                Intrinsics.checkNotNullExpressionValue(categoryWithLevelExercisesLayout, "categoryWithLevelExercisesLayout");
                Navigation.findNavController(categoryWithLevelExercisesLayout).navigateUp();
                return;
            }
            case 1: {
                // Navigate-up case mirroring type 0.
                final CategoryWithExercisesFragment categoryWithExercisesFragment = (CategoryWithExercisesFragment)fragment;
                Intrinsics.checkNotNullParameter(categoryWithExercisesFragment, "this$0");
                final ViewBinding binding6 = categoryWithExercisesFragment.binding;
                if (binding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                final View categoryWithExercisesLayout = binding6.getRoot();
                Intrinsics.checkNotNullExpressionValue(categoryWithExercisesLayout, "categoryWithExercisesLayout");
                Navigation.findNavController(categoryWithExercisesLayout).navigateUp();
                return;
            }
            default: {
                // Reached for type 7 and for every value not listed above. For example, type 9 or
                // -1 also casts to TeacherGroupsFragment.
                final TeacherGroupsFragment teacherGroupsFragment = (TeacherGroupsFragment)fragment;
                Intrinsics.checkNotNullParameter(teacherGroupsFragment, "this$0");
                final SignInViewModel signInViewModel9 = teacherGroupsFragment.signInViewModel;
                if (signInViewModel9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("signInViewModel");
                    throw null;
                }
                signInViewModel9.setCurrentUser(null);
                signInViewModel9.getCookieJar().cookies = null;
                final SignInViewModel signInViewModel10 = teacherGroupsFragment.signInViewModel;
                if (signInViewModel10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("signInViewModel");
                    throw null;
                }
                // As in the student path, a detached fragment makes requireContext throw after the
                // user and cookies are already cleared.
                signInViewModel10.clearSession(teacherGroupsFragment.requireContext());
                final SignInViewModel signInViewModel11 = teacherGroupsFragment.signInViewModel;
                if (signInViewModel11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("signInViewModel");
                    throw null;
                }
                signInViewModel11.teacherGroups.setValue(null);
                final SignInViewModel signInViewModel12 = teacherGroupsFragment.signInViewModel;
                if (signInViewModel12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("signInViewModel");
                    throw null;
                }
                signInViewModel12.userGroupEvent.setValue(null);
                final SignInViewModel signInViewModel13 = teacherGroupsFragment.signInViewModel;
                if (signInViewModel13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("signInViewModel");
                    throw null;
                }
                signInViewModel13.students.setValue(null);
                final ViewBinding binding7 = teacherGroupsFragment.binding;
                if (binding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                final View teacherGroupsLayout = binding7.getRoot();
                Intrinsics.checkNotNullExpressionValue(teacherGroupsLayout, "teacherGroupsLayout");
                // Same sequence as the student path.
                Navigation.findNavController(teacherGroupsLayout).navigate(R.id.signInFragment, null, new NavOptions.Builder().setPopUpTo(R.id.signInFragment, true).build());
                return;
            }
        }
    }
}
