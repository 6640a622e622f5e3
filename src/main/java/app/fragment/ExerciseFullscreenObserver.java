/*
 * Applies a fullscreen toggle for an exercise screen in two places. It publishes the new state to
 * the exercises view model's fullscreen event, then sets or clears the fullscreen flag on the
 * hosting activity's window.
 */
package app.fragment;

import android.view.WindowManager;

import androidx.annotation.NonNull;

import nl.teltenix.child.ui.fragments.ExerciseFragment;

public final class ExerciseFullscreenObserver {

    /**
     * Typed as Object, but setFullscreen casts it to ExerciseFragment, so any other type throws
     * ClassCastException.
     */
    public final Object fragment;

    public ExerciseFullscreenObserver(@NonNull Object fragment) {
        this.fragment = fragment;
    }

    public void setFullscreen(boolean isFullscreen) {
        ExerciseFragment fragment = (ExerciseFragment) this.fragment;
        fragment
                .exercisesViewModel
                .getFullscreenEvent()
                .setValue(isFullscreen);
        if (isFullscreen) {
            // requireActivity throws IllegalStateException if the fragment is no longer attached.
            WindowManager.LayoutParams params = fragment.requireActivity().getWindow().getAttributes();
            // A bitwise OR adds the flag and leaves the other window flags unchanged.
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            fragment.requireActivity().getWindow().setAttributes(params);
        } else {
            WindowManager.LayoutParams params = fragment.requireActivity().getWindow().getAttributes();
            // An AND with the complement clears only the fullscreen bit.
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            fragment.requireActivity().getWindow().setAttributes(params);
        }
    }
}
