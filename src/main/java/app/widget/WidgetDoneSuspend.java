/*
 * A coroutine body that sets a bitmap into an image view the caller chooses, on shared
 * RemoteViews, and pushes them to one widget. Unlike WidgetBitmapSuspend, it takes the target view
 * id as a parameter; every earlier change on the same RemoteViews is sent again with it.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

public final class WidgetDoneSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap $bitmap;
    /**
     * Id of the target ImageView within the layout the RemoteViews were built from.
     */
    public final int $imageViewId;
    public final AppWidgetManager $manager;
    public final RemoteViews $views;
    public final int $widgetId;

    public WidgetDoneSuspend(Bitmap bitmap, RemoteViews remoteViews, int imageViewId, AppWidgetManager appWidgetManager, int widgetId, Continuation continuation) {
        super(2, continuation);
        this.$bitmap = bitmap;
        this.$views = remoteViews;
        this.$imageViewId = imageViewId;
        this.$manager = appWidgetManager;
        this.$widgetId = widgetId;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a new instance carrying the same captured values.
        return new WidgetDoneSuspend(this.$bitmap, this.$views, this.$imageViewId, this.$manager, this.$widgetId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((WidgetDoneSuspend) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Bitmap bitmap = this.$bitmap;
        // A null bitmap means no change: neither the view nor the widget is updated.
        if (bitmap != null) {
            this.$views.setImageViewBitmap(this.$imageViewId, bitmap);
            this.$manager.updateAppWidget(this.$widgetId, this.$views);
        }
        return Unit.INSTANCE;
    }
}
