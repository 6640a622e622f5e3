package app.fragment;

import android.content.DialogInterface;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.binding.LayoutBinding;
import app.layout.ExercisesBinding;
import app.navigation.NavigationOptions;
import app.ui.SignInBinding;
import app.view.ViewClickHelper;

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
 * 1, 2, 3 and 5 navigate back. Types 4, 6 and any other value clear the sign-in state and go to
 * the category list.
 */
public final class FragmentClickListener implements DialogInterface.OnClickListener
{
    public final int type;
    public final Fragment fragment;

    public FragmentClickListener(int type, final Fragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // A fragment not of the class its type expects fails with ClassCastException.
        final int type = this.type;
        final Fragment fragment = this.fragment;
        switch (type) {
            case 0: {
                final CategoryListFragment categoryListFragment = (CategoryListFragment)fragment;
                Intrinsics.checkNotNullParameter(categoryListFragment, "this$0");
                final LayoutBinding binding = categoryListFragment.binding;
                // A null binding ends in a throw before any navigation happens.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                final RelativeLayout categoryListLayout = binding.root;
                Intrinsics.checkNotNullExpressionValue(categoryListLayout, "categoryListLayout");
                ViewClickHelper.findNavigator(categoryListLayout).navigateBack();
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
                // requireContext(). userInfo, userGroupEvent and loadingState are then reset to null.
                signInViewModel.setCurrentUser(null);
                signInViewModel.cookieJar.value = null;
                // signInViewModel is re-read and null-checked before each step. A throw midway
                // leaves the earlier steps applied.
                final SignInViewModel signInViewModel2 = studentsSignInFragment.signInViewModel;
                if (signInViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("signInViewModel");
                    throw null;
                }
                signInViewModel2.clearSession(studentsSignInFragment.requireContext());
                final SignInViewModel signInViewModel3 = studentsSignInFragment.signInViewModel;
                if (signInViewModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("signInViewModel");
                    throw null;
                }
                signInViewModel3.userInfo.update(null);
                final SignInViewModel signInViewModel4 = studentsSignInFragment.signInViewModel;
                if (signInViewModel4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("signInViewModel");
                    throw null;
                }
                signInViewModel4.userGroupEvent.update(null);
                final SignInViewModel signInViewModel5 = studentsSignInFragment.signInViewModel;
                if (signInViewModel5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("signInViewModel");
                    throw null;
                }
                signInViewModel5.loadingState.update(null);
                final androidx.appcompat.widget.w_2 binding2 = studentsSignInFragment.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                final RelativeLayout studentsSignInLayout = (RelativeLayout)binding2.g;
                Intrinsics.checkNotNullExpressionValue(studentsSignInLayout, "studentsSignInLayout");
                // The options carry R.id.studentsGroupSignInFragment, so each sign-out path passes
                // its own group screen id here.
                ViewClickHelper.findNavigator(studentsSignInLayout).navigate(R.id.categoryListFragment, null, new NavigationOptions(false, false, R.id.studentsGroupSignInFragment, true, false, -1, -1, -1, -1));
                return;
            }
            case 5: {
                final SelectGradeFragment selectGradeFragment = (SelectGradeFragment)fragment;
                Intrinsics.checkNotNullParameter(selectGradeFragment, "this$0");
                final LayoutBinding binding3 = selectGradeFragment.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                final RelativeLayout selectGradeLayout = binding3.root;
                Intrinsics.checkNotNullExpressionValue(selectGradeLayout, "selectGradeLayout");
                ViewClickHelper.findNavigator(selectGradeLayout).navigateBack();
                return;
            }
            case 4: {
                final ChildrenSignInFragment childrenSignInFragment = (ChildrenSignInFragment)fragment;
                Intrinsics.checkNotNullParameter(childrenSignInFragment, "this$0");
                final SignInViewModel signInViewModel6 = childrenSignInFragment.signInViewModel;
                if (signInViewModel6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("signInViewModel");
                    throw null;
                }
                // Unlike the student and teacher paths, only signInState is reset here. userInfo,
                // userGroupEvent and loadingState are left as they are.
                signInViewModel6.setCurrentUser(null);
                signInViewModel6.cookieJar.value = null;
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
                signInViewModel8.signInState.update(null);
                final SignInBinding binding4 = childrenSignInFragment.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                final RelativeLayout childrenSignInLayout = (RelativeLayout)binding4.root;
                Intrinsics.checkNotNullExpressionValue(childrenSignInLayout, "childrenSignInLayout");
                ViewClickHelper.findNavigator(childrenSignInLayout).navigate(R.id.categoryListFragment, null, new NavigationOptions(false, false, R.id.childrenGroupSignInFragment, true, false, -1, -1, -1, -1));
                return;
            }
            case 3: {
                final CategoryWithoutExercisesFragment categoryWithoutExercisesFragment = (CategoryWithoutExercisesFragment)fragment;
                Intrinsics.checkNotNullParameter(categoryWithoutExercisesFragment, "this$0");
                final LayoutBinding binding5 = categoryWithoutExercisesFragment.binding;
                if (binding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                final RelativeLayout categoryWithoutExercisesLayout = binding5.root;
                Intrinsics.checkNotNullExpressionValue(categoryWithoutExercisesLayout, "categoryWithoutExercisesLayout");
                ViewClickHelper.findNavigator(categoryWithoutExercisesLayout).navigateBack();
                return;
            }
            case 2: {
                final CategoryWithLevelExercisesFragment categoryWithLevelExercisesFragment = (CategoryWithLevelExercisesFragment)fragment;
                Intrinsics.checkNotNullParameter(categoryWithLevelExercisesFragment, "this$0");
                // Reads through getBinding() instead of the field, so this path makes no local
                // null check.
                final RelativeLayout categoryWithLevelExercisesLayout = (RelativeLayout)categoryWithLevelExercisesFragment.getBinding().root;
                Intrinsics.checkNotNullExpressionValue(categoryWithLevelExercisesLayout, "categoryWithLevelExercisesLayout");
                ViewClickHelper.findNavigator(categoryWithLevelExercisesLayout).navigateBack();
                return;
            }
            case 1: {
                final CategoryWithExercisesFragment categoryWithExercisesFragment = (CategoryWithExercisesFragment)fragment;
                Intrinsics.checkNotNullParameter(categoryWithExercisesFragment, "this$0");
                final ExercisesBinding binding6 = categoryWithExercisesFragment.binding;
                if (binding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                final RelativeLayout categoryWithExercisesLayout = (RelativeLayout)binding6.root;
                Intrinsics.checkNotNullExpressionValue(categoryWithExercisesLayout, "categoryWithExercisesLayout");
                ViewClickHelper.findNavigator(categoryWithExercisesLayout).navigateBack();
                return;
            }
            // Any type not listed above, including negatives and values above 6, is treated as
            // TeacherGroupsFragment.
            default: {
                final TeacherGroupsFragment teacherGroupsFragment = (TeacherGroupsFragment)fragment;
                Intrinsics.checkNotNullParameter(teacherGroupsFragment, "this$0");
                final SignInViewModel signInViewModel9 = teacherGroupsFragment.signInViewModel;
                if (signInViewModel9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("signInViewModel");
                    throw null;
                }
                signInViewModel9.setCurrentUser(null);
                signInViewModel9.cookieJar.value = null;
                final SignInViewModel signInViewModel10 = teacherGroupsFragment.signInViewModel;
                if (signInViewModel10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("signInViewModel");
                    throw null;
                }
                signInViewModel10.clearSession(teacherGroupsFragment.requireContext());
                final SignInViewModel signInViewModel11 = teacherGroupsFragment.signInViewModel;
                if (signInViewModel11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("signInViewModel");
                    throw null;
                }
                signInViewModel11.userInfo.update(null);
                final SignInViewModel signInViewModel12 = teacherGroupsFragment.signInViewModel;
                if (signInViewModel12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("signInViewModel");
                    throw null;
                }
                signInViewModel12.userGroupEvent.update(null);
                final SignInViewModel signInViewModel13 = teacherGroupsFragment.signInViewModel;
                if (signInViewModel13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("signInViewModel");
                    throw null;
                }
                signInViewModel13.loadingState.update(null);
                final android.support.v4.media.e_2 binding7 = teacherGroupsFragment.binding;
                if (binding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                final RelativeLayout teacherGroupsLayout = (RelativeLayout)binding7.f;
                Intrinsics.checkNotNullExpressionValue(teacherGroupsLayout, "teacherGroupsLayout");
                // Same sequence as the student path, but the options carry
                // R.id.teachersGroupsFragment.
                ViewClickHelper.findNavigator(teacherGroupsLayout).navigate(R.id.categoryListFragment, null, new NavigationOptions(false, false, R.id.teachersGroupsFragment, true, false, -1, -1, -1, -1));
                return;
            }
        }
    }
}
