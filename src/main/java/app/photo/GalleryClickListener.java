/*
 * Turns a button click into one of two gallery actions, chosen by the action code fixed at
 * construction. Code 0 pops the parent fragment manager's back stack, and any other code launches
 * the fragment's permission request for reading images. GalleryFragment creates one instance per
 * button in onCreateView, after it has assigned requestPermissionLauncher, which the non-zero
 * branch reads.
 */
package app.photo;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.result.ActivityResultLauncher;

import android.view.View;

public final class GalleryClickListener implements View.OnClickListener {
    public final int action;
    public final GalleryFragment fragment;

    public GalleryClickListener(GalleryFragment binding, int action) {
        this.action = action;
        this.fragment = binding;
    }

    @Override
    public final void onClick(View it) {
        int action = this.action;
        GalleryFragment fragmentMainUsers = this.fragment;
        switch (action) {
            case 0: {
                int zero = GalleryFragment.ZERO;
                Intrinsics.checkNotNullParameter(fragmentMainUsers, "this$0");
                fragmentMainUsers.getParentFragmentManager().popBackStack();
                return;
            }
            default: {
                int zero = GalleryFragment.ZERO;
                Intrinsics.checkNotNullParameter(fragmentMainUsers, "this$0");
                ActivityResultLauncher launcher = fragmentMainUsers.requestPermissionLauncher;
                // The launcher is assigned only in GalleryFragment.onCreateView, so a click before
                // that throws the uninitialized-property exception.
                if (launcher == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("requestPermissionLauncher");
                    throw null;
                }
                launcher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES"});
                return;
            }
        }
    }
}
