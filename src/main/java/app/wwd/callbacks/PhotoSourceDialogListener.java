/*
 * Handles the two choices in MainActivity's photo-source dialog: index 0 takes a picture and index
 * 1 opens the system photo picker limited to images, while other indices do nothing. When tracked
 * is true, each choice is first logged to AnalyticManager as "done_todo_upload_img" with a "from"
 * value. The launchers used here are MainActivity fields and must be registered before the dialog
 * is clicked.
 */
package app.wwd.callbacks;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.PickVisualMediaRequestKt;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

import androidx.activity.result.ActivityResultLauncher;

import com.belbevia.wwd.MainActivity;
import com.belbevia.wwd.manager.AnalyticManager;

/**
 * Handles the camera/gallery selection in MainActivity's photo source dialog.
 * Launches camera (with permission check) or opens the photo picker.
 */
public final class PhotoSourceDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final boolean tracked;

    public PhotoSourceDialogListener(boolean tracked, MainActivity activity) {
        this.tracked = tracked;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = MainActivity.DEFAULT_FLAG;
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        boolean tracked = this.tracked;
        // which is the index of the tapped dialog item.
        if (which != 0) {
            if (which == 1) {
                if (tracked) {
                    // The "from" value is "limited" when the partial media-selection permission is
                    // granted and "album" otherwise; both lead to the same picker below.
                    AnalyticManager.INSTANCE.logEvent("done_todo_upload_img", MapsKt.mapOf(TuplesKt.to("from", ContextCompat.checkSelfPermission(mainActivity, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0 ? "limited" : "album")));
                }
                ActivityResultLauncher<PickVisualMediaRequest> launcher = mainActivity.pickMedia;
                if (launcher == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pickMedia");
                    throw null;
                }
                // ImageOnly limits the photo picker to images; the picked result goes to whatever
                // callback MainActivity registered for pickMedia.
                launcher.launch(PickVisualMediaRequestKt.PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE));
            }
        } else {
            if (tracked) {
                AnalyticManager.INSTANCE.logEvent("done_todo_upload_img", MapsKt.mapOf(TuplesKt.to("from", "camera")));
            }
            // If CAMERA is already granted, the capture starts at once; otherwise the permission
            // request is launched, and any later capture depends on that launcher's callback.
            if (ContextCompat.checkSelfPermission(mainActivity, "android.permission.CAMERA") == 0) {
                mainActivity.launchCameraCapture();
            } else {
                ActivityResultLauncher<String> launcher2 = mainActivity.requestCameraPermissionLauncher;
                if (launcher2 != null) {
                    launcher2.launch("android.permission.CAMERA");
                } else {
                    // As with pickMedia, an unset launcher throws Kotlin's uninitialized-property
                    // exception.
                    Intrinsics.throwUninitializedPropertyAccessException("requestCameraPermissionLauncher");
                    throw null;
                }
            }
        }
    }
}
