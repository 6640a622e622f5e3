/*
 * Row holder that ties the root LinearLayout of an ExerciseCategoryHeaderView's binding to that
 * header view.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import app.medals.ExerciseCategoryHeaderView;

import androidx.recyclerview.widget.RecyclerView;

public final class ExerciseHolder extends RecyclerView.ViewHolder {
    /**
     * Hides ViewHolder.itemView; the constructor sets both to the same view.
     */
    public final View itemView;
    public final ExerciseCategoryHeaderView exerciseView;

    public ExerciseHolder(LinearLayout itemView, ExerciseCategoryHeaderView exerciseView) {
        super(itemView);
        this.itemView = itemView;
        this.exerciseView = exerciseView;
    }
}
