/*
 * Click handler for two profile-screen buttons, told apart by an action code. Code 0 either
 * confirms logout or goes back, and any other code uploads the profile with the stored context.
 */
package app.onboarding;

import android.content.Context;
import android.view.View;

import app.wwd.callbacks.DialogDismissListener;
import kotlin.jvm.internal.Intrinsics;
import utils.FragmentUtils;
import app.dialog.LogoutListener;

public final class LogoutClickListener implements View.OnClickListener {

    public final int action;
    public final Context context;
    public final ProfileFragment fragment;

    public LogoutClickListener(ProfileFragment profileFragment, Context context, int i) {
        this.action = i;
        this.fragment = profileFragment;
        this.context = context;
    }

    @Override
    public final void onClick(View it) {
        int defaultCode;
        int i = this.action;
        Context context = this.context;
        ProfileFragment profileFragment = this.fragment;
        switch (i) {
            case 0:
                defaultCode = ProfileFragment.defaultCode;
                Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                Intrinsics.checkNotNullParameter(context, "$context");
                // When this fragment is the only one in its parent manager there is nothing to
                // pop, so logout is offered through a confirmation dialog; otherwise the tap just
                // pops the back stack.
                if (profileFragment.getParentFragmentManager().getFragments().size() == 1) {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
                    builder.setTitle(FragmentUtils.getString("alert_logout_title", context));
                    builder.setMessage(FragmentUtils.getString("alert_logout_desc", context));
                    // The positive button passes the fragment to LogoutListener with code 5; the
                    // negative one only gets a DialogDismissListener.
                    builder.setPositiveButton(
                            FragmentUtils.getString("logout", context),
                            new LogoutListener(profileFragment, 5)
                    );
                    builder.setNegativeButton(FragmentUtils.getString("cancel", context),
                            new DialogDismissListener(7)
                    );
                    builder.create().show();
                } else {
                    profileFragment.getParentFragmentManager().popBackStack();
                }
                break;
            default:
                defaultCode = ProfileFragment.defaultCode;
                Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                Intrinsics.checkNotNullParameter(context, "$context");
                // This is the same call LogoutCoroutine makes.
                profileFragment.uploadProfile(context);
                break;
        }
    }
}
