/*
 * Handles taps on the history screen's two header buttons for a HistoryController. Mode 0 pops the
 * back stack of the fragment's parent fragment manager. Any other mode opens a SettingsFragment
 * through the hosting MainActivity's support fragment manager. HistoryController makes one
 * instance per button and chooses the behaviour by the mode it passes in.
 */
package app.obvivan;

import app.settings.SettingsFragment;

import utils.FragmentUtils;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belbevia.wwd.MainActivity;

public final class HistoryClickListener implements View.OnClickListener {
    /**
     * Fixed at construction: 0 means go back, and every other value means open settings.
     */
    public final int mode;
    public final HistoryController owner;

    public HistoryClickListener(HistoryController owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                int i = HistoryController.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Removes the top entry of the manager that holds the history screen, which
                // returns to the previous screen.
                owner.getParentFragmentManager().popBackStack();
                return;
            default:
                int i2 = HistoryController.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                FragmentActivity activity = owner.getActivity();
                // getActivity may be null or another activity type; in either case the tap does
                // nothing.
                MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                if (mainActivity != null) {
                    SettingsFragment settingsFragment = new SettingsFragment();
                    FragmentManager supportFragmentManager = mainActivity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
                    // Settings is shown under the tag "UserSettings".
                    FragmentUtils.showFragment(supportFragmentManager, settingsFragment, "UserSettings", true);
                    return;
                }
                return;
        }
    }
}
