package app.wwd.callbacks;

import android.content.DialogInterface;

import app.analytics.AnalyticsHelper;

import com.belbevia.wwd.MainActivity;
import com.belbevia.wwd.manager.AnalyticManager;

/**
 * Handles the camera/gallery selection in MainActivity's photo source dialog.
 * Launches camera (with permission check) or opens the photo picker.
 */
public final class PhotoSourceDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    /**
     * When set, the chosen source is logged as an analytics event before launching.
     */
    public final boolean tracked;

    public PhotoSourceDialogListener(boolean tracked, MainActivity activity) {
        this.tracked = tracked;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = MainActivity.DEFAULT_FLAG;
        MainActivity mainActivity = this.activity;
        W7.u_2.q(mainActivity, "this$0");
        boolean tracked = this.tracked;
        // Index 0 is the camera and 1 the gallery; any other index does nothing.
        if (which != 0) {
            if (which == 1) {
                if (tracked) {
                    // The source is logged as "limited" when only selected photos are allowed.
                    AnalyticsHelper.logEvent("from", F.f_2.a(mainActivity, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0 ? "limited" : "album", AnalyticManager.INSTANCE, "done_todo_upload_img");
                }
                f.e_2 launcher = mainActivity.captureLauncher;
                if (launcher == null) {
                    // Throws if the launcher was never registered; it must be set up before this
                    // dialog is shown.
                    W7.u_2.n0("pickMedia");
                    throw null;
                }
                launcher.a(com.bumptech.glide.d_2.c());
            }
        } else {
            if (tracked) {
                AnalyticsHelper.logEvent("from", "camera", AnalyticManager.INSTANCE, "done_todo_upload_img");
            }
            // 0 is PERMISSION_GRANTED; otherwise permission is requested and capture waits for its
            // result.
            if (F.f_2.a(mainActivity, "android.permission.CAMERA") == 0) {
                mainActivity.launchCameraCapture();
            } else {
                f.e_2 launcher2 = mainActivity.permissionLauncher;
                if (launcher2 != null) {
                    launcher2.a("android.permission.CAMERA");
                } else {
                    W7.u_2.n0("requestCameraPermissionLauncher");
                    throw null;
                }
            }
        }
    }
}
