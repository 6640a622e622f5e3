/*
 * Row holder whose row view and bound SiteTileView are its two constructor arguments, which
 * SiteAdapter passes as one object.
 */
package app.ui.adapter;

import android.view.View;

import app.medals.SiteTileView;

import androidx.recyclerview.widget.RecyclerView;

public final class SiteHolder extends RecyclerView.ViewHolder {
    public final View itemView;
    public final SiteTileView siteView;

    public SiteHolder(SiteTileView itemView, SiteTileView siteView) {
        super(itemView);
        this.itemView = itemView;
        this.siteView = siteView;
    }
}
