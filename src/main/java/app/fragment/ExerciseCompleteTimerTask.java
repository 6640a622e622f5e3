package app.fragment;

import androidx.annotation.NonNull;

import java.util.TimerTask;

import nl.teltenix.child.ui.fragments.ExerciseCompleteFragment;

public final class ExerciseCompleteTimerTask extends TimerTask {

    public final ExerciseCompleteFragment fragment;

    public ExerciseCompleteTimerTask(@NonNull ExerciseCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Only post to the UI thread while the fragment is attached and its activity is alive.
        if (fragment.getActivity() == null || fragment.requireActivity().isFinishing()) {
            return;
        }
        // run() executes on the Timer's thread, so the view change is posted to the UI thread.
        fragment.requireActivity().runOnUiThread(fragment::showView);
    }
}
