package app.comments;

import android.content.Context;
import android.content.DialogInterface;

import app.wwd.callbacks.DateUtils;
import app.wwd.callbacks.UploadCompletionCallback;
import com.belbevia.wwd.manager.Comment;
import com.belbevia.wwd.manager.NetworkManager;
import com.belbevia.wwd.manager.TodoItem;
import app.todo.callback.ResponseCallback;

import kotlin.text.StringsKt;
import kotlin.collections.MapsKt;

public final class CommentMenuClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                int defaultIndex = CommentsFragment.DEFAULT_INDEX;
                if (which == 0) {
                    CommentsFragment.copyComment(context, comment);
                    return;
                } else {
                    if (which != 1) {
                        return;
                    }
                    // Indexes other than 0 and 1 fall through to the return without action.
                    NetworkManager.Companion.getInstance(context).reportComment(comment.getId(), MapsKt.emptyMap(), new ResponseCallback(context, 2));
                    return;
                }
            }
            default: {
                int defaultIndex = CommentsFragment.DEFAULT_INDEX;
                if (which != 0) {
                    if (which == 1 && null != owner.todoItem) {
                        CharSequence charSequence = comment.getId();
                        // Comments that were never sent keep a local id containing a dot.
                        if (StringsKt.contains(charSequence, ".", false)) {
                            // Such a comment has no server copy, so it is only dropped from the
                            // adapter, which also updates the empty view.
                            owner.commentsAdapter.removeComment(comment);
                            DateUtils.showToast(context, "\ub313\uae00\uc774 \uc0ad\uc81c \ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
                            return;
                        }
                        NetworkManager companion = NetworkManager.Companion.getInstance(context);
                        TodoItem todoItem = owner.todoItem;
                        companion.deleteComment(todoItem.getId(), comment.getId(), new UploadCompletionCallback(context, owner, comment, todoItem));
                    }
                    return;
                }
                // Index 0 copies in this mode too, matching mode 0.
                CommentsFragment.copyComment(context, comment);
            }
        }
    }
    public final Context context;
    public final Comment comment;
    public final CommentsFragment owner;
    public final int mode;


    public CommentMenuClickListener(CommentsFragment owner, Context context, Comment comment, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.context = context;
        this.comment = comment;
    }
}
