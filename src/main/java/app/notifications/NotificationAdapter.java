/*
 * Feeds a RecyclerView with user notifications, one row each, using the row layout inflated in
 * onCreateViewHolder and held by a NotificationViewHolder. onBindViewHolder first reads string
 * fields and a creation number from the notification's payload, with empty defaults, and clears
 * the row. It then branches on the notification type to choose a string key and arguments for
 * FragmentUtils.getString. For social types the holder's bindUser loads the sender's avatar and
 * returns a name that overrides the payload's username. Each row ends with the message line shown
 * or hidden by its text and a formatted timestamp.
 */
package app.notifications;

import kotlin.collections.MapsKt;

import utils.FragmentUtils;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.wwd.callbacks.DateUtils;

import com.belbevia.wwd.manager.User;
import com.belbevia.wwd.manager.UserNotification;

import kotlin.collections.CollectionsKt;

import java.util.Date;
import java.util.List;
import java.util.Map;

public final class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows shown, in order; it starts empty, so getItemCount is 0 before any data arrives.
     * Assigning a new list does not redraw the RecyclerView by itself; a notify call on the
     * adapter is needed afterwards.
     */
    public List<UserNotification> notifications = CollectionsKt.emptyList();
    public final TextView emptyView;

    public NotificationAdapter(FragmentActivity fragmentManager, TextView textView) {
        this.emptyView = textView;
    }

    @Override
    public final int getItemCount() {
        return this.notifications.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to RecyclerView.
        View viewInflate = LayoutInflater.from(parent.getContext()).inflate(2131558538, parent, false);
        Intrinsics.checkNotNull(viewInflate);
        return new NotificationViewHolder(viewInflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds NotificationViewHolder; a second
        // view type would need a check here.
        NotificationViewHolder notificationViewHolder = (NotificationViewHolder) holder;
        UserNotification userNotification = (UserNotification) this.notifications.get(position);
        Intrinsics.checkNotNullParameter(userNotification, "notification");
        Context context = notificationViewHolder.itemView.getContext();
        // Each value falls back to an empty string, or 0 for created, when the payload is null,
        // the key is absent or the value has another type. Branches below may override some of
        // them from sub-maps.
        Map<String, Object> payload = userNotification.getPayload();
        String messageText;
        String reactionText;
        String todoTitle;
        String senderName;
        int payloadCreated;
        if (payload != null) {
            Object obj = payload.get("message");
            messageText = obj instanceof String ? (String) obj : "";
            Object obj2 = payload.get("reaction");
            reactionText = obj2 instanceof String ? (String) obj2 : "";
            Object obj3 = payload.get("todo");
            todoTitle = obj3 instanceof String ? (String) obj3 : "";
            Object obj4 = payload.get("username");
            senderName = obj4 instanceof String ? (String) obj4 : "";
            Object obj5 = payload.get("created");
            // Only a Double is accepted for created, so an Integer stored there yields 0; the int
            // cast truncates, so 42.9 becomes 42.
            Double createdValue = obj5 instanceof Double ? (Double) obj5 : null;
            payloadCreated = createdValue != null ? (int) createdValue.doubleValue() : 0;
        } else {
            messageText = "";
            reactionText = "";
            todoTitle = "";
            senderName = "";
            payloadCreated = 0;
        }
        // Holders are recycled across positions, so avatar, title and message are reset here.
        // Branches that set nothing, such as news without a message, would otherwise show the
        // previous row's content.
        notificationViewHolder.avatarView.setImageResource(2131231264);
        notificationViewHolder.titleView.setText("");
        notificationViewHolder.messageView.setText("");
        // Each type string chooses a text key and the sub-map that supplies the sender; a type not
        // listed reaches the final else.
        if (Intrinsics.areEqual(userNotification.getType(), "activity_reactions")) {
            Map<String, Object> reaction = userNotification.getReaction();
            if (reaction != null) {
                Intrinsics.checkNotNull(context);
                // bindUser may also replace the avatar with the user's picture; a null name keeps
                // the payload's username as fallback.
                String name = notificationViewHolder.bindUser(context, reaction);
                if (name != null) {
                    senderName = name;
                }
            }
            Intrinsics.checkNotNull(context);
            notificationViewHolder.titleView.setText(FragmentUtils.getString("user_notifications_title_activity_reactions", context, senderName, todoTitle, reactionText));
        } else if (Intrinsics.areEqual(userNotification.getType(), "activity_comments")) {
            Map<String, Object> comment = userNotification.getComment();
            if (comment != null) {
                Intrinsics.checkNotNull(context);
                String name = notificationViewHolder.bindUser(context, comment);
                if (name != null) {
                    senderName = name;
                }
                // Comment text reaches the message line only as a String; otherwise the line stays
                // empty and is hidden below.
                Object obj6 = comment.get("comment");
                String commentText = obj6 instanceof String ? (String) obj6 : null;
                if (commentText != null) {
                    notificationViewHolder.messageView.setText(commentText);
                }
            }
            Intrinsics.checkNotNull(context);
            notificationViewHolder.titleView.setText(FragmentUtils.getString("user_notifications_title_activity_comments", context, senderName));
        } else if (Intrinsics.areEqual(userNotification.getType(), "friends_todo_done")) {
            Map<String, Object> todo = userNotification.getTodo();
            if (todo != null) {
                Intrinsics.checkNotNull(context);
                String name = notificationViewHolder.bindUser(context, todo);
                if (name != null) {
                    senderName = name;
                }
                Object obj7 = todo.get("title");
                String title = obj7 instanceof String ? (String) obj7 : null;
                if (title != null) {
                    todoTitle = title;
                }
            }
            Intrinsics.checkNotNull(context);
            notificationViewHolder.titleView.setText(FragmentUtils.getString("user_notifications_title_friends_todo_done", context, senderName, todoTitle));
        } else if (Intrinsics.areEqual(userNotification.getType(), "friends_requested")) {
            Map<String, Object> friend = userNotification.getFriend();
            if (friend != null) {
                Intrinsics.checkNotNull(context);
                String name = notificationViewHolder.bindUser(context, friend);
                if (name != null) {
                    senderName = name;
                }
            }
            Intrinsics.checkNotNull(context);
            notificationViewHolder.titleView.setText(FragmentUtils.getString("user_notifications_title_friends_requested", context, senderName));
        } else if (Intrinsics.areEqual(userNotification.getType(), "activity_todo_up")) {
            Map<String, Object> todo2 = userNotification.getTodo();
            if (todo2 != null) {
                Intrinsics.checkNotNull(context);
                String name = notificationViewHolder.bindUser(context, todo2);
                if (name != null) {
                    senderName = name;
                }
                Object obj8 = todo2.get("title");
                String title = obj8 instanceof String ? (String) obj8 : null;
                if (title != null) {
                    todoTitle = title;
                }
            }
            Intrinsics.checkNotNull(context);
            notificationViewHolder.titleView.setText(FragmentUtils.getString("user_notifications_title_activity_todo_up", context, senderName, todoTitle));
        } else if (Intrinsics.areEqual(userNotification.getType(), "friends_accepted")) {
            Map<String, Object> friend2 = userNotification.getFriend();
            if (friend2 != null) {
                Intrinsics.checkNotNull(context);
                String name = notificationViewHolder.bindUser(context, friend2);
                if (name != null) {
                    senderName = name;
                }
                Object obj9 = friend2.get("title");
                String title = obj9 instanceof String ? (String) obj9 : null;
                if (title != null) {
                    todoTitle = title;
                }
            }
            Intrinsics.checkNotNull(context);
            notificationViewHolder.titleView.setText(FragmentUtils.getString("friends_accepted_message", context, senderName, todoTitle));
        } else if (Intrinsics.areEqual(userNotification.getType(), "friends_todo_commented")) {
            Map<String, Object> todo3 = userNotification.getTodo();
            if (todo3 != null) {
                Intrinsics.checkNotNull(context);
                String name = notificationViewHolder.bindUser(context, todo3);
                if (name != null) {
                    senderName = name;
                }
                Object obj10 = todo3.get("title");
                String title = obj10 instanceof String ? (String) obj10 : null;
                if (title != null) {
                    todoTitle = title;
                }
            }
            Intrinsics.checkNotNull(context);
            notificationViewHolder.titleView.setText(FragmentUtils.getString("user_notifications_title_friends_todo_commented", context, senderName, todoTitle));
            // The message comes from the comment's text, or from the payload's message when that
            // text is missing; with no comment map the line stays empty.
            Map<String, Object> comment2 = userNotification.getComment();
            if (comment2 != null) {
                Object obj11 = comment2.get("comment");
                String commentText = obj11 instanceof String ? (String) obj11 : null;
                if (commentText != null) {
                    messageText = commentText;
                }
                notificationViewHolder.messageView.setText(messageText);
                Object obj12 = comment2.get("user");
                Map map = obj12 instanceof Map ? (Map) obj12 : null;
                if (map != null) {
                    // With a username the line gets a prefix: user u1 and comment Nice give "u1:
                    // Nice". Without one, the bare text set above remains.
                    String username = new User(MapsKt.toMutableMap(map)).getUsername();
                    if (username != null) {
                        notificationViewHolder.messageView.setText(username + ": " + messageText);
                    }
                }
            }
        } else if (Intrinsics.areEqual(userNotification.getType(), "recap_weekly")) {
            notificationViewHolder.avatarView.setImageResource(2131231254);
            // Picks one of six recap texts, preferring the payload's timestamp over the notification's.
            int recapIndex = (userNotification.getCreated() % 6) + 1;
            // With payloadCreated 14, 14 % 6 = 2, so the key is recap_weekly_3; for non-negative
            // values the suffix runs 1 to 6.
            if (payloadCreated > 0) {
                recapIndex = (payloadCreated % 6) + 1;
            }
            Intrinsics.checkNotNull(context);
            notificationViewHolder.titleView.setText(FragmentUtils.getString("recap_weekly_" + recapIndex, context));
        } else if (Intrinsics.areEqual(userNotification.getType(), "todo_recommend")) {
            notificationViewHolder.avatarView.setImageResource(2131231253);
            Intrinsics.checkNotNull(context);
            notificationViewHolder.titleView.setText(FragmentUtils.getString("user_notifications_title_todo_recommend", context, messageText));
        } else if (Intrinsics.areEqual(userNotification.getType(), "news")) {
            notificationViewHolder.avatarView.setImageResource(2131231253);
            // News text comes from getData() rather than the payload; with no String message there
            // the title stays blank from the reset.
            Object obj13 = userNotification.getData().get("news");
            Map newsMap = obj13 instanceof Map ? (Map) obj13 : null;
            if (newsMap != null) {
                Object obj14 = newsMap.get("message");
                String newsMessage = obj14 instanceof String ? (String) obj14 : null;
                if (newsMessage != null) {
                    notificationViewHolder.titleView.setText(newsMessage);
                }
            }
        } else if (Intrinsics.areEqual(userNotification.getType(), "mission_due_soon")) {
            notificationViewHolder.avatarView.setImageResource(2131231253);
            Intrinsics.checkNotNull(context);
            // The generic title stays when the payload has no String mission name; a name replaces
            // it with a key built from it, e.g. mission x gives mission_due_soon_x.
            notificationViewHolder.titleView.setText(FragmentUtils.getString("mission_due_soon_hack", context));
            Map<String, Object> missionPayload = userNotification.getPayload();
            Object mission = missionPayload != null ? missionPayload.get("mission") : null;
            String missionName = mission instanceof String ? (String) mission : null;
            if (missionName != null) {
                notificationViewHolder.titleView.setText(FragmentUtils.getString("mission_due_soon_".concat(missionName), context));
            }
        } else if (Intrinsics.areEqual(userNotification.getType(), "mission_completed")) {
            notificationViewHolder.avatarView.setImageResource(2131231253);
            Intrinsics.checkNotNull(context);
            notificationViewHolder.titleView.setText(FragmentUtils.getString("mission_completed_title", context));
            Map<String, Object> missionPayload = userNotification.getPayload();
            Object mission = missionPayload != null ? missionPayload.get("mission") : null;
            String missionName = mission instanceof String ? (String) mission : null;
            if (missionName != null) {
                // Only hack and invitation_link_share3 get their own titles; any other name keeps
                // the generic title, though the message is still set from mission_completed_ plus
                // the name.
                if (Intrinsics.areEqual(missionName, "hack")) {
                    notificationViewHolder.titleView.setText(FragmentUtils.getString("mission_completed_hack_title", context));
                } else if (Intrinsics.areEqual(missionName, "invitation_link_share3")) {
                    notificationViewHolder.titleView.setText(FragmentUtils.getString("mission_completed_invitation_link_share3_title", context));
                }
                notificationViewHolder.messageView.setText(FragmentUtils.getString("mission_completed_".concat(missionName), context));
            }
        } else if (Intrinsics.areEqual(userNotification.getType(), "no_friends")) {
            notificationViewHolder.avatarView.setImageResource(2131231253);
            Intrinsics.checkNotNull(context);
            notificationViewHolder.titleView.setText(FragmentUtils.getString("no_friends_message", context));
        } else {
            notificationViewHolder.avatarView.setImageResource(2131231253);
            // Unrecognized types show the payload's message as the title, which is empty when
            // absent.
            notificationViewHolder.titleView.setText(messageText);
        }
        // Runs after all branches, so any branch that put text in messageView makes it visible;
        // empty text uses GONE so the line takes no space.
        if (notificationViewHolder.messageView.getText().length() > 0) {
            notificationViewHolder.messageView.setVisibility(View.VISIBLE);
        } else {
            notificationViewHolder.messageView.setVisibility(View.GONE);
        }
        // created is in seconds; multiplying by the long 1000L gives milliseconds in long
        // arithmetic, so a value like 1700000000 does not overflow int. For example 60 becomes
        // 60000 ms.
        String timeText = DateUtils.format(new Date(userNotification.getCreated() * 1000L));
        notificationViewHolder.timeView.setText(timeText);
    }
}
