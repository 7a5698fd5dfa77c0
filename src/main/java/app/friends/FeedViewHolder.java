package app.friends;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.wwd.callbacks.CropBottomTransformation;
import app.wwd.callbacks.CropTopTransformation;
import app.wwd.callbacks.DateUtils;

import com.belbevia.wwd.R;
import com.belbevia.wwd.manager.Theme;
import com.belbevia.wwd.manager.ThemeManager;
import com.belbevia.wwd.manager.TodoItem;

import eightbitlab.com.blurview.BlurView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import java.util.Objects;

public final class FeedViewHolder extends RecyclerView.ViewHolder {

    public final BlurView commentBlurView;
    public final ImageView commentAvatarView;
    public final TextView commentTextView;
    public final TextView titleView;
    public final TextView dateView;
    public final ImageView themeImageView;
    public final CardView blurTargetCard;
    public final ImageView doneImageView;
    public final CardView firstTodoCard;
    public final ImageView firstTodoImage;
    public final CardView secondTodoCard;
    public final ImageView secondTodoImage;
    public final TextView reactionCountView;
    public final TextView commentCountView;
    public final ImageView avatarView;
    public final TextView usernameView;
    public final TextView doneCountView;
    public final TextView totalCountView;
    public final ViewGroup completedContainer;
    public final ViewGroup cardContainer;

    /**
     * Each lookup expects its id in the inflated layout; an id that is absent leaves that field
     * null.
     */
    public FeedViewHolder(View view) {
        super(view);
        this.avatarView = (ImageView) view.findViewById(R.id.user_avatar_image);
        this.usernameView = (TextView) view.findViewById(R.id.username_text);
        this.doneCountView = (TextView) view.findViewById(R.id.completed_count_text);
        this.totalCountView = (TextView) view.findViewById(R.id.total_count_text);
        ConstraintLayout cardLayout = (ConstraintLayout) view.findViewById(R.id.feed_card_container);
        this.blurTargetCard = (CardView) view.findViewById(R.id.feed_todo_blur_target_card);
        this.doneImageView = (ImageView) view.findViewById(R.id.feed_done_image);
        this.firstTodoCard = (CardView) view.findViewById(R.id.feed_todo_first_card);
        this.firstTodoImage = (ImageView) view.findViewById(R.id.feed_top_todo_image);
        this.secondTodoCard = (CardView) view.findViewById(R.id.feed_todo_card_two);
        this.secondTodoImage = (ImageView) view.findViewById(R.id.feed_todo_image_two);
        this.commentBlurView = (BlurView) view.findViewById(R.id.feed_comment_blur);
        this.commentAvatarView = (ImageView) view.findViewById(R.id.feed_comment_user_avatar);
        this.commentTextView = (TextView) view.findViewById(R.id.feed_comment_text);
        LinearLayout titleLayout = (LinearLayout) view.findViewById(2131362772);
        this.titleView = (TextView) view.findViewById(R.id.title_text);
        this.dateView = (TextView) view.findViewById(R.id.feed_created_date_text);
        this.themeImageView = (ImageView) view.findViewById(R.id.feed_mission_theme_image);
        this.reactionCountView = (TextView) view.findViewById(R.id.feed_reactions_count_text);
        this.commentCountView = (TextView) view.findViewById(R.id.feed_comments_count_text);
        this.completedContainer = (ViewGroup) view.findViewById(R.id.feed_completed_container);
        this.cardContainer = (ViewGroup) view.findViewById(2131362480);
    }

    /**
     * useLargeImage picks getImageXL over getImage, for both the drawable lookup and the fallback.
     */
    public static void loadThemeImage(Context context, TodoItem todo, ImageView imageView, boolean useLargeImage) {
        String themeId = todo.getThemeId();
        Theme theme = ThemeManager.Companion.getInstance(context).getThemeWithId(themeId);
        if (theme != null) {
            // getIdentifier returns 0 when no drawable with that name exists, which is why only
            // positive values are loaded directly.
            int identifier = context.getResources().getIdentifier(useLargeImage ? theme.getImageXL() : theme.getImage(), "drawable", context.getPackageName());
            // Reset on every call, so a recycled view that last got FIT_XY from a "scale" theme
            // returns to centre crop.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (identifier > 0) {
                if (Objects.equals(theme.getPosition(), "top")) {
                    Glide.with(context).load(Integer.valueOf(identifier)).apply(new RequestOptions().transform(new CropTopTransformation())).into(imageView);
                    return;
                } else if (Objects.equals(theme.getPosition(), "bottom")) {
                    Glide.with(context).load(Integer.valueOf(identifier)).apply(new RequestOptions().transform(new CropBottomTransformation())).into(imageView);
                    return;
                } else {
                    // "scale" stretches the whole image to the view bounds. Any other or null
                    // position keeps centre crop with no transformation; Objects.equals accepts a
                    // null position.
                    if (Objects.equals(theme.getPosition(), "scale")) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    Glide.with(context).load(Integer.valueOf(identifier)).into(imageView);
                    return;
                }
            }
            // No bundled drawable with that name
            DateUtils.loadFallback(context, useLargeImage ? theme.getImageXL() : theme.getImage(), imageView, 0);
        }
    }
}
