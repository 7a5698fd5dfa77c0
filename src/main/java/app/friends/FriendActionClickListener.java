/*
 * Turns a tap on a contact row's friend control into a named request on the adapter's callback,
 * passing the row's user with a fixed action string. The action code given at construction picks
 * the string. The two-argument constructor fixes the code at 3, which falls to the default branch.
 * There the string depends on the user's friend status at the moment of the tap, not when the
 * listener was built.
 */
package app.friends;

import android.view.View;

import com.belbevia.wwd.manager.User;

import kotlin.jvm.internal.Intrinsics;

public final class FriendActionClickListener implements View.OnClickListener {
    /**
     * 0 accepts, 1 rejects and 2 deletes; any other value, including 3, sends either a request or
     * a cancel.
     */
    public final int action;
    public final ContactListAdapter adapter;
    public final User item;

    public FriendActionClickListener(ContactListAdapter contactListAdapter, User user, int i) {
        this.action = i;
        this.adapter = contactListAdapter;
        this.item = user;
    }

    public FriendActionClickListener(User user, ContactListAdapter contactListAdapter) {
        this.action = 3;
        this.item = user;
        this.adapter = contactListAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                ContactListAdapter adapter = this.adapter;
                User item = this.item;
                // Each branch checks both captured fields and throws if either is null, before any
                // callback runs.
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                adapter.callback.invoke("accept request friend", item);
                return;
            }
            case 1: {
                ContactListAdapter adapter = this.adapter;
                User item = this.item;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                adapter.callback.invoke("reject request friend", item);
                return;
            }
            case 2: {
                ContactListAdapter adapter = this.adapter;
                User item = this.item;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                adapter.callback.invoke("delete friend", item);
                return;
            }
            default: {
                User item = this.item;
                Intrinsics.checkNotNullParameter(item, "$item");
                ContactListAdapter adapter = this.adapter;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // A user whose status is exactly "requested" gets a cancel; any other status,
                // including null, gets a new request.
                if (Intrinsics.areEqual(item.getFriendStatus(), "requested")) {
                    adapter.callback.invoke("cancel request friend", item);
                    return;
                } else {
                    adapter.callback.invoke("request friend", item);
                    return;
                }
            }
        }
    }
}
