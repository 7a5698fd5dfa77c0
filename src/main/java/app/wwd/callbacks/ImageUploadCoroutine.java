package app.wwd.callbacks;

import android.content.Context;
import android.graphics.Bitmap;

import com.belbevia.wwd.MainActivity;
import com.belbevia.wwd.manager.NetworkManager;

import core.UnitValue;

import coroutinestate.SuspendMarker;

import coroutinesupport.SuspendContinuation;

import functions.TwoArgFunction;

import kotlinsupport.KotlinHelpers;

import scopes.Scope;

import shared.CoroutineHelpers;

import suspendsupport.SuspendBlock;

import utils.FragmentUtils;

import java.io.File;

public final class ImageUploadCoroutine extends SuspendBlock implements TwoArgFunction {
    public final Context context;
    public final Bitmap bitmap;
    public final MainActivity activity;
    public final String label;

    public ImageUploadCoroutine(Context context, Bitmap bitmap, MainActivity activity, String str, SuspendContinuation continuation) {
        super(2, continuation);
        this.context = context;
        this.bitmap = bitmap;
        this.activity = activity;
        this.label = str;
    }

    /**
     * Writes the bitmap to a file. When that yields no file, nothing is uploaded and the block
     * still completes with UnitValue.
     */
    public final Object invokeSuspend(Object obj) {
        SuspendMarker coroutineSingletons = SuspendMarker.COROUTINE_SUSPENDED;
        CoroutineHelpers.throwOnFailure(obj);
        Context context = this.context;
        File saveBitmapToFile = FragmentUtils.saveBitmapToFile(context, this.bitmap, null);
        if (saveBitmapToFile != null) {
            NetworkManager instance = NetworkManager.Companion.getInstance(context);
            String name = saveBitmapToFile.getName();
            // Throws if the file has no name, before any network request.
            KotlinHelpers.checkNotNullExpressionValue(name, "getName(...)");
            // Only requests the upload URL here; the upload itself continues in the callback,
            // which also carries the file.
            instance.getUploadCloudflareUrl(name, new ImageUploadStartCallback(this.activity, context, this.label, saveBitmapToFile));
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Builds a fresh block with the same captured values for every launch.
     */
    public final SuspendContinuation create(Object obj, SuspendContinuation continuation) {
        return new ImageUploadCoroutine(this.context, this.bitmap, this.activity, this.label, continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((ImageUploadCoroutine) create((Scope) obj, (SuspendContinuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }
}
