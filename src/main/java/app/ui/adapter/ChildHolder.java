/*
 * Row holder whose row view and bound ChildAvatarView are its two constructor arguments, which
 * ChildAdapter passes as one object.
 */
package app.ui.adapter;

import android.view.View;

import app.medals.ChildAvatarView;

import androidx.recyclerview.widget.RecyclerView;

public final class ChildHolder extends RecyclerView.ViewHolder {
    public final View itemView;
    public final ChildAvatarView childView;

    public ChildHolder(ChildAvatarView itemView, ChildAvatarView childView) {
        super(itemView);
        this.itemView = itemView;
        this.childView = childView;
    }
}
