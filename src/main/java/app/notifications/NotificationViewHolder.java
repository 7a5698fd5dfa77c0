/*
 * Holds the four views of one notification row, found once by id in the constructor so binding
 * never searches the view tree again. bindUser wraps the map's user entry in a User, starts a
 * Glide load of its profile picture, cropped to a circle, into avatarView, and returns the
 * username for the adapter's title text.
 */
package app.notifications;

import kotlin.collections.MapsKt;

import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevia.wwd.manager.User;

import java.util.Map;

import com.bumptech.glide.Glide;

public final class NotificationViewHolder extends RecyclerView.ViewHolder {
    public final ImageView avatarView;
    public final TextView titleView;
    public final TextView messageView;
    public final TextView timeView;

    public NotificationViewHolder(View itemView) {
        super(itemView);
        this.avatarView = (ImageView) itemView.findViewById(2131362270);
        this.titleView = (TextView) itemView.findViewById(2131362720);
        this.messageView = (TextView) itemView.findViewById(2131362721);
        this.timeView = (TextView) itemView.findViewById(2131361887);
    }

    // Loads the avatar of the map's "user" entry and returns that user's name, or null if there is no user.
    public final String bindUser(Context context, Map map) {
        Object obj = map.get("user");
        String username = null;
        Map userMap = obj instanceof Map ? (Map) obj : null;
        if (userMap != null) {
            User user = new User(MapsKt.toMutableMap(userMap));
            String profilePictureUrl = user.getProfilePictureUrl();
            // Glide loads asynchronously; without a picture URL the avatar keeps whatever the
            // caller set before, such as the adapter's default image.
            if (profilePictureUrl != null) {
                ImageView avatarView = this.avatarView;
                Intrinsics.checkNotNull(avatarView);
                Glide.with(context).load(profilePictureUrl).apply(RequestOptions.circleCropTransform()).into(avatarView);
            }
            username = user.getUsername();
        }
        return username;
    }
}
