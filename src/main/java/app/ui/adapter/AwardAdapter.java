package app.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.a0_2;
import androidx.recyclerview.widget.RecyclerView;

import app.medals.AwardView;
import app.ui.listeners.LambdaDispatcher;

import java.util.List;

import util.ViewClickHelper;

import w2.d1_2;
import w2.g0_2;

/**
 * Shows String asset values as AwardView rows. A null list yields a count of 0.
 */
public final class AwardAdapter extends g0_2 {
    public final Context context;
    public final List items;
    public final AwardListener listener;

    public AwardAdapter(Context context, a0_2 fragmentManager, List items, AwardListener listener) {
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
        AwardHolder holder = (AwardHolder) viewHolder;
        List items = this.items;
        // The list must hold Strings. Any other element type fails this cast.
        String asset = items != null ? (String) items.get(i) : null;
        View itemView = holder.itemView;
        itemView.setTag(asset);
        holder.awardView.setAwardUrl(asset);
    }

    @Override
    public final d1_2 e(RecyclerView recyclerView) {
        AwardView awardView = new AwardView(this.context);
        AwardHolder holder = new AwardHolder(awardView.getBinding().root, awardView);
        // Click wiring is done once for each created holder, not on every bind.
        ViewClickHelper.bindClick(holder.itemView, new LambdaDispatcher(holder, 18, this));
        return holder;
    }

    @Override
    public final void c() {
    }
}
