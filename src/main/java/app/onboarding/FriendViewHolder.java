/*
 * Holds one row's view together with the context it was inflated in and the owning adapter, so
 * bind code and click listeners can reach adapter state and start image loads.
 */
package app.onboarding;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Custom ViewHolder for the list items
public final class FriendViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE_NONE = 0;
    public final Context context;
    public final FriendListAdapter adapter;

    public FriendViewHolder(FriendListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.context = view.getContext();
    }
}
