/*
 * A coroutine body that puts one bitmap into the main image view of RemoteViews supplied by the
 * caller and pushes them to one widget. Because those RemoteViews are shared with the caller,
 * everything already set on them is sent again along with the new image.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.belbevia.wwd.R;

import continuations.Continuation;

import core.Unit;

import coroutines.SuspendLambda;

import kotlin.jvm.functions.Function2;

import intrinsics.CoroutineSingletons;

import results.CoroutineLauncher;

import scope.CoroutineScopeType;

public final class WidgetBitmapSuspend extends SuspendLambda implements Function2 {
    public final Bitmap $bitmap;
    public final AppWidgetManager $manager;
    public final RemoteViews $views;
    public final int $widgetId;

    public WidgetBitmapSuspend(Bitmap bitmap, RemoteViews remoteViews, AppWidgetManager appWidgetManager, int i, Continuation continuation) {
        super(2, continuation);
        this.$bitmap = bitmap;
        this.$views = remoteViews;
        this.$manager = appWidgetManager;
        this.$widgetId = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WidgetBitmapSuspend(this.$bitmap, this.$views, this.$manager, this.$widgetId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create makes a fresh instance for the given continuation, which then runs with Unit as
        // input.
        return ((WidgetBitmapSuspend) create((CoroutineScopeType) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure that the coroutine was resumed with.
        CoroutineLauncher.throwOnFailure(obj);
        Bitmap bitmap = this.$bitmap;
        // A null bitmap skips both the image and the widget update, so the widget stays as it was.
        if (bitmap != null) {
            this.$views.setImageViewBitmap(R.id.mainImageView, bitmap);
            this.$manager.updateAppWidget(this.$widgetId, this.$views);
        }
        return Unit.INSTANCE;
    }
}
