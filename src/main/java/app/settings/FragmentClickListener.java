package app.settings;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.lambdas.SwitchLambda;

import com.belbevia.wwd.MainActivity;

/**
 * One click listener class whose action code picks the behaviour.
 */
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
        switch (this.action) {
            case 0: {
                int i = EditProfileFragment.defaultIndex;
                W7.u_2.q(editProfileFragment, "this$0");
                // Action 0 pops the back stack.
                editProfileFragment.getParentFragmentManager().N();
                break;
            }
            // Any other action opens the image source dialog, but only when hosted by
            // MainActivity.
            default: {
                int i2 = EditProfileFragment.defaultIndex;
                W7.u_2.q(editProfileFragment, "this$0");
                FragmentActivity activity = editProfileFragment.getActivity();
                MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                if (mainActivity != null) {
                    SwitchLambda callback = new SwitchLambda(editProfileFragment, 14);
                    int defaultIndex = MainActivity.DEFAULT_INDEX;
                    // The false argument is passed on to showImageSourceDialog unchanged.
                    mainActivity.showImageSourceDialog(callback, false);
                }
                break;
            }
        }
    }
}
