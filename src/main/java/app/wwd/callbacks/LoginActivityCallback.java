package app.wwd.callbacks;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentManager;

import app.lambdas.SwitchLambda;
import app.photo.GalleryFragment;
import app.utils.FragmentUtils;

import com.belbevia.wwd.LoginActivity;

/**
 * Callback for LoginActivity's activity-result launchers.
 */
public final class LoginActivityCallback implements f.b_2 {
    /**
     * The kind picks which launcher result this handles and what type result has.
     */
    public final int kind;
    public final LoginActivity activity;

    public LoginActivityCallback(LoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void c(Object result) {
        switch (kind) {
            case 0: {
                // Unboxing throws on a null result.
                Boolean proceed = (Boolean) result;
                if (proceed) {
                    activity.toggleWelcomeSignup(true);
                } else {
                    activity.toggleWelcomeSignup(false);
                }
                return;
            }
            case 1: {
                Boolean granted = (Boolean) result;
                if (granted) {
                    activity.launchCamera();
                    return;
                }
                return;
            }
            case 2: {
                Uri uri = (Uri) result;
                if (uri != null) {
                    ContentResolver resolver = activity.getContentResolver();
                    W7.u_2.p(resolver, "getContentResolver(...)");
                    Bitmap bitmap = FragmentUtils.loadBitmapFromUri(resolver, uri);
                    if (bitmap != null) {
                        r8.l_2 callback = activity.stateHolder;
                        if (callback != null) {
                            callback.invoke(bitmap);
                        }
                        // The pending callback is cleared only when a bitmap loads; a failed load
                        // keeps it for a retry.
                        activity.stateHolder = null;
                    }
                }
                return;
            }
            case 3: {
                Boolean granted = (Boolean) result;
                // On full access the system picker opens; on limited access the in-app gallery is
                // shown instead; if both are denied nothing happens.
                if (granted) {
                    Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    f.e_2 launcher = activity.pickMediaLauncher;
                    if (launcher == null) {
                        // The launcher must be registered before any permission result arrives;
                        // this throws if it is not.
                        W7.u_2.n0("pickImageLauncher");
                        throw null;
                    }
                    launcher.a(intent);
                } else if (F.f_2.a(activity, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0) {
                    GalleryFragment fragment = new GalleryFragment();
                    fragment.scope = new SwitchLambda(activity, 7);
                    FragmentManager fragmentManager = activity.K.a();
                    W7.u_2.p(fragmentManager, "getSupportFragmentManager(...)");
                    FragmentUtils.showDialogFragment(fragmentManager, fragment, "LimitedPhotoSelector", true);
                }
                return;
            }
            case 4: {
                Boolean success = (Boolean) result;
                if (success) {
                    Uri uri = activity.photoUri;
                    if (uri != null) {
                        ContentResolver resolver = activity.getContentResolver();
                        W7.u_2.p(resolver, "getContentResolver(...)");
                        Bitmap bitmap = FragmentUtils.loadBitmapFromUri(resolver, uri);
                        if (bitmap != null) {
                            r8.l_2 callback = activity.stateHolder;
                            if (callback != null) {
                                callback.invoke(bitmap);
                            }
                            activity.stateHolder = null;
                            // The capture URI is cleared only once a bitmap loads, so a failed
                            // decode keeps the URI.
                            activity.photoUri = null;
                        }
                    }
                }
                return;
            }
            default: {
                f.a_2 aResult = (f.a_2) result;
                // -1 is RESULT_OK; cancelled picks are ignored.
                if (aResult.r == -1) {
                    Intent data = aResult.s;
                    Uri uri = data != null ? data.getData() : null;
                    if (uri != null) {
                        ContentResolver resolver = activity.getContentResolver();
                        W7.u_2.p(resolver, "getContentResolver(...)");
                        Bitmap bitmap = FragmentUtils.loadBitmapFromUri(resolver, uri);
                        if (bitmap != null) {
                            r8.l_2 callback = activity.stateHolder;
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
