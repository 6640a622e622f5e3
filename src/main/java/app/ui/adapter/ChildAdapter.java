package app.ui.adapter;

import android.content.Context;

import androidx.fragment.app.a0_2;
import androidx.recyclerview.widget.RecyclerView;

import app.medals.ChildAvatarView;
import app.ui.listeners.LambdaDispatcher;

import java.util.List;

import nl.teltenix.child.model.User;

import util.ViewClickHelper;

import w2.d1_2;
import w2.g0_2;

/**
 * Shows User items as ChildAvatarView rows. A null list yields a count of 0.
 */
public final class ChildAdapter extends g0_2 {
    public final Context context;
    public final List items;
    public final ChildListener listener;

    public ChildAdapter(Context context, a0_2 fragmentManager, List items, ChildListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int a() {
        List items = this.items;
        return items != null ? items.size() : 0;
    }

    @Override
    public final long b(int i) {
        // Every position reports id 0.
        return 0L;
    }

    @Override
    public final void d(d1_2 viewHolder, int i) {
        ChildHolder holder = (ChildHolder) viewHolder;
        List items = this.items;
        // The list must hold User values. Any other element type fails this cast.
        User user = items != null ? (User) items.get(i) : null;
        holder.itemView.setTag(user);
        holder.childView.setChild(user);
    }

    @Override
    public final d1_2 e(RecyclerView recyclerView) {
        ChildAvatarView childView = new ChildAvatarView(this.context);
        ChildHolder holder = new ChildHolder(childView, childView);
        // Click wiring is done once for each created holder, not on every bind.
        ViewClickHelper.bindClick(holder.itemView, new LambdaDispatcher(holder, 21, this));
        return holder;
    }

    @Override
    public final void c() {
    }
}
