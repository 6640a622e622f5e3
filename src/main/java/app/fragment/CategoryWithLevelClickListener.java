/*
 * Routes a tap inside a level-based category screen to a media load. Using the index fixed at
 * construction, it asks the fragment's category view model to load the exercise's video or
 * worksheet for the user currently signed in.
 */
package app.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import nl.teltenix.child.model.Exercise;
import nl.teltenix.child.model.MediaObjectType;
import nl.teltenix.child.ui.fragments.CategoryWithLevelExercisesFragment;

/**
 * Generic listener for items inside a [CategoryWithLevelExercisesFragment].
 */
public final class CategoryWithLevelClickListener implements View.OnClickListener {

    public final Exercise exercise;
    public final CategoryWithLevelExercisesFragment fragment;
    /**
     * Selects the branch in onClick by comparison with the three constants below.
     */
    public final int index;
    public static final int VIDEO_INDEX = 0;
    public static final int WORKSHEET_INDEX = 1;
    /**
     * Handled the same way as VIDEO_INDEX: both request MediaObjectType.Video.
     */
    public static final int CATEGORY_VIDEO_INDEX = 2;

    public CategoryWithLevelClickListener(@NonNull CategoryWithLevelExercisesFragment fragment,
                                          @NonNull Exercise exercise,
                                          int index) {
        this.index = index;
        this.fragment = fragment;
        this.exercise = exercise;
    }

    @Override
    public void onClick(View view) {
        // Case order does not matter in a switch. 0 and 2 request the video, 1 requests the
        // worksheet, and any other value reaches default and also requests the worksheet. So index
        // 2 gives Video and index 7 gives Worksheet.
        switch (this.index) {
            case CATEGORY_VIDEO_INDEX: {
                fragment.anySelectCategoryViewModel.loadMedia(
                        fragment.signInViewModel.currentUser,
                        exercise,
                        MediaObjectType.Video
                );
                break;
            }
            // Any index outside 0 to 2 loads the worksheet, the same as WORKSHEET_INDEX.
            default: {
                fragment.anySelectCategoryViewModel.loadMedia(
                        fragment.signInViewModel.currentUser,
                        exercise,
                        MediaObjectType.Worksheet
                );
                break;
            }
            case VIDEO_INDEX: {
                fragment.anySelectCategoryViewModel.loadMedia(
                        fragment.signInViewModel.currentUser,
                        exercise,
                        MediaObjectType.Video
                );
                break;
            }
            case WORKSHEET_INDEX: {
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
