/*
 * Row holder that ties a grade row's root LinearLayout to the GradeIconView bound into it.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import app.medals.GradeIconView;

import androidx.recyclerview.widget.RecyclerView;

public final class GradeHolder extends RecyclerView.ViewHolder {
    /**
     * Hides ViewHolder.itemView; the constructor sets both to the same view.
     */
    public final View itemView;
    public final GradeIconView gradeView;

    public GradeHolder(LinearLayout itemView, GradeIconView gradeView) {
        super(itemView);
        this.itemView = itemView;
        this.gradeView = gradeView;
    }
}
