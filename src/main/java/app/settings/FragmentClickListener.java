/*
 * Click handler for an EditProfileFragment that picks its behaviour from the action code fixed at
 * construction. Code 0 pops the fragment's parent back stack. Any other value asks a MainActivity
 * host to show its image source dialog, passing an s_2 callback built from the fragment.
 */
package app.settings;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import b0.s_2;

import com.belbevia.wwd.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentClickListener implements View.OnClickListener {
    public final int action;
    public final EditProfileFragment owner;

    public FragmentClickListener(EditProfileFragment editProfileFragment, int i) {
        this.action = i;
        this.owner = editProfileFragment;
    }

    @Override
    public final void onClick(View view) {
        EditProfileFragment editProfileFragment = this.owner;
        // Only 0 has its own case; every other action value falls through to the default branch.
        switch (this.action) {
            case 0: {
                int i = EditProfileFragment.defaultIndex;
                // checkNotNullParameter throws if the owner is null, before any navigation
                // happens.
                Intrinsics.checkNotNullParameter(editProfileFragment, "this$0");
                editProfileFragment.getParentFragmentManager().popBackStack();
                break;
            }
            default: {
                int i2 = EditProfileFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(editProfileFragment, "this$0");
                FragmentActivity activity = editProfileFragment.getActivity();
                // When the host is not a MainActivity the cast yields null and the click does
                // nothing.
                MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                if (mainActivity != null) {
                    s_2 callback = new s_2(editProfileFragment, 14);
                    int defaultIndex = MainActivity.DEFAULT_FLAG;
                    mainActivity.showImageSourceDialog(callback, false);
                }
                break;
            }
        }
    }
}
