/*
 * Row holder that pairs an award row's root LinearLayout with the AwardView that fills it.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import app.medals.AwardView;

import androidx.recyclerview.widget.RecyclerView;

public final class AwardHolder extends RecyclerView.ViewHolder {
    /**
     * Hides ViewHolder.itemView; the constructor sets both to the same view.
     */
    public final View itemView;
    public final AwardView awardView;

    public AwardHolder(LinearLayout itemView, AwardView awardView) {
        super(itemView);
        this.itemView = itemView;
        this.awardView = awardView;
    }
}
