/*
 * Handles the three taps on the welcome dialog, each of which closes it by popping the parent
 * fragment manager's back stack. Code 0 is wired to the close button and 1 to the background
 * container, and both only close. Any other value, used for the action button, also opens the
 * friend-management screen on the host activity.
 */
package app.friends;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.belbevia.wwd.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class NavClickListener implements View.OnClickListener {
    public final int action;
    public final WelcomeFragment fragment;

    public NavClickListener(WelcomeFragment welcomeFragment, int i) {
        this.action = i;
        this.fragment = welcomeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                WelcomeFragment welcomeFragment = this.fragment;
                int i = WelcomeFragment.INIT_FLAG;
                Intrinsics.checkNotNullParameter(welcomeFragment, "this$0");
                welcomeFragment.getParentFragmentManager().popBackStack();
                return;
            }
            case 1: {
                WelcomeFragment welcomeFragment = this.fragment;
                int i = WelcomeFragment.INIT_FLAG;
                Intrinsics.checkNotNullParameter(welcomeFragment, "this$0");
                welcomeFragment.getParentFragmentManager().popBackStack();
                return;
            }
            default: {
                WelcomeFragment welcomeFragment = this.fragment;
                int i = WelcomeFragment.INIT_FLAG;
                Intrinsics.checkNotNullParameter(welcomeFragment, "this$0");
                welcomeFragment.getParentFragmentManager().popBackStack();
                // The activity is read after the pop request; if it is null or is not a
                // MainActivity, the dialog just closes and nothing else is shown.
                FragmentActivity activity = welcomeFragment.getActivity();
                MainActivity mainActivity;
                if (activity instanceof MainActivity) {
                    mainActivity = (MainActivity) activity;
                } else {
                    mainActivity = null;
                }
                if (mainActivity != null) {
                    // The two boolean flags are passed through unchanged; their effect is decided
                    // by MainActivity.
                    MainActivity.showManageFriends(mainActivity, false, true);
                }
                return;
            }
        }
    }
}
