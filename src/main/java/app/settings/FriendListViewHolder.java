/*
 * View holder that keeps its owning FriendListAdapter, which the bind code passes to the
 * stored-set lookup and to the sync click listener.
 */
package app.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FriendListViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_VIEW_TYPE = 0;
    public final FriendListAdapter adapter;

    public FriendListViewHolder(FriendListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
