/*
 * Submits one of five forms when Enter is pressed in a view, choosing the fragment method by type:
 * 0 checks the teacher password, 1 submits a new password, 2 submits the forgot-password request,
 * 3 resets the exercise, and 4 or any other value submits the login. Only a key-down Enter is
 * consumed. For example, the Enter release and every other key return false, so the view keeps its
 * normal handling. Each key event re-casts the stored fragment, and nothing is kept between
 * events.
 */
package app.fragment;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import nl.teltenix.child.ui.fragments.AuthenticateTeacherFragment;
import nl.teltenix.child.ui.fragments.CreateNewPasswordFragment;
import nl.teltenix.child.ui.fragments.ForgotPasswordFragment;
import nl.teltenix.child.ui.fragments.ResetExerciseFragment;
import nl.teltenix.child.ui.fragments.SignInFragment;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentKeyListener implements View.OnKeyListener
{
    /**
     * Selects the branch. Values 0 to 3 name specific fragments, and every other value goes to the
     * SignInFragment branch.
     */
    public final int type;
    /**
     * Must match the class for type, and no check happens before the first key event.
     */
    public final Fragment fragment;

    public FragmentKeyListener(int type, final Fragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        // A fragment of the wrong class for its type fails with ClassCastException when a key
        // arrives.
        // Used as a flag: 1 means the event was handled.
        int handled = 0;
        switch (type) {
            default: {
                final SignInFragment signInFragment = (SignInFragment)fragment;
                Intrinsics.checkNotNullParameter(signInFragment, "this$0");
                // ACTION_DOWN with KEYCODE_ENTER is the only combination that sets the flag, so
                // the submit runs once per press and not again on the matching ACTION_UP.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    handled = 1;
                }
                if (handled != 0) {
                    signInFragment.submitLogin();
                }
                // true tells the view the key was consumed, and false leaves it to the view's
                // default processing.
                return handled != 0;
            }
            case 3: {
                final ResetExerciseFragment resetExerciseFragment = (ResetExerciseFragment)fragment;
                Intrinsics.checkNotNullParameter(resetExerciseFragment, "this$0");
                // Same test as the login branch, so resetExercise runs only on a key-down Enter.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    handled = 1;
                }
                if (handled != 0) {
                    resetExerciseFragment.resetExercise();
                }
                return handled != 0;
            }
            case 2: {
                final ForgotPasswordFragment forgotPasswordFragment = (ForgotPasswordFragment)fragment;
                Intrinsics.checkNotNullParameter(forgotPasswordFragment, "this$0");
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    handled = 1;
                }
                if (handled != 0) {
                    forgotPasswordFragment.submitRequest();
                }
                return handled != 0;
            }
            case 1: {
                final CreateNewPasswordFragment createNewPasswordFragment = (CreateNewPasswordFragment)fragment;
                Intrinsics.checkNotNullParameter(createNewPasswordFragment, "this$0");
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    handled = 1;
                }
                if (handled != 0) {
                    createNewPasswordFragment.submitNewPassword();
                }
                return handled != 0;
            }
            case 0: {
                final AuthenticateTeacherFragment authenticateTeacherFragment = (AuthenticateTeacherFragment)fragment;
                Intrinsics.checkNotNullParameter(authenticateTeacherFragment, "this$0");
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    handled = 1;
                }
                if (handled != 0) {
                    authenticateTeacherFragment.checkPassword();
                }
                return handled != 0;
            }
        }
    }
}
