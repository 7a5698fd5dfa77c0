/*
 * Coroutine body that sets up and starts a camera capture from the main activity. It first
 * installs a CaptureLambda callback on the activity, built from the stored context and label. It
 * then checks the camera permission: a result of 0 starts capture at once, and any other result
 * makes the activity's permission launcher request the camera permission. The body has no
 * suspension point, so one invokeSuspend call does all the work and returns Unit.
 */
package app.wwd.callbacks;

import android.content.Context;

import com.belbevia.wwd.MainActivity;

import androidx.activity.result.ActivityResultLauncher;

import capture.CaptureLambda;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CameraPermissionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final Context context;
    public final String label;

    public CameraPermissionCoroutine(MainActivity mainActivity, Context context, String str, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
        this.context = context;
        this.label = str;
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Context context = this.context;
        MainActivity mainActivity = this.activity;
        String str = this.label;
        // The callback is set before either branch, so it is already on the activity whether
        // capture starts now or the permission request is launched.
        mainActivity.imageSelectedCallback = new CaptureLambda(mainActivity, context, str, 3);
        if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.CAMERA") == 0) {
            mainActivity.launchCameraCapture();
        } else {
            ActivityResultLauncher<String> permissionRequestLauncher = mainActivity.requestCameraPermissionLauncher;
            if (permissionRequestLauncher != null) {
                permissionRequestLauncher.launch("android.permission.CAMERA");
            } else {
                // A launcher that is still null means the lateinit property was never initialised,
                // so Kotlin's uninitialized-property exception is raised instead of requesting.
                Intrinsics.throwUninitializedPropertyAccessException("requestCameraPermissionLauncher");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Builds a fresh instance bound to the new continuation; the scope argument is not used.
     */
    public final Continuation create(Object obj, Continuation continuation) {
        Context context = this.context;
        String str = this.label;
        return new CameraPermissionCoroutine(this.activity, context, str, continuation);
    }

    /**
     * Entry point used by coroutine builders: it creates a new instance and runs its body at once
     * with Unit as the resume value.
     */
    public final Object invoke(Object obj, Object obj2) {
        return ((CameraPermissionCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
