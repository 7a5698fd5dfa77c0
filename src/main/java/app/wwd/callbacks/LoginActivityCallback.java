/*
 * Receives the results of LoginActivity's activity-result launchers, and kind says which launcher
 * an instance serves and how its result is cast. One kind toggles the welcome sign-up view, the
 * permission kinds open the camera or a gallery picker, and the image kinds decode a Uri into a
 * Bitmap through FragmentUtils. The decoded bitmap goes to the one-shot function in
 * activity.stateHolder, which is then cleared. The activity fields read here (stateHolder,
 * photoUri, pickImageLauncher) must be set by the activity before the matching launcher fires.
 */
package app.wwd.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentManager;

import b0.s_2;
import app.photo.GalleryFragment;
import utils.FragmentUtils;

import com.belbevia.wwd.LoginActivity;

/**
 * Callback for LoginActivity's activity-result launchers.
 */
public final class LoginActivityCallback implements ActivityResultCallback {
    /**
     * Fixes the expected result type; if it does not match the launcher's result, the cast in the
     * branch throws ClassCastException.
     */
    public final int kind;
    public final LoginActivity activity;

    public LoginActivityCallback(LoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (kind) {
            // Kind 0 expects a Boolean and passes its value straight through as the sign-up
            // toggle.
            case 0: {
                Boolean proceed = (Boolean) result;
                if (proceed) {
                    activity.toggleWelcomeSignup(true);
                } else {
                    activity.toggleWelcomeSignup(false);
                }
                return;
            }
            case 1: {
                // Kind 1 treats the Boolean as a permission answer, and a denial does nothing.
                Boolean granted = (Boolean) result;
                if (granted) {
                    activity.launchCamera();
                    return;
                }
                return;
            }
            case 2: {
                // Kind 2 expects a Uri that is null when nothing was picked; in that case
                // stateHolder stays in place for a later result.
                Uri uri = (Uri) result;
                if (uri != null) {
                    ContentResolver resolver = activity.getContentResolver();
                    Intrinsics.checkNotNullExpressionValue(resolver, "getContentResolver(...)");
                    Bitmap bitmap = FragmentUtils.loadBitmapFromUri(resolver, uri);
                    if (bitmap != null) {
                        // stateHolder is used once: it is invoked if set and cleared either way,
                        // but only after decoding produced a bitmap, so a failed decode keeps the
                        // pending callback.
                        Function1 callback = activity.stateHolder;
                        if (callback != null) {
                            callback.invoke(bitmap);
                        }
                        activity.stateHolder = null;
                    }
                }
                return;
            }
            case 3: {
                Boolean granted = (Boolean) result;
                if (granted) {
                    // Kind 3 follows a media permission request; if it is granted, a system pick
                    // intent for external images is launched through pickImageLauncher.
                    Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    ActivityResultLauncher launcher = activity.pickImageLauncher;
                    // An unset launcher raises Kotlin's uninitialized-property exception rather
                    // than a plain NullPointerException; the throw after it only tells the
                    // compiler the branch does not continue.
                    if (launcher == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pickImageLauncher");
                        throw null;
                    }
                    launcher.launch(intent);
                } else if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0) {
                    GalleryFragment fragment = new GalleryFragment();
                    fragment.scope = new s_2(activity, 7);
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
                    FragmentUtils.showDialogFragment(fragmentManager, fragment, "LimitedPhotoSelector", true);
                }
                return;
            }
            case 4: {
                // Kind 4 follows a camera capture: the Boolean says whether the photo was saved,
                // and the image is read back from the photoUri the activity set before launching.
                Boolean success = (Boolean) result;
                if (success) {
                    Uri uri = activity.photoUri;
                    if (uri != null) {
                        ContentResolver resolver = activity.getContentResolver();
                        Intrinsics.checkNotNullExpressionValue(resolver, "getContentResolver(...)");
                        Bitmap bitmap = FragmentUtils.loadBitmapFromUri(resolver, uri);
                        if (bitmap != null) {
                            Function1 callback = activity.stateHolder;
                            if (callback != null) {
                                callback.invoke(bitmap);
                            }
                            activity.stateHolder = null;
                            // photoUri is cleared along with stateHolder, so the next capture
                            // needs a fresh Uri; a failed decode leaves both set.
                            activity.photoUri = null;
                        }
                    }
                }
                return;
            }
            default: {
                // The default kind expects an ActivityResult; -1 is Activity.RESULT_OK, so
                // cancelled results are ignored, and the image Uri comes from the returned
                // Intent's data, which may be absent.
                ActivityResult aResult = (ActivityResult) result;
                if (aResult.getResultCode() == -1) {
                    Intent data = aResult.getData();
                    Uri uri = data != null ? data.getData() : null;
                    if (uri != null) {
                        ContentResolver resolver = activity.getContentResolver();
                        Intrinsics.checkNotNullExpressionValue(resolver, "getContentResolver(...)");
                        Bitmap bitmap = FragmentUtils.loadBitmapFromUri(resolver, uri);
                        if (bitmap != null) {
                            Function1 callback = activity.stateHolder;
                            if (callback != null) {
                                callback.invoke(bitmap);
                            }
                            activity.stateHolder = null;
                        }
                    }
                }
                return;
            }
        }
    }
}
