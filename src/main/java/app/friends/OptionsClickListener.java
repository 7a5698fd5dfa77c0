/*
 * Click handler for MissionInfoFragment, chosen by action. 0 closes the fragment; 1, 2 and 3 call
 * handleRewardClick with -1, 0 and 1; any other value calls it with 2.
 */
package app.friends;

import android.view.View;

public final class OptionsClickListener implements View.OnClickListener {
    public final int action;
    public final MissionInfoFragment fragment;

    public OptionsClickListener(MissionInfoFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int currentAction = this.action;
        MissionInfoFragment fragment = this.fragment;
        switch (currentAction) {
            case 0:
                int closeIndex = MissionInfoFragment.ZERO_INDEX;
                fragment.close();
                break;
            case 1:
                int firstIndex = MissionInfoFragment.ZERO_INDEX;
                fragment.handleRewardClick(-1);
                break;
            case 2:
                int secondIndex = MissionInfoFragment.ZERO_INDEX;
                fragment.handleRewardClick(0);
                break;
            case 3:
                int thirdIndex = MissionInfoFragment.ZERO_INDEX;
                fragment.handleRewardClick(1);
                break;
            default:
                // Every action from 4 upward, and any negative one, lands here; action 4, for
                // example, gives handleRewardClick(2).
                int defaultIndex = MissionInfoFragment.ZERO_INDEX;
                fragment.handleRewardClick(2);
                break;
        }
    }
}
