/*
 * Click handler for the header share buttons: option 0, option 1 and any other value each call the
 * adapter's shareCallback with their own service key and "share". FriendListAdapter creates one
 * per button with options 0, 1 and 2, so the default branch serves the third button.
 */
package app.onboarding;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

public final class ShareOptionClickListener implements View.OnClickListener {

    public final int option;
    public final FriendListAdapter adapter;

    public ShareOptionClickListener(FriendListAdapter adapter, int i) {
        this.option = i;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View it) {
        int i = this.option;
        FriendListAdapter friendListAdapter2 = adapter;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(friendListAdapter2, "this$0");
                friendListAdapter2.shareCallback.invoke("kakao", "share");
                break;
            case 1:
                Intrinsics.checkNotNullParameter(friendListAdapter2, "this$0");
                friendListAdapter2.shareCallback.invoke("insta", "share");
                break;
            default:
                Intrinsics.checkNotNullParameter(friendListAdapter2, "this$0");
                friendListAdapter2.shareCallback.invoke("other", "share");
                break;
        }
    }
}
