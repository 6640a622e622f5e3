/*
 * Row holder that ties a category row's root LinearLayout to the ExerciseCategoryView bound into
 * it.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import app.medals.ExerciseCategoryView;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryHolder extends RecyclerView.ViewHolder {
    /**
     * Hides ViewHolder.itemView; the constructor sets both to the same view.
     */
    public final View itemView;
    public final ExerciseCategoryView categoryView;

    public CategoryHolder(LinearLayout itemView, ExerciseCategoryView categoryView) {
        super(itemView);
        this.itemView = itemView;
        this.categoryView = categoryView;
    }
}
