package app.ui.adapter;

import android.view.View;

import app.medals.ChildAvatarView;

import w2.d1_2;

/**
 * ChildAdapter passes one ChildAvatarView as both the row root and the content view.
 */
public final class ChildHolder extends d1_2 {
    public final View itemView;
    public final ChildAvatarView childView;

    public ChildHolder(ChildAvatarView itemView, ChildAvatarView childView) {
        super(itemView);
        this.itemView = itemView;
        this.childView = childView;
    }
}
