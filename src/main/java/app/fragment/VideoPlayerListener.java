/*
 * Reacts to the outcome of a Coil image request on the video player screen. On success it shows
 * the poster and the play icon, on error only the play icon, and in both cases it hides the main
 * progress bar.
 */
package app.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

import nl.teltenix.child.ui.fragments.VideoPlayerFragment;

public final class VideoPlayerListener implements ImageRequest.Listener {

    public final VideoPlayerFragment fragment;

    public VideoPlayerListener(@NonNull VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Does nothing at start, so the progress bar keeps whatever state it had.
     */
    @Override
    public void onStart(@NonNull ImageRequest request) {

    }

    @Override
    public void onError(@NonNull ImageRequest request, @NonNull ErrorResult result) {
        // The poster view is not touched here, unlike in onSuccess.
        fragment.binding.playImageView.setVisibility(View.VISIBLE);
        fragment.setMainProgressBarVisible(false);
    }

    @Override
    public void onSuccess(@NonNull ImageRequest request, @NonNull SuccessResult result) {
        fragment.binding.posterImageView.setVisibility(View.VISIBLE);
        fragment.binding.playImageView.setVisibility(View.VISIBLE);
        fragment.setMainProgressBarVisible(false);
    }

    /**
     * A cancelled request changes nothing, so the progress bar stays as it was.
     */
    @Override
    public void onCancel(@NonNull ImageRequest request) {

    }
}
