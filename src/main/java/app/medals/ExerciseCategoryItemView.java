/*
 * Builds a list item for one exercise category given at construction. The exercise_category_item
 * layout is inflated, attached to this view and filled once, with the category's result in a
 * small-background progress view and the category's title. There is no setter for the category, so
 * showing another category takes a new view.
 */
package app.medals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.util.AppUtils;
import nl.teltenix.child.databinding.ExerciseCategoryItemBinding;
import nl.teltenix.child.R;
import nl.teltenix.child.model.ExerciseCategory;
import nl.teltenix.child.ui.views.ExerciseProgressView;

/**
 * Itemview type ExerciseCategory
 */
public final class ExerciseCategoryItemView extends RelativeLayout {
    /**
     * Final, and read without a null check in the constructor, so a null category throws there.
     */
    public final ExerciseCategory exerciseCategory;

    public ExerciseCategoryItemBinding binding;

    public ExerciseCategoryItemView(final Context context, final ExerciseCategory exerciseCategory) {
        super(context, null, 0);

        this.exerciseCategory = exerciseCategory;

        {
            // Both required children are checked before bind, so a layout that lacks one fails
            // with its resource name.
            final View root = LayoutInflater.from(context).inflate(R.layout.exercise_category_item, null, false);
            final var progressView = (ExerciseProgressView) ViewBindings.findChildViewById(root, R.id.exerciseProgressView);
            if (progressView == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.exerciseProgressView)));
            }
            final var title = (TextView) ViewBindings.findChildViewById(root, R.id.titleTextView);
            if (title == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.titleTextView)));
            }

            binding = ExerciseCategoryItemBinding.bind(root);
            // Attaching the bound root is what makes the inflated layout part of this view.
            addView(root);
        }

        binding.exerciseProgressView.setShowSmallBackground(true);
        binding.exerciseProgressView.setItemResult(exerciseCategory.getItemResult());

        final TextView titleTextView = binding.titleTextView;
        {
            final var views = new View[1];
            {
                views[0] = titleTextView;
            }
            // The font is applied before the text is set. Both act on the same bound title view.
            AppUtils.applyFontToTextViews(context, false, views);
        }

        binding.titleTextView.setText(exerciseCategory.getTitle());
    }

    public final ExerciseCategoryItemBinding getBinding() {
        return binding;
    }

    public final ExerciseCategory getExerciseCategory() {
        return exerciseCategory;
    }

    public final void setBinding(final ExerciseCategoryItemBinding binding) {
        this.binding = binding;
    }
}
