/*
 * Broadcast receiver that refetches the current user when it receives the session-update action
 * with a MainActivity context; any other context or action is ignored.
 */
package com.belbevia.wwd.manager;

import com.belbevia.wwd.MainActivity;

public final class UserSessionReceiver extends android.content.BroadcastReceiver {

    public UserSessionReceiver() {
        super();
    }

    @java.lang.Override()
    public void onReceive(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.NotNull()
    android.content.Intent intent) {
        MainActivity activity;
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        } else {
            activity = null;
        }
        // A receiver registered from any other context, such as the application, does nothing
        // here.
        if (activity == null) {
            return;
        }
        String action = intent.getAction();
        if ("com.belbevia.wwd.USER_SESSION_UPDATE".equals(action)) {
            activity.fetchCurrentUser();
        }
    }
}
