/*
 * Holds one inflated comment row: the constructor looks up each child view once by id so
 * CommentAdapter's binding can reuse them, and keeps the owning adapter for the retry click
 * listener.
 */
package app.comments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbevia.wwd.R;
import com.belbevia.wwd.ui.RoundedConstraintLayout;

public final class CommentViewHolder extends RecyclerView.ViewHolder {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Passed to the retry icon's ClickListener on every bind.
     */
    public final CommentAdapter adapter;

    public CommentViewHolder(CommentAdapter commentAdapter, View view) {
        super(view);
        this.adapter = commentAdapter;
        // findViewById returns null for an id missing from the layout, so such a mismatch fails
        // later on bind rather than here.
        this.avatarView = (ImageView) view.findViewById(R.id.avatar);
        this.nameView = (TextView) view.findViewById(R.id.name);
        this.bubbleLayout = (RoundedConstraintLayout) view.findViewById(R.id.bubble);
        this.messageView = (TextView) view.findViewById(R.id.message);
        this.timeView = (TextView) view.findViewById(R.id.time);
        this.dividerLayout = (LinearLayout) view.findViewById(R.id.divider);
        this.retryIcon = (ImageView) view.findViewById(R.id.retry);
    }

    public final ImageView avatarView;

    public final RoundedConstraintLayout bubbleLayout;

    public final LinearLayout dividerLayout;

    public final TextView messageView;

    public final TextView nameView;

    public final TextView timeView;

    public final ImageView retryIcon;
}
