/*
 * Holds one row view of the contact list together with its owning adapter and that view's context,
 * which is taken once at construction.
 */
package app.friends;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class UserViewHolder extends RecyclerView.ViewHolder {

    public static final int defaultPosition = 0;
    public final ContactListAdapter adapter;
    public final Context context;

    public UserViewHolder(ContactListAdapter contactListAdapter, View view) {
        super(view);
        this.adapter = contactListAdapter;
        this.context = view.getContext();
    }
}
