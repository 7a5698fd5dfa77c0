package app.friends;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import app.wwd.callbacks.DateUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import java.util.Objects;
import kotlin.collections.CollectionsKt;

import utils.FragmentUtils;

import com.belbevia.wwd.R;
import com.belbevia.wwd.manager.Comment;
import com.belbevia.wwd.manager.Feed;
import com.belbevia.wwd.manager.Theme;
import com.belbevia.wwd.manager.ThemeManager;
import com.belbevia.wwd.manager.TodoItem;
import com.belbevia.wwd.manager.User;

import eightbitlab.com.blurview.BlurView;

import java.util.Date;
import java.util.List;

public final class FeedAdapter extends RecyclerView.Adapter {
    /**
     * Must be set before the RecyclerView asks for the item count, since getItemCount reads its
     * size directly.
     */
    public List<Feed> feeds;

    @Override
    public final int getItemCount() {
        return this.feeds.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedViewHolder feedViewHolder = (FeedViewHolder) holder;
        Feed item = (Feed) this.feeds.get(position);
        Context context = feedViewHolder.itemView.getContext();
        User user = item.getUser();
        // A missing user sets the name text to null and falls through to the placeholder avatar
        // below.
        String username = user != null ? user.getUsername() : null;
        TextView usernameView = feedViewHolder.usernameView;
        usernameView.setText(username);
        String profilePictureUrl = user != null ? user.getProfilePictureUrl() : null;
        ImageView avatarView = feedViewHolder.avatarView;
        if (profilePictureUrl != null) {
            Glide.with(context).load(profilePictureUrl).apply(new RequestOptions().transform(new CircleCrop())).into(avatarView);
        } else {
            avatarView.setImageResource(R.drawable.no_profile_picture);
        }
        List<TodoItem> todoItems = item.getTodoItems();
        TodoItem topTodo = null;
        TodoItem firstTodo = null;
        TodoItem secondTodo = null;
        int doneCount = 0;
        // The first three items fill the main card and the two side cards
        for (TodoItem todoItem : todoItems) {
            if (Objects.equals(todoItem.getStatus(), "done")) {
                doneCount++;
            }
            if (topTodo == null) {
                topTodo = todoItem;
            } else if (firstTodo == null) {
                firstTodo = todoItem;
            } else if (secondTodo == null) {
                secondTodo = todoItem;
            }
        }
        feedViewHolder.doneCountView.setText(FragmentUtils.formatCount(doneCount, false));
        feedViewHolder.totalCountView.setText(FragmentUtils.formatCount(todoItems.size(), false));
        BlurView commentBlurView = feedViewHolder.commentBlurView;
        commentBlurView.setVisibility(View.GONE);
        commentBlurView.setupWith(feedViewHolder.blurTargetCard);
        if (topTodo != null) {
            List<Comment> comments = topTodo.getComments();
            if (comments != null) {
                // Only the last element of the list, the most recent comment, is shown.
                Comment comment = (Comment) CollectionsKt.lastOrNull(comments);
                if (comment != null) {
                    commentBlurView.setVisibility(View.VISIBLE);
                    String commentPictureUrl = comment.getSender().getProfilePictureUrl();
                    ImageView commentAvatarView = feedViewHolder.commentAvatarView;
                    if (commentPictureUrl != null) {
                        Glide.with(context).load(commentPictureUrl).apply(new RequestOptions().transform(new CircleCrop())).into(commentAvatarView);
                    } else {
                        commentAvatarView.setImageResource(R.drawable.no_profile_picture);
                    }
                    feedViewHolder.commentTextView.setText(comment.getText());
                } else {
                    commentBlurView.setVisibility(View.GONE);
                }
            }
            String themeId = topTodo.getThemeId();
            ThemeManager.Companion companion = ThemeManager.Companion;
            Theme theme = companion.getInstance(context).getThemeWithId(themeId);
            // With no matching theme the title keeps its current colour.
            int titleColor = theme != null ? Color.parseColor("#" + theme.getTitleColor()) : feedViewHolder.titleView.getCurrentTextColor();
            // The theme colour gets a "#" prefix before parsing, so a stored "FF0000" is parsed as
            // "#FF0000". The same colour then tints the title, the date, and the completion icon
            // and text.
            TextView titleView = feedViewHolder.titleView;
            titleView.setTextColor(titleColor);
            TextView dateView = feedViewHolder.dateView;
            dateView.setTextColor(titleColor);
            View completedContainer = feedViewHolder.completedContainer;
            ((ImageView) completedContainer.findViewById(R.id.feed_completed_image)).setImageTintList(ColorStateList.valueOf(titleColor));
            ((TextView) completedContainer.findViewById(R.id.feed_completed_text)).setTextColor(titleColor);
            titleView.setText(topTodo.getTitle());
            completedContainer.setVisibility(View.GONE);
            if (topTodo.getDone() && topTodo.getCompleted() != null) {
                Date completed = topTodo.getCompleted();
                dateView.setText(DateUtils.formatDate(completed) + " 완료");
                completedContainer.setVisibility(View.VISIBLE);
            } else if (topTodo.getCreated() != null) {
                Date created = topTodo.getCreated();
                dateView.setText(DateUtils.formatDate(created) + " 추가");
            } else if (topTodo.getFeedStartDate() != null) {
                Date feedStartDate = topTodo.getFeedStartDate();
                dateView.setText(DateUtils.formatStartDate(feedStartDate) + " 추가");
            } else if (topTodo.getDueToUTC() != null) {
                Date dueToUTC = topTodo.getDueToUTC();
                dateView.setText(DateUtils.formatDueDate(dueToUTC).concat(" 추가"));
            }
            ImageView imageView = feedViewHolder.themeImageView;
            // The header slot uses the theme's regular image; the done-image and side-card slots
            // ask for the large one.
            FeedViewHolder.loadThemeImage(context, topTodo, imageView, false);
            View view = feedViewHolder.cardContainer;
            // The default background is reapplied on every bind, so a recycled card does not keep
            // the alternate gradient.
            view.setBackgroundResource(R.drawable.card_gradient_background2);
            // A done image from a URL fills the done-image slot and hides the completion badge,
            // even if the date branch above just showed it.
            if (topTodo.getDoneImageUrl() != null) {
                Glide.with(context).load(topTodo.GetDoneImageUrl()).into(feedViewHolder.doneImageView);
                completedContainer.setVisibility(View.GONE);
            } else {
                // Any selected theme pack other than "pack1" switches this card to the alternate
                // gradient.
                if (!Objects.equals(companion.getInstance(context).selectedThemePack(), "pack1")) {
                    view.setBackgroundResource(R.drawable.card_gradient_background3);
                }
                ImageView doneImageView = feedViewHolder.doneImageView;
                FeedViewHolder.loadThemeImage(context, topTodo, doneImageView, true);
            }
        }
        View firstTodoCard = feedViewHolder.firstTodoCard;
        firstTodoCard.setVisibility(View.GONE);
        if (firstTodo != null) {
            firstTodoCard.setVisibility(View.VISIBLE);
            ImageView firstTodoImage = feedViewHolder.firstTodoImage;
            FeedViewHolder.loadThemeImage(context, firstTodo, firstTodoImage, true);
        }
        View secondTodoCard = feedViewHolder.secondTodoCard;
        secondTodoCard.setVisibility(View.GONE);
        if (secondTodo != null) {
            secondTodoCard.setVisibility(View.VISIBLE);
            ImageView secondTodoImage = feedViewHolder.secondTodoImage;
            FeedViewHolder.loadThemeImage(context, secondTodo, secondTodoImage, true);
        }
        feedViewHolder.reactionCountView.setText(FragmentUtils.formatCount(item.getReactionCount(), false));
        feedViewHolder.commentCountView.setText(FragmentUtils.formatCount(item.getCommentCount(), false));
    }

    /** Shows the feeds list set last. */
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_friends_card, parent, false);
        return new FeedViewHolder(itemView);
    }
}
