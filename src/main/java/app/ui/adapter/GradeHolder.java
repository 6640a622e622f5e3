package app.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import app.medals.GradeIconView;

import w2.d1_2;

/**
 * Pairs the binding root of a GradeIconView with that view.
 */
public final class GradeHolder extends d1_2 {
    public final View itemView;
    public final GradeIconView gradeView;

    public GradeHolder(LinearLayout itemView, GradeIconView gradeView) {
        super(itemView);
        this.itemView = itemView;
        this.gradeView = gradeView;
    }
}
