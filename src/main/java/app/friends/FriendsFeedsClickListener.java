/*
 * Click handler whose behaviour is chosen by the index given at construction. Index 0 opens the
 * manage-friends screen through MainActivity. Any other index adds a NotificationsFragment under
 * the tag "UserNotifications" through the activity's support fragment manager. Both paths do
 * nothing when the fragment's host is not a MainActivity, which includes getActivity returning
 * null once the fragment is detached.
 */
package app.friends;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.notifications.NotificationsFragment;

import utils.FragmentUtils;

import com.belbevia.wwd.MainActivity;
import com.belbevia.wwd.ui.friends.FriendsFeedsFragment;

public final class FriendsFeedsClickListener implements View.OnClickListener {
    public final int optionIndex;
    public final FriendsFeedsFragment fragment;

    public FriendsFeedsClickListener(FriendsFeedsFragment fragment, int optionIndex) {
        this.optionIndex = optionIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int option = this.optionIndex;
        MainActivity mainActivity = null;
        Fragment currentFragment = this.fragment;
        switch (option) {
            case 0:
                int pageStart = FriendsFeedsFragment.PAGE_START;
                FragmentActivity activity = currentFragment.getActivity();
                if (activity instanceof MainActivity) {
                    mainActivity = (MainActivity) activity;
                }
                if (mainActivity != null) {
                    MainActivity.showManageFriends(mainActivity);
                    break;
                }
                break;
            default:
                int defaultPageStart = FriendsFeedsFragment.PAGE_START;
                FragmentActivity hostActivity = currentFragment.getActivity();
                if (hostActivity instanceof MainActivity) {
                    mainActivity = (MainActivity) hostActivity;
                }
                if (mainActivity != null) {
                    NotificationsFragment notificationsFragment = new NotificationsFragment();
                    FragmentManager supportFragmentManager = mainActivity.getSupportFragmentManager();
                    FragmentUtils.addFragment(supportFragmentManager, notificationsFragment, "UserNotifications", true);
                    break;
                }
                break;
        }
    }
}
