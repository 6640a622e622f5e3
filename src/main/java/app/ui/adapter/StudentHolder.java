/*
 * Row holder whose row view and bound StudentView are its two constructor arguments, which
 * StudentAdapter passes as one object.
 */
package app.ui.adapter;

import android.view.View;

import app.medals.StudentView;

import androidx.recyclerview.widget.RecyclerView;

public final class StudentHolder extends RecyclerView.ViewHolder {
    public final View itemView;
    public final StudentView studentView;

    public StudentHolder(StudentView itemView, StudentView studentView) {
        super(itemView);
        this.itemView = itemView;
        this.studentView = studentView;
    }
}
