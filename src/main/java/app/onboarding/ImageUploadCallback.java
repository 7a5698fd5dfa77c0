/*
 * Receives the result of an image upload. On success it turns the returned path into an image URL,
 * stores it on the owning profile screen and hands it to a follow-up callback; on failure it shows
 * a short toast. The mode decides which screen type the target is cast to, so the mode and the
 * fragment passed in must match, or the cast throws ClassCastException.
 */
package app.onboarding;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.settings.EditProfileFragment;

import com.belbevia.wwd.manager.ResponseData;

import kotlin.Unit;

import utils.FragmentUtils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

public final class ImageUploadCallback extends Lambda implements Function2 {
    /**
     * 0 means the target is a ProfileFragment; any other value means an EditProfileFragment.
     */
    public final int mode;
    public final Fragment target;
    public final Function1 callback;
    public final Context context;

    public final void handleUploadResult(String str, boolean z) {
        switch (mode) {
            case 0:
                // Success needs both the no-error flag and a non-null path; if either is missing,
                // the failure toast is shown instead.
                if (z && str != null) {
                    Function1 function1 = this.callback;
                    // The assignment stores the URL on the fragment and passes that same value to
                    // the callback, so the field is already set when the callback runs.
                    function1.invoke(((ProfileFragment) this.target).profileUrl = FragmentUtils.toImageUrl(str));
                    return;
                }
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this.context, "Failed to upload image", 0).show();
                return;
            default:
                if (z && str != null) {
                    Function1 function1 = this.callback;
                    function1.invoke(((EditProfileFragment) this.target).pictureUrl = FragmentUtils.toImageUrl(str));
                    return;
                }
                Toast.makeText(this.context, "Failed to upload image", 0).show();
                return;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Arguments arrive as the upload's (response, error): no error is success, and the
        // response's data is the uploaded image's path.
        Object data = obj != null ? ((ResponseData) obj).getData() : null;
        // A response whose data is not a String is treated the same as a failed upload.
        handleUploadResult(data instanceof String ? (String) data : null, obj2 == null);
        return Unit.INSTANCE;
    }

    public ImageUploadCallback(Fragment fragment, Function1 function1, Context context, int i) {
        super(2);
        mode = i;
        target = fragment;
        callback = function1;
        this.context = context;
    }
}
