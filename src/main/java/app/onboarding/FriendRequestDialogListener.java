/*
 * Handles a dialog button press by asking the server to change one friendship's status, chosen by
 * the action code fixed at construction: 0 sets "canceled", 1 sets "rejected" and any other code
 * sets "deleted". Code 0 and the default also log an onboarding analytics event. Each request goes
 * through the NetworkManager instance for the fragment's context, with a FriendResponseCallback
 * bound to the user, the fragment and its own code (1, 4 or 2).
 */
package app.onboarding;

import android.content.Context;
import android.content.DialogInterface;

import com.belbevia.wwd.manager.AnalyticManager;
import com.belbevia.wwd.manager.NetworkManager;
import com.belbevia.wwd.manager.User;

import kotlin.jvm.internal.Intrinsics;
import java.util.Collections;

public final class FriendRequestDialogListener implements DialogInterface.OnClickListener {

    /**
     * user is typed Object, but every branch casts it to User, so it must be one.
     */
    public final int action;
    public final InviteFriendFragment fragment;
    public final Object user;

    public FriendRequestDialogListener(InviteFriendFragment fragment, Object user, int i) {
        this.action = i;
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog and the pressed button's index are ignored; only the stored action decides
        // the branch.
        int i2 = this.action;
        Object obj = this.user;
        InviteFriendFragment inviteFriendFragment = fragment;
        switch (i2) {
            case 0: {
                Intrinsics.checkNotNullParameter(inviteFriendFragment, "this$0");
                Intrinsics.checkNotNullParameter(obj, "$user");
                AnalyticManager.INSTANCE.logEvent("onboarding_active_friend_action", Collections.singletonMap("action", "cancel_request"));
                User user = (User) obj;
                int i3 = InviteFriendFragment.initialValue;
                // Without a friendId there is nothing to modify, so no request is sent, although
                // the analytics event above has already been logged.
                if (user.getFriendId() != null) {
                    NetworkManager.Companion companion = NetworkManager.Companion;
                    // requireContext throws when the fragment is no longer attached, which stops
                    // the request before it is sent.
                    Context context = inviteFriendFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                    NetworkManager companion2 = companion.getInstance(context);
                    String friendId = user.getFriendId();
                    Intrinsics.checkNotNull(friendId);
                    companion2.modifyFriend(friendId, "canceled", new FriendResponseCallback(user, inviteFriendFragment, 1));
                }
                break;
            }
            // Rejecting logs no analytics event, unlike the other two branches.
            case 1: {
                Intrinsics.checkNotNullParameter(inviteFriendFragment, "this$0");
                Intrinsics.checkNotNullParameter(obj, "$user");
                User user = (User) obj;
                int i3 = InviteFriendFragment.initialValue;
                if (user.getFriendId() != null) {
                    NetworkManager.Companion companion = NetworkManager.Companion;
                    Context context = inviteFriendFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                    NetworkManager companion2 = companion.getInstance(context);
                    String friendId = user.getFriendId();
                    Intrinsics.checkNotNull(friendId);
                    companion2.modifyFriend(friendId, "rejected", new FriendResponseCallback(user, inviteFriendFragment, 4));
                }
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(inviteFriendFragment, "this$0");
                Intrinsics.checkNotNullParameter(obj, "$user");
                AnalyticManager.INSTANCE.logEvent("onboarding_active_friend_action", Collections.singletonMap("action", "accept_delete"));
                User user = (User) obj;
                int i3 = InviteFriendFragment.initialValue;
                if (user.getFriendId() != null) {
                    NetworkManager.Companion companion = NetworkManager.Companion;
                    Context context = inviteFriendFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                    NetworkManager companion2 = companion.getInstance(context);
                    String friendId = user.getFriendId();
                    Intrinsics.checkNotNull(friendId);
                    companion2.modifyFriend(friendId, "deleted", new FriendResponseCallback(user, inviteFriendFragment, 2));
                }
                break;
            }
        }
    }
}
