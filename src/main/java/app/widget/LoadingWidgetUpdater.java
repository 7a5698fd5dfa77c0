/*
 * Puts the feed widget into a loading state, then starts the feed request that will fill it. It
 * builds a fresh RemoteViews with a click target that opens the launcher activity, switches off
 * the content views, switches one view on and clears an image. These views are pushed to the
 * widget, then passed to FeedWidgetUpdater along with the widget id for when the feeds arrive.
 */
package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.belbevia.wwd.MainActivity;
import com.belbevia.wwd.R;
import com.belbevia.wwd.manager.NetworkManager;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

public abstract class LoadingWidgetUpdater {
    public static final void showLoading(Context context, AppWidgetManager appWidgetManager, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_feed_widget_2);
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.addFlags(268566528);
        intent.putExtra("appWidgetId", i);
        // The request code is the widget id, which keeps each widget's click intent separate.
        remoteViews.setOnClickPendingIntent(2131362869, PendingIntent.getActivity(context, i, intent, 201326592));
        remoteViews.setViewVisibility(2131362413, 8);
        remoteViews.setViewVisibility(2131362749, 8);
        remoteViews.setViewVisibility(2131362523, 8);
        remoteViews.setViewVisibility(2131362113, 8);
        remoteViews.setViewVisibility(2131362516, 0);
        remoteViews.setViewVisibility(2131362129, 8);
        remoteViews.setViewVisibility(2131362480, 8);
        // Resource id 0 clears the image instead of pointing at a drawable.
        remoteViews.setImageViewResource(2131362270, 0);
        appWidgetManager.updateAppWidget(i, remoteViews);
        // The feed query sets images to 1, and the callback is given these same RemoteViews and
        // the widget id.
        NetworkManager.Companion.getInstance(context).getFeeds(MapsKt.linkedMapOf(new Pair[]{new Pair("images", 1)}), false, new FeedWidgetUpdater(remoteViews, appWidgetManager, i, context));
    }
}
