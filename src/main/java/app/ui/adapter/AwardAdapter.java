/*
 * Supplies award rows to a RecyclerView: each list item is read as a String and set as an
 * AwardView's URL. onCreateViewHolder makes one AwardView-backed holder with a LambdaDispatcher
 * click listener, and onBindViewHolder refills that holder for each position.
 */
package app.ui.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.medals.AwardView;
import app.ui.listeners.LambdaDispatcher;

import java.util.List;

import app.ui.listeners.ViewClickHelper;

import android.view.ViewGroup;

public final class AwardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List items;
    public final AwardListener listener;

    public AwardAdapter(Context context, FragmentActivity activity, List items, AwardListener listener) {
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
        // This cast holds because onCreateViewHolder returns only AwardHolder, whatever the
        // viewType.
        AwardHolder holder = (AwardHolder) viewHolder;
        // Items must be Strings; anything else throws ClassCastException here.
        String asset = items != null ? (String) items.get(position) : null;
        // Re-tagging on every bind replaces the tag left by the holder's previous item.
        holder.itemView.setTag(asset);
        holder.awardView.setAwardUrl(asset);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AwardView awardView = new AwardView(this.context);
        AwardHolder holder = new AwardHolder(awardView.getBinding().getRoot(), awardView);
        ViewClickHelper.setClickListener(holder.itemView, new LambdaDispatcher(holder, 18, this));
        return holder;
    }
}
