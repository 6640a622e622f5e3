/*
 * Receives the result of the Play review manager's request for review info. On success it passes
 * that ReviewInfo straight to launchReviewFlow with the held activity, and the launch result is
 * not observed.
 */
package app.webui;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * Starts the in-app review once the review flow has been granted; a failed request shows nothing.
 */
public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final FragmentActivity activity;
    public final ReviewManager manager;

    public ReviewFlowListener(FragmentActivity activity, ReviewManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            // getResult is read only after isSuccessful, because it throws on a failed task.
            manager.launchReviewFlow(activity, task.getResult());
        }
    }
}
