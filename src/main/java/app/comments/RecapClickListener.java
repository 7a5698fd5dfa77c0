/*
 * Handles the recap screen's tap targets by action. Action 0 leaves the screen by popping the
 * parent back stack. Any other value pauses playback and opens the recap selector. The selector is
 * seeded from the recap's current lists and reports back through a RecapLoadCallback in action 1,
 * which plays a new video or resumes the paused one.
 */
package app.comments;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belbevia.wwd.MainActivity;

import kotlin.collections.CollectionsKt;

import utils.FragmentUtils;

import java.util.List;

public final class RecapClickListener implements View.OnClickListener {
    public final int action;
    public final RecapFragment fragment;

    public RecapClickListener(RecapFragment recapFragment, int action) {
        this.action = action;
        this.fragment = recapFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        RecapFragment recapFragment = this.fragment;
        switch (action) {
            case 0:
                recapFragment.getParentFragmentManager().popBackStack();
                return;
            default:
                // Paused first so playback does not continue under the selector; RecapLoadCallback
                // action 1 resumes it when no new file comes back.
                recapFragment.pausePlayer();
                FragmentActivity activity = recapFragment.getActivity();
                MainActivity mainActivity;
                if (activity instanceof MainActivity) {
                    mainActivity = (MainActivity) activity;
                } else {
                    mainActivity = null;
                }
                // When the host is not a MainActivity, the player stays paused and no selector
                // opens.
                if (mainActivity != null) {
                    List selected = recapFragment.cachedItems;
                    List all = recapFragment.allItems;
                    RecapLoadCallback recapLoadCallback = new RecapLoadCallback(recapFragment, 1);
                    RecapSelectorFragment recapSelectorFragment = new RecapSelectorFragment();
                    // Copies are handed over, so toggling items inside the selector leaves the
                    // recap's own lists untouched until the callback stores a result.
                    recapSelectorFragment.selectedItems = CollectionsKt.toMutableList(selected);
                    recapSelectorFragment.allItems = CollectionsKt.toMutableList(all);
                    recapSelectorFragment.onConfirm = recapLoadCallback;
                    FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                    FragmentUtils.showFragment(fragmentManager, recapSelectorFragment, "RecapSelector", true);
                }
                return;
        }
    }
}
