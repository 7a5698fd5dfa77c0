package listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;

import app.obvivan.ObviVanViewHolder;
import app.settings.FriendListAdapter;

import com.belbevia.wwd.MainActivity;
import com.belbevia.wwd.manager.ObviVanItems;
import com.belbevia.wwd.manager.User;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Click listener of a list cell (merged, as R8 left it; the kind picks the body).
 * Kind 3: a day cell of the weekly history shows that day's to-dos in the feed cards, titled with
 * the week ("3월 2주차") and dated with the week's span.
 * Kind 4: a friend's button in the widget settings adds the friend to the friends widget, or takes
 * them off it ("widget_friends" preferences), and shows the new state.
 */
public final class WeekItemClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * What each field holds depends on the constructor used, so the casts in onClick only hold for
     * the matching kind.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public WeekItemClickListener(List todoItems, ObviVanViewHolder holder, ObviVanItems week, String weekLabel, int kind) {
        this.kind = kind;
        this.first = todoItems;
        this.second = holder;
        this.third = week;
        this.fourth = weekLabel;
    }

    public WeekItemClickListener(FriendListAdapter adapter, User user, Context context, ImageButton button, int kind) {
        this.kind = kind;
        this.first = user;
        this.second = adapter;
        this.third = context;
        this.fourth = button;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 3: {
                ObviVanViewHolder holder = (ObviVanViewHolder) this.second;
                FragmentActivity activity = holder.adapter.getFragment();
                // Only MainActivity can show the feeds; under any other activity the click does
                // nothing.
                if (activity instanceof MainActivity) {
                    ObviVanItems week = (ObviVanItems) this.third;
                    // getFrom and getTo are epoch seconds, and Date takes milliseconds. The 1000L
                    // keeps the product a long.
                    MainActivity.showFeeds((MainActivity) activity, (List) this.first, null, 0, (String) this.fourth,
                            new Date(week.getFrom() * 1000L), new Date(week.getTo() * 1000L), false, null);
                }
                return;
            }
            default: {
                User user = (User) this.first;
                Context context = (Context) this.third;
                Set<String> friendIds = FriendListAdapter.loadWidgetFriends((FriendListAdapter) this.second);
                String userId = user.getUserId();
                // Toggle: remove returns false when the id was absent, and then it is added.
                if (!friendIds.remove(userId)) {
                    friendIds.add(userId);
                }
                // Mode 0 is MODE_PRIVATE.
                SharedPreferences preferences = context.getSharedPreferences("widget_friends", 0);
                preferences.edit().putStringSet("friend_userids", friendIds).apply();
                ((ImageButton) this.fourth).setSelected(friendIds.contains(userId));
                return;
            }
        }
    }
}
