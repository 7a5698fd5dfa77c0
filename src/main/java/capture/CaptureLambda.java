package capture;

import android.content.Context;
import android.graphics.Bitmap;

import app.wwd.callbacks.ImageUploadCoroutine;

import com.belbevia.wwd.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Receives the done photo MainActivity's camera or gallery gives back for a to-do (kind 3): the
 * loading dialog shows while the photo is saved and uploaded off the main thread.
 */
public final class CaptureLambda implements Function1<Object, Unit> {
    public final MainActivity activity;
    public final Context context;
    public final String todoId;
    public final int kind;

    public CaptureLambda(MainActivity activity, Context context, String todoId, int kind) {
        this.activity = activity;
        this.context = context;
        this.todoId = todoId;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object bitmap) {
        // The dialog is shown before the launch. This method does not close it.
        activity.showLoadingDialog(activity);
        // A fresh scope on the IO dispatcher is tied to no lifecycle, so the upload keeps running
        // if the activity finishes. The argument must be a Bitmap, or the cast throws before
        // anything is launched.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new ImageUploadCoroutine(context, (Bitmap) bitmap, activity, todoId, null));
        return Unit.INSTANCE;
    }
}
