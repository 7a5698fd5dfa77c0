package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import app.todo.callback.AppContext;

import kotlin.collections.CollectionsKt;

import com.belbevia.wwd.MainActivity;
import com.belbevia.wwd.R;
import com.belbevia.wwd.WWDApplication;
import com.belbevia.wwd.manager.DataManager;
import com.belbevia.wwd.manager.Me;
import com.belbevia.wwd.manager.NetworkManager;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public abstract class FriendsWidgetRenderer {
    public static final void renderWidget(Context context, AppWidgetManager appWidgetManager, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_friends_widget);
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.addFlags(268566528);
        intent.putExtra("appWidgetId", i);
        // The widget id is also the PendingIntent request code, so each widget instance gets its
        // own PendingIntent instead of sharing one.
        remoteViews.setOnClickPendingIntent(2131362869, PendingIntent.getActivity(context, i, intent, 201326592));
        Date date = new Date();
        remoteViews.setViewVisibility(R.id.linearLayoutDate, 0);
        remoteViews.setViewVisibility(2131362516, 0);
        remoteViews.setViewVisibility(2131362129, 8);
        // The pattern gives month and day numbers, without year or zero padding, each followed by
        // a Korean unit character.
        remoteViews.setTextViewText(R.id.textViewDate, new SimpleDateFormat("M월 d일", Locale.getDefault()).format(date));
        int placeholderImage = R.drawable.top_navi_bar_x;
        remoteViews.setImageViewResource(R.id.imageView1, placeholderImage);
        remoteViews.setImageViewResource(R.id.imageView2, placeholderImage);
        for (int index = 1; index < 9; index++) {
            remoteViews.setImageViewResource(context.getResources().getIdentifier("friend1_todo" + index, "id", context.getPackageName()), R.drawable.bg_gray_btn_std);
            remoteViews.setImageViewResource(context.getResources().getIdentifier("friend2_todo" + index, "id", context.getPackageName()), R.drawable.bg_gray_btn_std);
        }
        WWDApplication application = WWDApplication.instance;
        Set<String> stringSet = AppContext.getContext().getSharedPreferences("widget_friends", 0).getStringSet("friend_userids", new LinkedHashSet());
        // Copied into a mutable set because the set that getStringSet returns must not be
        // modified; a null result becomes an empty set.
        Set friendIds = stringSet != null ? CollectionsKt.toMutableSet(stringSet) : new LinkedHashSet();
        // Zero ids: both slots show the add icon, both day sections are switched off, and the
        // add-friend text is shown. One id: only the second slot keeps the add icon and has its
        // day section off. Two or more ids: both slots and sections are on, and the add-friend
        // text is off.
        if (friendIds.size() == 0) {
            remoteViews.setImageViewResource(R.id.imageView1, R.drawable.tab_add);
            remoteViews.setImageViewResource(R.id.imageView2, R.drawable.tab_add);
            remoteViews.setViewVisibility(R.id.day1Section, 4);
            remoteViews.setViewVisibility(R.id.day2Section, 4);
            remoteViews.setViewVisibility(R.id.textViewAddFriend, 0);
        } else if (friendIds.size() == 1) {
            remoteViews.setImageViewResource(R.id.imageView1, placeholderImage);
            remoteViews.setImageViewResource(R.id.imageView2, R.drawable.tab_add);
            remoteViews.setViewVisibility(R.id.day1Section, 0);
            remoteViews.setViewVisibility(R.id.day2Section, 4);
            remoteViews.setViewVisibility(R.id.textViewAddFriend, 8);
        } else {
            remoteViews.setImageViewResource(R.id.imageView1, placeholderImage);
            remoteViews.setImageViewResource(R.id.imageView2, placeholderImage);
            remoteViews.setViewVisibility(R.id.day1Section, 0);
            remoteViews.setViewVisibility(R.id.day2Section, 0);
            remoteViews.setViewVisibility(R.id.textViewAddFriend, 8);
        }
        // Pushed before the request, so the widget shows the reset state while the stats load.
        appWidgetManager.updateAppWidget(i, remoteViews);
        // The same day string is used for both ends of the range, which asks for a single day.
        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
        DataManager user = DataManager.Companion.getInstance(context);
        Me me = user.getMe();
        // Despite the variable name, this holds the user id; if the profile or the id is missing,
        // the request is skipped and the placeholder state stays.
        String userName = me != null ? me.getUserId() : null;
        if (userName != null) {
            String joined = CollectionsKt.joinToString(friendIds, ",", "", "", -1, "...", null);
            // The id list starts with the user id, followed by the friends joined with commas:
            // user u1 with friends a and b gives u1,a,b, and with no friends it is just u1. A
            // limit of -1 means nothing is cut off.
            NetworkManager.Companion.getInstance(context).getTodoStatsDailyUserIds(friendIds.isEmpty() ^ true ? userName + "," + joined : userName, format, format, new FriendTodoWidgetUpdater(remoteViews, userName, context, friendIds, appWidgetManager, i));
        }
    }
}
