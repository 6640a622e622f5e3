package app.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import nl.teltenix.child.ui.fragments.VideoPlayerFragment;

public final class VideoPlayerListener implements s3.i_2 {

    public final VideoPlayerFragment fragment;

    public VideoPlayerListener(@NonNull VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {
        ((AppCompatImageView) fragment.getBinding().primaryImage).setVisibility(View.VISIBLE);
        fragment.setMainProgressBarVisible(false);
    }

    @Override
    public void c() {
        ((AppCompatImageView) fragment.getBinding().secondaryImage).setVisibility(View.VISIBLE);
        ((AppCompatImageView) fragment.getBinding().primaryImage).setVisibility(View.VISIBLE);
        fragment.setMainProgressBarVisible(false);
    }

    @Override
    public void d() {

    }
}
