/*
 * Supplies child rows to a RecyclerView: each list item is cast to User and passed to a
 * ChildAvatarView through setChild. The ChildAvatarView itself is the row view, and ChildHolder
 * receives it both as item view and as child view. A LambdaDispatcher click listener is attached
 * when the holder is created.
 */
package app.ui.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.medals.ChildAvatarView;
import app.ui.listeners.LambdaDispatcher;

import java.util.List;

import nl.teltenix.child.model.User;

import app.ui.listeners.ViewClickHelper;

import android.view.ViewGroup;

public final class ChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List items;
    public final ChildListener listener;

    public ChildAdapter(Context context, FragmentActivity activity, List items, ChildListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as zero rows, so no position gets bound.
        return items != null ? items.size() : 0;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // This cast holds because onCreateViewHolder returns only ChildHolder.
        ChildHolder holder = (ChildHolder) viewHolder;
        User user = items != null ? (User) items.get(position) : null;
        holder.itemView.setTag(user);
        holder.childView.setChild(user);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChildAvatarView childView = new ChildAvatarView(this.context);
        // The same ChildAvatarView fills both arguments, so the row view and the bound view are
        // one object.
        ChildHolder holder = new ChildHolder(childView, childView);
        ViewClickHelper.setClickListener(holder.itemView, new LambdaDispatcher(holder, 21, this));
        return holder;
    }
}
