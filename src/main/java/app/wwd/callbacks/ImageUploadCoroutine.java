/*
 * Coroutine body that writes a bitmap to a file and starts an upload for it. When saving gives a
 * file, the body asks the NetworkManager singleton for an upload URL keyed by the file name. It
 * passes an ImageUploadStartCallback holding the activity, context, label and file. The body never
 * suspends and returns Unit.
 */
package app.wwd.callbacks;

import android.content.Context;
import android.graphics.Bitmap;

import com.belbevia.wwd.MainActivity;
import com.belbevia.wwd.manager.NetworkManager;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import utils.FragmentUtils;

import java.io.File;

public final class ImageUploadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final Bitmap bitmap;
    public final MainActivity activity;
    public final String label;

    public ImageUploadCoroutine(Context context, Bitmap bitmap, MainActivity activity, String str, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.bitmap = bitmap;
        this.activity = activity;
        this.label = str;
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Context context = this.context;
        // A null file skips the whole upload step, so a failed save ends the coroutine with no
        // request and no error.
        File saveBitmapToFile = FragmentUtils.saveBitmapToFile(context, this.bitmap, null);
        if (saveBitmapToFile != null) {
            NetworkManager instance = NetworkManager.Companion.getInstance(context);
            String name = saveBitmapToFile.getName();
            // The name is only used as the lookup key for the upload URL, so the server side sees
            // the saved file's own name.
            Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
            instance.getUploadCloudflareUrl(name, new ImageUploadStartCallback(this.activity, context, this.label, saveBitmapToFile));
        }
        return Unit.INSTANCE;
    }

    /**
     * Builds a fresh instance with the same bitmap and targets for the new continuation; the scope
     * argument is not used.
     */
    public final Continuation create(Object obj, Continuation continuation) {
        return new ImageUploadCoroutine(this.context, this.bitmap, this.activity, this.label, continuation);
    }

    /**
     * Creates a new instance and runs its body immediately with Unit as the resume value.
     */
    public final Object invoke(Object obj, Object obj2) {
        return ((ImageUploadCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
