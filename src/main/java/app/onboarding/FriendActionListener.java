/*
 * Turns a click on a friend-list row into a named friend action, which it passes with the clicked
 * user to the adapter's shareCallback. The action depends on actionType, fixed at construction,
 * and for type 0 and the default branch also on the user's friend status at click time.
 */
package app.onboarding;

import android.view.View;

import com.belbevia.wwd.manager.User;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class FriendActionListener implements View.OnClickListener {
    // 0: toggle friendship, 1: accept request, 2: reject request, other: toggle request
    public final int actionType;
    public final FriendListAdapter host;
    public final User user;

    public FriendActionListener(FriendListAdapter host, User user, int actionType) {
        this.actionType = actionType;
        this.host = host;
        this.user = user;
    }

    /**
     * Sets the same three fields as the constructor above; only the argument order differs.
     */
    public FriendActionListener(User user, FriendListAdapter host, int actionType) {
        this.actionType = actionType;
        this.user = user;
        this.host = host;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int actionType = this.actionType;
        FriendListAdapter host = this.host;
        User user = this.user;
        switch (actionType) {
            case 0:
                // Intrinsics.areEqual tolerates a null status, so null simply matches nothing
                // here. With "canceled" or "deleted" the action is "request friend", with
                // "requested" it is "cancel request friend", and any other status, null included,
                // falls through to "delete friend".
                boolean isCanceled = Intrinsics.areEqual(user.getFriendStatus(), "canceled");
                Function2 shareCallback = host.shareCallback;
                if (isCanceled || Intrinsics.areEqual(user.getFriendStatus(), "deleted")) {
                    shareCallback.invoke("request friend", user);
                    return;
                } else if (Intrinsics.areEqual(user.getFriendStatus(), "requested")) {
                    shareCallback.invoke("cancel request friend", user);
                    return;
                } else {
                    shareCallback.invoke("delete friend", user);
                    return;
                }
            case 1:
                host.shareCallback.invoke("accept request friend", user);
                return;
            case 2:
                host.shareCallback.invoke("reject request friend", user);
                return;
            default:
                // Unlike case 0, only "requested" is checked here, so "deleted", "canceled", an
                // accepted status or null all send "request friend".
                boolean isRequested = Intrinsics.areEqual(user.getFriendStatus(), "requested");
                Function2 toggleCallback = host.shareCallback;
                if (isRequested) {
                    toggleCallback.invoke("cancel request friend", user);
                    return;
                } else {
                    toggleCallback.invoke("request friend", user);
                    return;
                }
        }
    }
}
