/*
 * Watches global layout changes and, when the visible window area shrinks enough to suggest the
 * soft keyboard is open, scrolls the comment list to its last item so the newest comment stays in
 * view.
 */
package app.comments;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.crash.store.EditEmailBinding;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        int defaultIndex = CommentsFragment.DEFAULT_INDEX;
        // The listener may fire while binding is null; it then does nothing.
        if (this.owner.binding != null) {
            Rect rect = new Rect();
            EditEmailBinding editEmailBinding = this.owner.binding;
            ((SwipeRecyclerView) editEmailBinding.recyclerView).getWindowVisibleDisplayFrame(rect);
            EditEmailBinding editEmailBinding2 = this.owner.binding;
            int height = ((SwipeRecyclerView) editEmailBinding2.recyclerView).getRootView().getHeight();
            // The soft keyboard covers more than 15% of the screen: move the list to its end.
            if (((double) (height - rect.bottom)) > ((double) height) * 0.15d) {
                EditEmailBinding editEmailBinding3 = this.owner.binding;
                ((SwipeRecyclerView) editEmailBinding3.recyclerView).scrollToPosition(this.owner.commentsAdapter.getItemCount() - 1);
            }
        }
    }

    public final CommentsFragment owner;

    public KeyboardVisibilityListener(CommentsFragment commentsFragment) {
        this.owner = commentsFragment;
    }
}
