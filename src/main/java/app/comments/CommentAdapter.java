/*
 * Shows comments in a RecyclerView as chat bubbles and keeps a separate empty-state view in step
 * with the list. The list is held as a snapshot: removeComment and replaceComment build a new
 * list, swap it in, then notify the RecyclerView. onBindViewHolder reads the neighbours of each
 * row to group consecutive messages from one sender, and reads the signed-in user from DataManager
 * to pick the bubble style. Holders are reused, so every bind resets each view it touches.
 */
package app.comments;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import app.wwd.callbacks.DateUtils;
import com.belbevia.wwd.R;
import com.belbevia.wwd.manager.Comment;
import com.belbevia.wwd.manager.DataManager;
import com.belbevia.wwd.manager.Me;
import com.bumptech.glide.request.RequestOptions;
import app.ui.listeners.ClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;

public final class CommentAdapter extends RecyclerView.Adapter {

    /**
     * Holds the callback passed at construction; no method of this class reads it.
     */
    public final Function2<Object, Object, ?> replyListener;

    public final TextView emptyView;

    public CommentAdapter(androidx.fragment.app.FragmentActivity host, CommentsCallback commentsCallback, TextView textView) {
        // Starts empty so getItemCount and binding work before any comments are assigned; the host
        // argument is not kept.
        this.comments = CollectionsKt.emptyList();
        this.replyListener = commentsCallback;
        this.emptyView = textView;
    }

    @Override
    public final int getItemCount() {
        return this.comments.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
        Comment comment = (Comment) this.comments.get(i);
        // getOrNull returns null at index -1 and at size, so the first and last rows skip the
        // matching grouping check below.
        Comment previous = (Comment) CollectionsKt.getOrNull(this.comments, i - 1);
        Comment next = (Comment) CollectionsKt.getOrNull(this.comments, i + 1);
        Context context = commentViewHolder.itemView.getContext();
        ImageView avatarView = commentViewHolder.avatarView;
        // Cancels any pending Glide load for this recycled view so an older request cannot
        // overwrite the new avatar, then shows the default picture until the new image arrives, or
        // for good when there is no url.
        Glide.with(context).clear(avatarView);
        avatarView.setImageResource(R.drawable.default_profile);
        String profilePictureUrl = comment.getSender().getProfilePictureUrl();
        if (profilePictureUrl != null) {
            Glide.with(context).load(profilePictureUrl).apply(new RequestOptions().transform(new CircleCrop())).into(avatarView);
        }
        TextView nameView = commentViewHolder.nameView;
        nameView.setText(comment.getSender().getUsername());
        TextView messageView = commentViewHolder.messageView;
        messageView.setText(comment.getText());
        TextView timeView = commentViewHolder.timeView;
        // getCreated is in seconds; multiplying by the long 1000L gives the milliseconds Date
        // needs without int overflow, e.g. 90 becomes 90000.
        timeView.setText(DateUtils.formatTime(new Date(comment.getCreated() * 1000L)));
        View bubbleLayout = commentViewHolder.bubbleLayout;
        // Every bind starts from the other-user bubble and switches to the user's own bubble only
        // when a signed-in user with a non-null id matches the sender.
        bubbleLayout.setBackgroundResource(R.drawable.bubble_other);
        Me me = DataManager.Companion.getInstance(context).getMe();
        if (me != null) {
            String userId = me.getUserId();
            if (userId != null && Objects.equals(comment.getSender().getUserId(), userId)) {
                bubbleLayout.setBackgroundResource(R.drawable.bubble_user);
            }
        }
        // Text color and retry icon are reset before the status check so a recycled row that
        // showed a pending or failed comment does not keep that look.
        messageView.setTextColor(Color.parseColor("#000000"));
        ImageView retryIcon = commentViewHolder.retryIcon;
        retryIcon.setVisibility(View.GONE);
        // Any status other than done gets the second text color; only progress and failed also
        // replace the time with fixed labels, and only failed shows the retry icon.
        if (!Objects.equals(comment.getStatus(), "done")) {
            messageView.setTextColor(Color.parseColor("#888B9A"));
            if (Objects.equals(comment.getStatus(), "progress")) {
                timeView.setText("\uc804\uc1a1\uc911..");
            } else if (Objects.equals(comment.getStatus(), "failed")) {
                timeView.setText("\uc804\uc1a1 \uc2e4\ud328");
                retryIcon.setVisibility(View.VISIBLE);
            }
        }
        // Set on every bind, even while the icon is hidden, so the listener always refers to this
        // row's current comment.
        retryIcon.setOnClickListener(new ClickListener(6, commentViewHolder.adapter, comment));
        View dividerLayout = commentViewHolder.dividerLayout;
        // Header pieces are made visible first; the grouping check below may hide them again.
        dividerLayout.setVisibility(View.VISIBLE);
        avatarView.setVisibility(View.VISIBLE);
        nameView.setVisibility(View.VISIBLE);
        // Comments of the same sender within a minute are grouped: header only on the first, time only on the last.
        if (previous != null) {
            int created = previous.getCreated();
            if (Objects.equals(previous.getSender().getUserId(), comment.getSender().getUserId())
                    && comment.getCreated() - created < 60) {
                // INVISIBLE keeps the avatar's width in the row, while the name and divider take
                // no space.
                avatarView.setVisibility(View.INVISIBLE);
                nameView.setVisibility(View.GONE);
                dividerLayout.setVisibility(View.GONE);
            }
        }
        timeView.setVisibility(View.VISIBLE);
        // The same one-minute rule looking forward: the time stays visible only when the next
        // comment is from another sender or 60 or more seconds later.
        if (next != null) {
            int created = next.getCreated();
            if (Objects.equals(next.getSender().getUserId(), comment.getSender().getUserId())
                    && created - comment.getCreated() < 60) {
                timeView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup recyclerView, int i) {
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.comment_message, recyclerView, false);
        return new CommentViewHolder(this, inflate);
    }


    public List<Comment> comments;

    /**
     * Drops every comment whose id equals the given one, duplicates included, then rebinds the
     * whole list and refreshes the empty view; an unmatched id leaves the content unchanged but
     * still rebinds.
     */
    public final void removeComment(Comment comment) {
        Iterable iterable = this.comments;
        Collection arrayList = new ArrayList();
        for (Object obj : iterable) {
            if (!Objects.equals(((Comment) obj).getId(), comment.getId())) {
                arrayList.add(obj);
            }
        }
        this.comments = (List) arrayList;
        notifyDataSetChanged();
        updateEmptyView();
    }

    public final void updateEmptyView() {
        if (this.comments.isEmpty()) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the first comment whose id equals str, puts the new comment at that index in a copy of
     * the list and rebinds only that row; with no match nothing changes. The count stays the same,
     * so the empty view needs no update. CommentSendCallback passes String.valueOf of its
     * timestamp as str.
     */
    public final void replaceComment(String str, Comment comment) {
        Iterable<Comment> iterable = this.comments;
        int i = 0;
        Iterator<Comment> it = iterable.iterator();
        while (true) {
            if (it.hasNext()) {
                if (Objects.equals(it.next().getId(), str)) {
                    break;
                }
                i++;
            } else {
                i = -1;
                break;
            }
        }
        if (i != -1) {
            // Copies to a mutable list so the previous snapshot is not modified in place.
            ArrayList mutableList = new ArrayList((Collection) this.comments);
            mutableList.set(i, comment);
            this.comments = mutableList;
            notifyItemChanged(i);
        }
    }
}
