/*
 * One listener class serves two click actions chosen by type. Both load media for the task's
 * exercise for the signed-in user through the view models of the home fragment, which is the
 * owner's listener. Type 0 requests Video and any other type requests Worksheet. The owner's
 * listener is read at click time, so a listener set after this object is built is still used.
 */
package app.medals;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import nl.teltenix.child.model.MediaObjectType;
import nl.teltenix.child.model.Task;
import nl.teltenix.child.ui.fragments.ChildHomeFragment;
import nl.teltenix.child.ui.viewmodels.AnySelectCategoryViewModel;
import nl.teltenix.child.ui.viewmodels.SignInViewModel;

public final class TaskClickListener implements View.OnClickListener {
    /**
     * Selects the media kind: 0 means Video, and every other value, for example 1 or -1, means
     * Worksheet.
     */
    public final int type;
    public final SiteTaskListView owner;
    public final Task task;

    public TaskClickListener(SiteTaskListView owner, Task task, int type) {
        this.type = type;
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                // These checks throw NullPointerException on click, not at construction, when the
                // owner or the task is null.
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(task, "$task");
                TaskSiteListListener taskSiteListListener = owner.taskSiteListListener;
                // With no listener on the owner, the click does nothing.
                if (taskSiteListListener != null) {
                    // Requires the listener to be a ChildHomeFragment; any other implementation
                    // throws ClassCastException.
                    ChildHomeFragment childHomeFragment = (ChildHomeFragment) taskSiteListListener;
                    AnySelectCategoryViewModel anySelectCategoryViewModel = childHomeFragment.anySelectCategoryViewModel;
                    if (anySelectCategoryViewModel != null) {
                        SignInViewModel signInViewModel = childHomeFragment.signInViewModel;
                        if (signInViewModel != null) {
                            // The current user is read at click time, so it is whoever is signed
                            // in when the click happens.
                            anySelectCategoryViewModel.loadMedia(signInViewModel.currentUser, task.getExercise(), MediaObjectType.Video);
                            return;
                        } else {
                            // An unset view model throws UninitializedPropertyAccessException; the
                            // throw null after it is never reached, because the call always
                            // throws.
                            Intrinsics.throwUninitializedPropertyAccessException("signInViewModel");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("anySelectCategoryViewModel");
                        throw null;
                    }
                } else {
                    return;
                }
            // Handles every type except 0, with the same checks and null handling as case 0.
            default:
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(task, "$task");
                TaskSiteListListener taskSiteListListener2 = owner.taskSiteListListener;
                if (taskSiteListListener2 != null) {
                    ChildHomeFragment childHomeFragment2 = (ChildHomeFragment) taskSiteListListener2;
                    AnySelectCategoryViewModel anySelectCategoryViewModel2 = childHomeFragment2.anySelectCategoryViewModel;
                    if (anySelectCategoryViewModel2 != null) {
                        SignInViewModel signInViewModel2 = childHomeFragment2.signInViewModel;
                        if (signInViewModel2 != null) {
                            // Identical to case 0 apart from requesting Worksheet media.
                            anySelectCategoryViewModel2.loadMedia(signInViewModel2.currentUser, task.getExercise(), MediaObjectType.Worksheet);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("signInViewModel");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("anySelectCategoryViewModel");
                        throw null;
                    }
                } else {
                    return;
                }
        }
    }
}
