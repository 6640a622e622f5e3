/*
 * Supplies site rows to a RecyclerView: each list item is cast to Site and handed to a
 * SiteTileView. The tile view itself serves as the row view and is given to SiteHolder in both
 * roles. It carries a LambdaDispatcher click listener set when the holder is created.
 */
package app.ui.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.medals.SiteTileView;
import app.ui.listeners.LambdaDispatcher;

import java.util.List;

import nl.teltenix.child.model.Site;

import app.ui.listeners.ViewClickHelper;

import android.view.ViewGroup;

public final class SiteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List items;
    public final SiteListener listener;

    public SiteAdapter(Context context, FragmentActivity activity, List items, SiteListener listener) {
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
        // This cast holds because onCreateViewHolder returns only SiteHolder.
        SiteHolder holder = (SiteHolder) viewHolder;
        // Items must be Site instances; anything else throws ClassCastException.
        Site site = items != null ? (Site) items.get(position) : null;
        // The tag follows the bound site across recycling.
        holder.itemView.setTag(site);
        holder.siteView.setSite(site);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SiteTileView siteView = new SiteTileView(this.context);
        SiteHolder holder = new SiteHolder(siteView, siteView);
        ViewClickHelper.setClickListener(holder.itemView, new LambdaDispatcher(holder, 24, this));
        return holder;
    }
}
