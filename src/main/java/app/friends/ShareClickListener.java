/*
 * Reports a tap on one of the share buttons to the adapter's callback as a target tag paired with
 * the fixed word "share".
 */
package app.friends;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ShareClickListener implements View.OnClickListener {
    /**
     * Picks the tag: 0 and 1 map to their own fixed tags, and every other value, negative or
     * large, maps to "other".
     */
    public final int action;
    public final ContactListAdapter adapter;

    public ShareClickListener(ContactListAdapter contactListAdapter, int i) {
        this.action = i;
        this.adapter = contactListAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                ContactListAdapter adapter = this.adapter;
                // Throws if the adapter is null, before any callback runs.
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                adapter.callback.invoke("kakao", "share");
                return;
            }
            case 1: {
                ContactListAdapter adapter = this.adapter;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                adapter.callback.invoke("insta", "share");
                return;
            }
            default: {
                ContactListAdapter adapter = this.adapter;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                adapter.callback.invoke("other", "share");
                return;
            }
        }
    }
}
