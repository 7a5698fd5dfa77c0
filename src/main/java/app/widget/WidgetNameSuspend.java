/*
 * A coroutine body that downloads the image at a URL and returns it decoded as a Bitmap. It reads
 * no text and works the same way as WidgetImageSuspend, blocking while it reads the connection.
 */
package app.widget;

import android.graphics.BitmapFactory;

import continuations.Continuation;

import core.Unit;

import coroutines.SuspendLambda;

import kotlin.jvm.functions.Function2;

import intrinsics.CoroutineSingletons;

import results.CoroutineLauncher;

import scope.CoroutineScopeType;

import java.net.URL;

public final class WidgetNameSuspend extends SuspendLambda implements Function2 {
    /**
     * The URL string is fetched each time the coroutine runs; a malformed value throws from new
     * URL.
     */
    public final String $url;

    public WidgetNameSuspend(String str, Continuation continuation) {
        super(2, continuation);
        this.$url = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WidgetNameSuspend(this.$url, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((WidgetNameSuspend) create((CoroutineScopeType) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            CoroutineLauncher.throwOnFailure(obj);
            // A response that is not an image decodes to null rather than throwing, so callers
            // must handle a null Bitmap.
            return BitmapFactory.decodeStream(new URL(this.$url).openConnection().getInputStream());
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException leave through sneakyThrow unchanged and
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
