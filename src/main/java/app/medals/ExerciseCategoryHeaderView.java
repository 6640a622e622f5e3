/*
 * Shows an exercise category as a header with its title, a progress view with a background fed the
 * category's result, and an icon loaded with Coil. The constructor only inflates and binds the
 * exercise_category_header layout. All content comes from setExerciseCategory, which compares the
 * new icon URL against the category stored by the previous call. For that reason the stored field
 * must be written last.
 */
package app.medals;

import kotlin.text.StringsKt;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import app.util.AppUtils;
import coil.Coil;
import coil.request.ImageRequest;
import nl.teltenix.child.databinding.ExerciseCategoryHeaderBinding;
import nl.teltenix.child.R;
import nl.teltenix.child.model.ExerciseCategory;
import nl.teltenix.child.ui.views.ExerciseProgressView;

public final class ExerciseCategoryHeaderView extends RelativeLayout {
    public ExerciseCategoryHeaderBinding binding;

    public ExerciseCategory exerciseCategory;

    public ExerciseCategoryHeaderView(final Context context) {
        super(context, null, 0);

        {
            // Each of the three required children is checked, so a layout that lacks one fails
            // with its resource name.
            final View root = LayoutInflater.from(context).inflate(R.layout.exercise_category_header, null, false);
            final var progressView = (ExerciseProgressView) ViewBindings.findChildViewById(root, R.id.exerciseProgressView);
            if (progressView == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.exerciseProgressView)));
            }
            final var iconImageView = (ImageView) ViewBindings.findChildViewById(root, R.id.iconImageView);
            if (iconImageView == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.iconImageView)));
            }
            final var titleTextView = (TextView) ViewBindings.findChildViewById(root, R.id.titleTextView);
            if (titleTextView == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.titleTextView)));
            }

            binding = ExerciseCategoryHeaderBinding.bind(root);
        }
    }

    public final ExerciseCategoryHeaderBinding getBinding() {
        return binding;
    }

    public final ExerciseCategory getExerciseCategory() {
        return exerciseCategory;
    }

    public final void setBinding(final ExerciseCategoryHeaderBinding binding) {
        this.binding = binding;
    }

    public final void setExerciseCategory(final ExerciseCategory exerciseCategory) {
        // A null category passes null to the title and to the progress view instead of throwing.
        binding.titleTextView.setText(exerciseCategory != null ? exerciseCategory.getTitle() : null);

        {
            final TextView titleTextView = binding.titleTextView;
            {
                final var views = new View[1];
                {
                    views[0] = titleTextView;
                }
                AppUtils.applyFontToTextViews(getContext(), false, views);
            }
        }

        binding.exerciseProgressView.setShowBackground(true);

        binding.exerciseProgressView.setItemResult(exerciseCategory != null ? exerciseCategory.getItemResult() : null);

        {
            final var svgIconFileUrl = exerciseCategory != null ? exerciseCategory.getSvgIconFileUrl() : null;

            final var hasImage = svgIconFileUrl != null;

            // Place holder als icoon staat er niet voor categorie
            {
                final var iconUrl = exerciseCategory != null ? exerciseCategory.getSvgIconFileUrl() : null;
                final var iconPath = iconUrl != null ? Uri.parse(iconUrl).getPath() : null;
                // Matching is case-sensitive and looks only at the URL path. A path like
                // /icons/placeholder.svg hides the icon, while /icons/Placeholder.svg does not.
                final var isPlaceholderImage = iconPath != null && StringsKt.contains(iconPath, "placeholder", false);

                if (hasImage && !isPlaceholderImage) {
                    // this.exerciseCategory still holds the previous category at this point. When
                    // its icon URL equals the new one, no request is made and the view keeps the
                    // image it already loaded, so repeated calls with the same category do not
                    // reload it.
                    if (!Objects.equals(svgIconFileUrl, this.exerciseCategory != null ? this.exerciseCategory.getSvgIconFileUrl() : null)) {
                        // Laden alleen als het nog niet het plaatje is
                        final var imageRequest = new ImageRequest.Builder(getContext())
                                .data(Uri.parse(svgIconFileUrl))
                                .target(binding.iconImageView)
                                .build();

                        Coil.imageLoader(getContext()).enqueue(imageRequest);
                    }
                    binding.iconImageView.setVisibility(View.VISIBLE);
                } else {
                    // GONE removes the icon's space when there is no URL or only a placeholder.
                    binding.iconImageView.setVisibility(View.GONE);
                }
            }

        }

        // Written after the comparison above. Moving it earlier would make every URL match itself,
        // and no icon would ever load.
        this.exerciseCategory = exerciseCategory;
    }
}
