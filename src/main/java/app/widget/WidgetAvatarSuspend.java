/*
 * A coroutine body that shows two profile images and two user names in the feed widget layout. It
 * keeps every value it needs in captured fields; create copies them into a new instance for each
 * start, and invokeSuspend runs straight through with no suspension point. It builds a new
 * RemoteViews instead of reusing one, and updateAppWidget replaces the widget's whole layout, so
 * views not set here show the layout's defaults.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.belbevia.wwd.R;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

public final class WidgetAvatarSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int $firstImageResId;
    public final Bitmap $firstProfileBitmap;
    public final String $firstUsername;
    public final Context $context;
    public final int $secondImageResId;
    public final Bitmap $secondProfileBitmap;
    public final String $secondUsername;
    public final int $widgetId;

    /**
     * The caller supplies the two image view ids, while the name and visibility targets are fixed
     * ids in this layout.
     */
    public WidgetAvatarSuspend(Context context, int firstImageResId, Bitmap firstProfileBitmap, int secondImageResId, Bitmap secondProfileBitmap, String firstUsername, String secondUsername, int widgetId, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$firstImageResId = firstImageResId;
        this.$firstProfileBitmap = firstProfileBitmap;
        this.$secondImageResId = secondImageResId;
        this.$secondProfileBitmap = secondProfileBitmap;
        this.$firstUsername = firstUsername;
        this.$secondUsername = secondUsername;
        this.$widgetId = widgetId;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WidgetAvatarSuspend(this.$context, this.$firstImageResId, this.$firstProfileBitmap, this.$secondImageResId, this.$secondProfileBitmap, this.$firstUsername, this.$secondUsername, this.$widgetId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Starting the coroutine creates a fresh instance bound to the given continuation and runs
        // it with Unit as input.
        return ((WidgetAvatarSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any view is touched.
        ResultKt.throwOnFailure(obj);
        AppWidgetManager instance = AppWidgetManager.getInstance(this.$context);
        RemoteViews remoteViews = new RemoteViews(this.$context.getPackageName(), R.layout.layout_feed_widget_2);
        remoteViews.setImageViewBitmap(this.$firstImageResId, this.$firstProfileBitmap);
        remoteViews.setViewVisibility(2131362480, 0);
        remoteViews.setImageViewBitmap(this.$secondImageResId, this.$secondProfileBitmap);
        remoteViews.setViewVisibility(2131362835, 0);
        remoteViews.setTextViewText(2131362835, this.$firstUsername);
        remoteViews.setViewVisibility(2131362749, 0);
        remoteViews.setTextViewText(2131362749, this.$secondUsername);
        // This is the view the loading state switched on, and the views it switched off are
        // switched on here, so the widget leaves the loading state.
        remoteViews.setViewVisibility(2131362516, 8);
        remoteViews.setViewVisibility(2131362413, 0);
        remoteViews.setViewVisibility(2131362523, 0);
        // The AppWidgetManager is looked up from the captured context at run time rather than
        // passed in.
        instance.updateAppWidget(this.$widgetId, remoteViews);
        return Unit.INSTANCE;
    }
}
