package app.ui.adapter;

import android.view.View;

import app.medals.StudentView;

import w2.d1_2;

/**
 * StudentAdapter passes one StudentView as both the row root and the content view.
 */
public final class StudentHolder extends d1_2 {
    public final View itemView;
    public final StudentView studentView;

    public StudentHolder(StudentView itemView, StudentView studentView) {
        super(itemView);
        this.itemView = itemView;
        this.studentView = studentView;
    }
}
