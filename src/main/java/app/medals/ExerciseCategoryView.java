/*
 * Fills a full-width category row. setExerciseCategory sets the title, its font and the progress,
 * then decides the icon. The icon is loaded with Coil only when the category has a URL whose path
 * does not contain "placeholder" and which differs from the previous category's URL; otherwise the
 * icon is GONE. The category is stored last, so each call compares against the one set before it.
 */
package app.medals;

import coil.Coil;
import coil.request.ImageRequest;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.teltenix.child.databinding.ExerciseCategoryBinding;
import nl.teltenix.child.model.ExerciseCategory;
import nl.teltenix.child.ui.views.ExerciseProgressView;
import nl.teltenix.child.R;
import app.util.AppUtils;

/**
 * Row with a category title, its progress and an icon. When there is no icon it is GONE rather
 * than INVISIBLE, so the row closes the gap.
 */
public final class ExerciseCategoryView extends LinearLayout {
    public ExerciseCategoryBinding binding;
    /**
     * Category from the previous setExerciseCategory call, or null; its icon URL decides whether a
     * new load is needed.
     */
    public ExerciseCategory exerciseCategory;


    public ExerciseCategoryView(Context context) {
        super(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        View view = LayoutInflater.from(context).inflate(R.layout.exercise_category, null, false);
        // missingId follows the checks in order (progress, icon, title), so the exception names
        // the first view the layout lacks.
        int missingId = R.id.exerciseProgressView;
        ExerciseProgressView exerciseProgressView = (ExerciseProgressView) ViewBindings.findChildViewById(view, R.id.exerciseProgressView);
        if (exerciseProgressView != null) {
            missingId = R.id.iconImageView;
            ImageView iconImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iconImageView);
            if (iconImageView != null) {
                missingId = R.id.titleTextView;
                TextView titleTextView = (TextView) ViewBindings.findChildViewById(view, R.id.titleTextView);
                if (titleTextView != null) {
                    this.binding = ExerciseCategoryBinding.bind(view);
                    // Gives the bound root match-parent width and wrap-content height.
                    binding.getRoot().setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final ExerciseCategoryBinding getBinding() {
        return binding;
    }

    public final ExerciseCategory getExerciseCategory() {
        return exerciseCategory;
    }

    public final void setBinding(ExerciseCategoryBinding exerciseCategoryBinding) {
        Intrinsics.checkNotNullParameter(exerciseCategoryBinding, "<set-?>");
        this.binding = exerciseCategoryBinding;
    }

    public final void setExerciseCategory(ExerciseCategory exerciseCategory) {
        // A null category clears the title and, below, the progress result.
        binding.titleTextView.setText(exerciseCategory != null ? exerciseCategory.getTitle() : null);
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        TextView textView = binding.titleTextView;
        Intrinsics.checkNotNullExpressionValue(textView, "titleTextView");
        AppUtils.applyFontToTextViews(context, false, new View[]{textView});
        binding.exerciseProgressView.setShowBackground(true);
        binding.exerciseProgressView.setItemResult(exerciseCategory != null ? exerciseCategory.getItemResult() : null);
        String svgIconFileUrl = exerciseCategory != null ? exerciseCategory.getSvgIconFileUrl() : null;
        if (svgIconFileUrl != null) {
            // This check cannot fail here, because a non-null URL could only come from a non-null
            // category.
            Intrinsics.checkNotNullParameter(exerciseCategory, "exerciseCategory");
            // Icons whose path mentions "placeholder" are hidden
            boolean isPlaceholder = false;
            String iconUrl = exerciseCategory.getSvgIconFileUrl();
            if (iconUrl != null) {
                String path = Uri.parse(iconUrl).getPath();
                isPlaceholder = path != null && StringsKt.contains(path, "placeholder", false);
            }
            if (!isPlaceholder) {
                // When the URL equals the previous category's, no request is made and the image
                // already loaded stays in place.
                if (!Intrinsics.areEqual(svgIconFileUrl, this.exerciseCategory != null ? this.exerciseCategory.getSvgIconFileUrl() : null)) {
                    Uri uri = Uri.parse(svgIconFileUrl);
                    Context context2 = getContext();
                    Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                    ImageRequest.Builder imageRequestBuilder = new ImageRequest.Builder(context2);
                    imageRequestBuilder.data(uri);
                    ImageView imageView = binding.iconImageView;
                    Intrinsics.checkNotNullExpressionValue(imageView, "iconImageView");
                    imageRequestBuilder.target(imageView);
                    ImageRequest request = imageRequestBuilder.build();
                    Context context3 = getContext();
                    Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                    Coil.imageLoader(context3).enqueue(request);
                }
                // Set on both paths because an earlier call may have made the icon GONE.
                binding.iconImageView.setVisibility(View.VISIBLE);
            } else {
                binding.iconImageView.setVisibility(View.GONE);
            }
        } else {
            binding.iconImageView.setVisibility(View.GONE);
        }
        // Assigned only after the comparison above has used the old value.
        this.exerciseCategory = exerciseCategory;
    }
}
