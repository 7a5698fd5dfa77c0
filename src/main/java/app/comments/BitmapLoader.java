/*
 * Downloads an image from a url inside a Kotlin coroutine body and decodes it to a Bitmap,
 * yielding null instead of throwing when anything fails. create copies the url into a fresh
 * instance bound to a new continuation, and invoke runs that instance's invokeSuspend directly.
 */
package app.comments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import java.io.InputStream;
import java.net.URL;

public final class BitmapLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String url;

    @Override
    public final Object invokeSuspend(Object r9) {
        Bitmap bitmap;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result; otherwise the argument is
        // ignored.
        ResultKt.throwOnFailure(r9);
        try {
            // A bad url or a network error throws and lands in the catch, while decodeStream
            // itself returns null for data it cannot decode.
            InputStream openStream = new URL(this.url).openStream();
            bitmap = BitmapFactory.decodeStream(openStream);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    public BitmapLoader(String str, Continuation continuation) {
        super(2, continuation);
        this.url = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BitmapLoader(this.url, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BitmapLoader) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
