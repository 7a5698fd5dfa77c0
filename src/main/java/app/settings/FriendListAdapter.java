/*
 * Recycler adapter that lists users under a header row. Position 0 uses view type 0 and its own
 * layout, and every later position shows users[position - 1] with a profile picture, a name and a
 * sync toggle. The toggle's selected state comes from a set of user ids stored in shared
 * preferences, reread through loadWidgetFriends on each bind. Toggle clicks are handed to
 * WeekItemClickListener together with this adapter, the user and the button.
 */
package app.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.todo.callback.AppContext;
import listeners.WeekItemClickListener;
import kotlin.collections.CollectionsKt;

import com.belbevia.wwd.R;
import com.belbevia.wwd.WWDApplication;
import com.belbevia.wwd.manager.User;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class FriendListAdapter extends RecyclerView.Adapter {
    /**
     * getItemCount and onBindViewHolder read it directly, so it must be set before the list is
     * laid out.
     */
    public List users;

    /**
     * Reads the string set under friend_userids in the widget_friends preferences and returns a
     * mutable copy, so callers can change it without touching the set the preferences returned; an
     * absent set yields a new empty set.
     */
    public static final Set loadWidgetFriends(FriendListAdapter adapter) {
        WWDApplication application = WWDApplication.instance;
        Set<String> stringSet = AppContext.get().getSharedPreferences("widget_friends", 0)
                .getStringSet("friend_userids", new LinkedHashSet<>());
        if (stringSet != null) {
            return CollectionsKt.toMutableSet(stringSet);
        }
        return new LinkedHashSet();
    }

    @Override
    public final int getItemCount() {
        // One extra row for the header, so three users give four rows.
        return this.users.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Position 0 is the header type and every other position the user type; onCreateViewHolder
        // picks the layout from this value.
        return position == 0 ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FriendListViewHolder holder = (FriendListViewHolder) viewHolder;
        // The header row has nothing to bind.
        if (position != 0) {
            // Row positions are offset by the header, so position 3 binds users[2].
            User user = (User) this.users.get(position - 1);
            Intrinsics.checkNotNullParameter(user, "user");
            Context context = holder.itemView.getContext();
            ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.profile_pic);
            TextView textView = (TextView) holder.itemView.findViewById(R.id.username);
            ImageButton imageButton = (ImageButton) holder.itemView.findViewById(R.id.sync_button);
            String profilePictureUrl = user.getProfilePictureUrl();
            if (profilePictureUrl != null) {
                Intrinsics.checkNotNull(context);
                Intrinsics.checkNotNull(imageView);
                Glide.with(context).load(profilePictureUrl).apply(
                        RequestOptions.circleCropTransform()).into(
                        imageView);
            } else {
                // Without a URL, clearing the pending load and the drawable keeps a recycled row
                // from showing the previous user's picture.
                Glide.with(context).clear(imageView);
                imageView.setImageDrawable(null);
            }
            String username = user.getUsername();
            // A null username leaves the text view as it was.
            if (username != null) {
                textView.setText(username);
            }
            // Selected when this user's id is in the stored set; the set is read again for every
            // bound row.
            imageButton.setSelected(CollectionsKt.contains(loadWidgetFriends(holder.adapter), user.getUserId()));
            imageButton.setOnClickListener(new WeekItemClickListener(holder.adapter, user, context, imageButton, 4));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.memo_save_item, parent, false);
            Intrinsics.checkNotNull(view);
            return new FriendListViewHolder(this, view);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.memo_item, parent, false);
        Intrinsics.checkNotNull(itemView);
        return new FriendListViewHolder(this, itemView);
    }
}
