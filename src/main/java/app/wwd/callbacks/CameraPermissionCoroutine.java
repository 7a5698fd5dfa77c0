package app.wwd.callbacks;

import android.content.Context;

import com.belbevia.wwd.MainActivity;

import activityresult.PermissionRequestLauncher;

import capture.CaptureLambda;

import core.UnitValue;

import coroutinestate.SuspendMarker;

import coroutinesupport.SuspendContinuation;

import functions.TwoArgFunction;

import kotlinsupport.KotlinHelpers;

import permissions.PermissionUtils;

import scopes.Scope;

import shared.CoroutineHelpers;

import suspendsupport.SuspendBlock;

public final class CameraPermissionCoroutine extends SuspendBlock implements TwoArgFunction {
    public final MainActivity activity;
    public final Context context;
    public final String label;

    public CameraPermissionCoroutine(MainActivity mainActivity, Context context, String str, SuspendContinuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
        this.context = context;
        this.label = str;
    }

    /**
     * Runs once without suspending and always returns UnitValue.
     */
    public final Object invokeSuspend(Object obj) {
        SuspendMarker coroutineSingletons = SuspendMarker.COROUTINE_SUSPENDED;
        CoroutineHelpers.throwOnFailure(obj);
        Context context = this.context;
        MainActivity mainActivity = this.activity;
        String str = this.label;
        // The callback is stored before the permission check, so it is already in place whether
        // the camera opens now or after the grant.
        mainActivity.cameraCallback = new CaptureLambda(mainActivity, context, str, 3);
        // A result of 0 means the permission is already granted.
        if (PermissionUtils.check(mainActivity, "android.permission.CAMERA") == 0) {
            mainActivity.launchCameraCapture();
        } else {
            PermissionRequestLauncher permissionRequestLauncher = mainActivity.permissionLauncher;
            if (permissionRequestLauncher != null) {
                permissionRequestLauncher.launch("android.permission.CAMERA");
            } else {
                // Throws if the permission launcher was never set, instead of silently skipping
                // the request.
                KotlinHelpers.throwUninitializedPropertyAccessException("requestCameraPermissionLauncher");
                throw null;
            }
        }
        return UnitValue.INSTANCE;
    }

    public final SuspendContinuation create(Object obj, SuspendContinuation continuation) {
        Context context = this.context;
        String str = this.label;
        return new CameraPermissionCoroutine(this.activity, context, str, continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((CameraPermissionCoroutine) create((Scope) obj, (SuspendContinuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }
}
