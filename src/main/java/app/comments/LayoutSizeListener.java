/*
 * Waits for a feed card's content view to finish layout. It then copies the measured size into the
 * adapter's shared width and height and asks the view holder to lay itself out with the stored
 * index, total and mode.
 */
package app.comments;

import android.content.Context;
import android.view.ViewTreeObserver;

public final class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TodoAdapter fragment;
    public final TodoFeedViewHolder viewHolder;
    public final Context context;
    public final int index;
    public final int total;
    public final int mode;

    public LayoutSizeListener(TodoAdapter todoAdapter, TodoFeedViewHolder todoFeedViewHolder, Context context, int index, int total, int mode) {
        this.fragment = todoAdapter;
        this.viewHolder = todoFeedViewHolder;
        this.context = context;
        this.index = index;
        this.total = total;
        this.mode = mode;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        TodoFeedViewHolder viewHolder = this.viewHolder;
        // Read inside the layout pass because a view reports a width and height of 0 before its
        // first layout.
        int width = viewHolder.contentView.getWidth();
        TodoAdapter fragment = this.fragment;
        fragment.width = width;
        fragment.height = viewHolder.contentView.getHeight();
        viewHolder.applyLayout(this.context, this.index, this.total, this.mode);
        // Unregistering here makes the work run once per registration rather than on every later
        // layout pass.
        viewHolder.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
