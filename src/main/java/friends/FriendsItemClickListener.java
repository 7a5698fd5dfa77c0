package friends;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.OnItemClickListener;

/**
 * Row clicks of several lists (merged, as R8 left it; the kind picks the body). Kind 12: a page of
 * the user-history guide pager turns to the next page. The other screens that name this listener
 * add their kinds here.
 */
public final class FriendsItemClickListener implements OnItemClickListener {
    public final Object owner;
    public final int kind;

    public FriendsItemClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(View view, int position) {
        switch (this.kind) {
            case 13:
                // A row of the repeat rules list: the list opens the rule's editor.
                ((kotlin.jvm.functions.Function1) this.owner).invoke(position);
                break;
            case 12:
                ((RecyclerView) this.owner).smoothScrollToPosition(position + 1);
                break;
        }
    }
}
