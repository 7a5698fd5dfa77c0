/*
 * Handles clicks for FeedsFragment, with actionType choosing the behaviour for each listener
 * instance. Type 0 toggles the viewer's reaction to the item at the fragment's current position: a
 * selected button deletes the stored reaction through NetworkManager, and an unselected one logs
 * an analytics event and sends a reaction through the fragment.
 */
package app.comments;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.belbevia.wwd.manager.AnalyticManager;
import com.belbevia.wwd.manager.NetworkManager;
import com.belbevia.wwd.manager.TodoItem;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import E7.MainScreenBinding;

public final class ReactionClickListener implements View.OnClickListener {
    public final int actionType;
    public final FeedsFragment owner;

    public ReactionClickListener(FeedsFragment owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int actionType = this.actionType;
        FeedsFragment owner = this.owner;
        // Action 0 toggles the reaction. Every other value only pops the parent fragment
        // manager.
        switch (actionType) {
            case 0: {
                int requestCode = FeedsFragment.REQUEST_CODE;
                MainScreenBinding binding = owner.binding;
                boolean isSelected = ((ImageButton) binding.reactionButton).isSelected();
                // Deletion is requested only when the current item, its id and the fragment's own
                // reaction id are all present; otherwise nothing is sent.
                if (isSelected) {
                    TodoItem item = (TodoItem) owner.getItems().get(owner.getPosition());
                    if (item != null && item.getId() != null && owner.getMyReaction() != null) {
                        NetworkManager.Companion companion = NetworkManager.Companion;
                        Context requireContext = owner.requireContext();
                        NetworkManager instance = companion.getInstance(requireContext);
                        String id = item.getId();
                        String reactionId = owner.getMyReaction();
                        instance.deleteReaction(id, reactionId, new DeleteReactionCallback(item, owner));
                    }
                } else {
                    AnalyticManager.INSTANCE.logEvent("interaction_send",
                            MapsKt.mapOf(TuplesKt.to("action", "reaction")));
                    owner.sendReaction();
                }
                // The button is flipped at once, before any network result and even when the
                // delete was skipped, so it shows the intended state rather than a confirmed one.
                MainScreenBinding currentBinding = owner.binding;
                ((ImageButton) currentBinding.reactionButton).setSelected(!isSelected);
                return;
            }
            default: {
                int requestCode = FeedsFragment.REQUEST_CODE;
                owner.getParentFragmentManager().popBackStack();
                return;
            }
        }
    }
}
