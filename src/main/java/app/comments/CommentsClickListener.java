package app.comments;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belbevia.wwd.MainActivity;
import com.belbevia.wwd.manager.TodoItem;

import kotlin.jvm.internal.Intrinsics;
import utils.FragmentUtils;

public final class CommentsClickListener implements View.OnClickListener {
    public final TodoFeedViewHolder fragment;
    public final Context context;
    public final TodoItem todoItem;
    public final int position;

    public CommentsClickListener(TodoFeedViewHolder todoFeedViewHolder, Context context, TodoItem todoItem, int position) {
        this.fragment = todoFeedViewHolder;
        this.context = context;
        this.todoItem = todoItem;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TodoFeedViewHolder todoFeedViewHolder = this.fragment;
        TodoItem todoItem = this.todoItem;
        // Throws if the listener was built with a null context, even before the activity type is
        // checked.
        Intrinsics.checkNotNull(this.context);
        TodoAdapter todoAdapter = todoFeedViewHolder.adapter;
        FragmentActivity activity = todoAdapter.activity;
        // Any other activity type falls through, and the tap does nothing.
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            // The position is the adapter position captured when this listener was created, so the
            // later refresh targets that row.
            TodoItemUpdater todoItemUpdater = new TodoItemUpdater(todoAdapter, this.position);
            CommentsFragment commentsFragment = new CommentsFragment();
            commentsFragment.todoItem = todoItem;
            commentsFragment.callback = todoItemUpdater;
            FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
            FragmentUtils.showFragment(fragmentManager, commentsFragment, "Comments", true);
        }
    }
}
