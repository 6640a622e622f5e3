/*
 * Turns a tap on an exercise item into a media request. The click asks the fragment's category
 * view model to load either the video or the worksheet of that exercise for the signed-in user,
 * picking one by the index fixed at construction.
 */
package app.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import nl.teltenix.child.model.Exercise;
import nl.teltenix.child.model.MediaObjectType;
import nl.teltenix.child.ui.fragments.CategoryWithExercisesFragment;

public final class CategoryExerciseClickListener implements
        View.OnClickListener {

    public final CategoryWithExercisesFragment fragment;
    public final Exercise exercise;
    /**
     * Set once in the constructor, so a given listener always requests the same media type.
     */
    public final int mediaTypeIndex;
    /**
     * The one index value that selects the video in onClick.
     */
    private static final int VIDEO_INDEX = 0;

    public CategoryExerciseClickListener(@NonNull CategoryWithExercisesFragment fragment,
                                         @NonNull Exercise exercise,
                                         int mediaTypeIndex) {
        this.mediaTypeIndex = mediaTypeIndex;
        this.fragment = fragment;
        this.exercise = exercise;
    }

    @Override
    public void onClick(View view) {
        // Only 0 requests the video. Every other value, including negatives, falls to the
        // worksheet branch: index 0 gives Video, index 1 or 5 gives Worksheet.
        switch (mediaTypeIndex) {
            case VIDEO_INDEX: {
                fragment.anySelectCategoryViewModel.loadMedia(
                        fragment.signInViewModel.currentUser,
                        exercise,
                        MediaObjectType.Video
                );
                break;
            }
            default: {
                fragment.anySelectCategoryViewModel.loadMedia(
                        fragment.signInViewModel.currentUser,
                        exercise,
                        MediaObjectType.Worksheet
                );
                break;
            }
        }
    }
}
