package app.comments;

import android.widget.ImageButton;

import com.belbevia.wwd.manager.Comment;
import com.belbevia.wwd.manager.TodoItem;
import com.belbevia.wwd.manager.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.crash.store.EditEmailBinding;

public final class CommentSendCallback extends Lambda<Object> implements Function1<Object, Object> {

    public final Comment comment;

    public final double progress;

    public final User user;

    public CommentSendCallback(CommentsFragment commentsFragment, double d, User user, Comment comment) {
        super(1);
        this.owner = commentsFragment;
        this.progress = d;
        this.user = user;
        this.comment = comment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Comment comment = (Comment) obj;
        if (this.owner.isAdded()) {
            EditEmailBinding editEmailBinding = this.owner.binding;
            ((ImageButton) editEmailBinding.sendButton).setEnabled(true);
            double d = this.progress;
            if (comment != null) {
                // The cast truncates, e.g. 1234.75 gives created 1234.
                comment.updateCreated((int) d);
                comment.updateStatus("done");
                User user = this.user;
                if (user != null) {
                    comment.updateSender(user);
                }
                CommentAdapter commentAdapter = this.owner.commentsAdapter;
                // String.valueOf(d) rebuilds the placeholder's id, e.g. "1234.75"; for a finite
                // double this text contains a dot, which the menu listener uses to spot unsent
                // comments.
                commentAdapter.replaceComment(String.valueOf(d), comment);
                Function1 function1 = this.owner.callback;
                if (function1 != null) {
                    TodoItem todoItem = this.owner.todoItem;
                    todoItem.addComment(comment);
                    function1.invoke(todoItem);
                }
            } else {
                Comment comment2 = this.comment;
                comment2.updateStatus("failed");
                CommentAdapter commentAdapter2 = this.owner.commentsAdapter;
                commentAdapter2.replaceComment(String.valueOf(d), comment2);
            }
        }
        return Unit.INSTANCE;
    }

    public final CommentsFragment owner;
}
