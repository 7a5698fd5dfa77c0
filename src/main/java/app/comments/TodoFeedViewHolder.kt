package app.comments

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import utils.FragmentUtils
import app.wwd.callbacks.DateUtils
import app.wwd.callbacks.CropBottomTransformation
import app.wwd.callbacks.CropTopTransformation
import app.wwd.callbacks.DateUtils as ImageUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.RequestOptions.bitmapTransform

import com.belbevia.wwd.R
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.ImageProgressManager
import com.belbevia.wwd.manager.ThemeManager
import com.belbevia.wwd.manager.TodoItem

import eightbitlab.com.blurview.BlurView

import kotlin.random.Random

class  TodoFeedViewHolder( @JvmField val adapter: TodoAdapter, view: View) : RecyclerView.ViewHolder(view)  {

    /**
     * Views are looked up once per holder by raw resource id and then reused on every bind.
     */
    val cardView = view.findViewById<CardView>(2131361976)
    val doneImage = view.findViewById<ImageView>(2131361978)
    val pencilImage = view.findViewById<View>(2131361979)
    val cardContentView = view.findViewById<ViewGroup>(2131362480)
    val commentBlur = view.findViewById<BlurView>(2131362020)
    val commentAvatarView = view.findViewById<ImageView>(2131362022)
    val commentTextView = view.findViewById<TextView>(2131362023)
    val fontGroup = view.findViewById<LinearLayout>(2131362772)
    val titleView = view.findViewById<TextView>(2131362775)
    val dateView = view.findViewById<TextView>(2131362773)
    val themeDefaultImage = view.findViewById<ImageView>(2131362774)
    val themeReactionBlurView = view.findViewById<BlurView>(2131362487)
    val positionView = view.findViewById<TextView>(2131362488)
    val reactionsView = view.findViewById<RelativeLayout>(2131361950)
    val reactionCountText = view.findViewById<TextView>(2131362524)
    val reactionAvatarView = view.findViewById<ImageView>(2131362525)
    val commentBlurEnabled = view.findViewById<BlurView>(2131361945)
    val commentCountText = view.findViewById<TextView>(2131362021)
    val themeBadge = view.findViewById<ViewGroup>(2131362765)
    val checkIconView = view.findViewById<ViewGroup>(2131362771)
    val imageContainer = view.findViewById<RelativeLayout>(2131362758)
    val cardImageFailView = view.findViewById<View>(2131362272)

    /** The sticker container, measured by LayoutSizeListener before stickers are placed. */
    @JvmField val contentView: ViewGroup = imageContainer

    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * Does nothing when the theme id has no matching theme, so the image view keeps whatever
         * it showed before; isDone selects the XL image name instead of the regular one.
         */
        fun loadThemeImage(context: Context, todo: TodoItem, imageView: ImageView, isDone: Boolean) {
            ThemeManager.getInstance(context).getThemeWithId(todo.themeId)?.let {
                // getIdentifier returns 0 when no drawable has that name, which sends the name to
                // ImageUtils.loadImage below instead.
                val resId = context.resources.getIdentifier(if(isDone) it.imageXL else it.image ,"drawable",context.packageName)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                if (resId>0) {
                    // "top" and "bottom" keep that edge of the bitmap through a Glide
                    // transformation, which loads asynchronously; any other position sets the
                    // resource synchronously.
                    if (it.position=="top") {
                        Glide.with(context)
                            .load(resId)
                            .apply(
                                bitmapTransform(
                                    CropTopTransformation()
                                )
                            )
                            .into(imageView)
                    }
                    else if (it.position=="bottom") {
                        Glide.with(context)
                            .load(resId)
                            .apply(
                                bitmapTransform(
                                    CropBottomTransformation()
                                )
                            )
                            .into(imageView)
                    }
                    else {
                        if (it.position=="scale") {
                            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                        }
                        imageView.setImageResource(resId)
                    }
                }
                else {
                    // The theme image name is passed as is, with DEFAULT_VALUE as the last
                    // argument.
                    ImageUtils.loadImage(context, if(isDone) it.imageXL else it.image ,imageView, DEFAULT_VALUE)
                }
            }
        }
    }

    /** Places the image at a random angle and a random position inside the image container. */
    fun addRotatedImage(context: Context, resId: Int, imageWidth: Int, imageHeight: Int) {
        // Example: angle 10 gives cos ≈ 0.985 and sin ≈ 0.174, so a 100 px wide image takes
        // 100·0.174 + 100·0.985 ≈ 115 px; with adapter.width 400 the left margin is drawn from
        // 0..285.
        val rotationAngle = (-15..15).random()
        val radians = Math.toRadians(rotationAngle.toDouble())
        val cosValue = Math.cos(radians)
        val sinValue = Math.sin(radians)
        // Math.max keeps the range non-negative when the image is wider than the adapter width, so
        // the start offset becomes 0.
        val horizontalSpace = Math.max(0, adapter.width - (imageWidth * sinValue + imageWidth * cosValue).toInt())
        val imageFinalStartOffset = (0..horizontalSpace).random()
        val bottomPadding = Math.max(0, adapter.height - (imageHeight * cosValue + sinValue * imageHeight).toInt())
        // Random.nextInt needs an upper bound above its lower bound, so a zero padding skips it.
        // Example: height 80 at 10 degrees takes about 92 px, so with adapter.height 300 this
        // draws from [0, 208), and the next line draws again from 0..that value.
        val topOffset = if (bottomPadding > 0) Random.nextInt(0, bottomPadding) else 0
        val imageFinalTopOffset = (0..topOffset).random()

        val imageView = ImageView(context)
        val params = RelativeLayout.LayoutParams(imageWidth, imageHeight)
        params.leftMargin = imageFinalStartOffset
        params.topMargin = imageFinalTopOffset
        imageView.layoutParams = params
        imageView.setImageResource(resId)
        imageView.rotation = rotationAngle.toFloat()
        // Each call adds another view; bind clears the container before it places a sticker.
        imageContainer.addView(imageView)
    }

    /**
     * Same arguments as addRotatedImage, passed straight through.
     */
    fun applyLayout(context: Context, resId: Int, imageWidth: Int, imageHeight: Int) = addRotatedImage(context, resId, imageWidth, imageHeight)

    fun bind(todo: TodoItem, position: Int, page: Int) {
        val context = itemView.context
        val cardHeightPortioraitRatio = 1.3333334f
        val cardWidthRatio = 0.8f // 240 / 300
        var fontRatio = 1.5235109f

        val wm = context.getSystemService (Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels

        val wm2 = context.getSystemService (Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics2 = DisplayMetrics()
        wm2.defaultDisplay.getMetrics(displayMetrics2)
        val screenHeight = displayMetrics2.heightPixels
        // Card height is the screen height minus a fixed dp margin, and a larger margin is used
        // below when the done image belongs to the viewer.
        var cardHeight = (screenHeight - FragmentUtils.dpToPx(context, 186))

        // True when the adapter has no user or that user is the signed-in user; the smart cast
        // lets adapter.user be read after the null check.
        val isDoneImageMine = adapter.user == null || adapter.user.userId == DataManager.getInstance(context).me?.userId
        // Reset first so a recycled holder doesn't keep the fail view from an earlier item.
        cardImageFailView.visibility = View.GONE
        if (isDoneImageMine) {
            cardHeight = (screenHeight - FragmentUtils.dpToPx(context, 270))
            if (ImageProgressManager.getStatus(todoId = todo.id) == "failed") {
                cardImageFailView.visibility = View.VISIBLE
            }
        }
        Log.d("Feeds","$cardHeight ->> ${screenWidth*cardWidthRatio}")

        // Only screens shorter than a 4:3 portrait ratio change the card's percent height.
        // Example: 1080×1350 (ratio 1.25) with cardHeight 800 gives 800 / 1.5235109 · 0.8 / 1080 ≈
        // 0.389; 1080×2340 leaves the layout params untouched.
        if (( screenHeight/ screenWidth.toFloat()) < cardHeightPortioraitRatio) {
            val cardLayout = cardView.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
            cardLayout.matchConstraintPercentHeight = cardHeight / fontRatio * cardWidthRatio / screenWidth.toFloat()
        }

        // One-based position out of the adapter's item count, e.g. position 0 of 5 items shows
        // "1/5".
        positionView.text = "${position + 1}/${adapter.items.size}"

        // All three blur views take the card as their blur source, and this runs on every bind.
        commentBlur.setupWith(cardView)
        commentBlurEnabled.setupWith(cardView)

        themeReactionBlurView.setupWith(cardView)
        // Comment preview and reactions start hidden and are shown only when the item has data for
        // them.
        commentBlur.visibility = View.GONE
        reactionsView.visibility = View.GONE
        commentCountText.text = ""

        // A null comment list leaves the preview hidden; an empty one hides it explicitly.
        todo.comments?.let {
            val lastComment = it.lastOrNull()
            if (lastComment!=null) {
                commentBlur.visibility = View.VISIBLE
                // Uses a circular sender avatar when a URL exists, otherwise the default avatar.
                lastComment.sender.profilePictureUrl?.let {
                    Glide.with(context)
                        .load(it)
                        .apply(RequestOptions().transform(CircleCrop()))
                        .into(commentAvatarView)
                } ?: commentAvatarView.setImageResource(R.drawable.default_avatar1)

                commentTextView.text = lastComment.text
            }
            else {
                commentBlur.visibility = View.GONE
            }
        }
        commentCountText.text = FragmentUtils.formatCount(todo.totalComments, true)
        // Only the first reaction's first user is shown as the avatar, next to the total count.
        if (todo.totalReactions>0) {
            reactionsView.visibility = View.VISIBLE
            reactionCountText.text = FragmentUtils.formatCount(todo.totalReactions, true)
            todo.reactions?.let {
                val latest = it.firstOrNull()
                latest?.let {
                    val users = it.users
                    if (users!=null) {
                        val firstUser = users.firstOrNull()
                        firstUser?.let {
                            it.profilePictureUrl?.let {
                                Glide.with(context)
                                    .load(it)
                                    .apply(RequestOptions().transform(CircleCrop()))
                                    .into(reactionAvatarView) }
                                ?: reactionAvatarView.setImageResource(R.drawable.default_avatar1)
                        }
                        // The click listener is only set when that reaction has a user list, and
                        // it passes the full list along with this holder.
                        reactionsView.setOnClickListener({_ -> adapter.showReactionUsers(users,context, this) })
                    }
                }
            }
        }

        commentBlurEnabled.setOnClickListener(CommentsClickListener(this, context, todo, page))

        val theme = ThemeManager.getInstance(context).getThemeWithId(todo.themeId)
        // titleColor is a hex string without '#', defaulting to black; Color.parseColor throws if
        // the string isn't a valid color.
        val color = Color.parseColor("#" + (theme?.titleColor ?: "000000"))
        titleView.setTextColor(color)
        dateView.setTextColor(color)
        themeBadge.findViewById<ImageView>(R.id.badge_image_view).imageTintList = ColorStateList.valueOf(color)
        themeBadge.findViewById<TextView>(R.id.badge_text_view).setTextColor(color)
        titleView.text = todo.title
        // The completion date is used only for done items that have one; otherwise the created,
        // feed start and due dates are tried in that order. If all are null, the date text is left
        // unchanged.
        if (todo.done && todo.completed!=null) {
            dateView.text = "${DateUtils.formatDate(todo.completed!!)} 완료"
        } else if (todo.created!=null) {
            dateView.text = "${DateUtils.formatDate(todo.created!!)} 추가"
        } else if (todo.feedStartDate!=null) {
            dateView.text = "${DateUtils.formatStartDate(todo.feedStartDate!!)} 추가"
        }
        else if (todo.dueToUTC!=null) {
            dateView.text = "${DateUtils.formatDueDate(todo.dueToUTC!!)} 추가"
        }

        // The card background always shows the theme's regular image; the XL variant goes into
        // doneImage below.
        loadThemeImage(context, todo, themeDefaultImage,false)
        // Badge, check icon, done image, pencil and background are reset before one of the three
        // branches below sets them.
        themeBadge.visibility = View.GONE
        checkIconView.visibility = View.GONE
        doneImage.visibility = View.GONE
        doneImage.setImageDrawable(null)
        pencilImage.visibility = View.GONE
        cardContentView.setBackgroundResource(R.drawable.todo_card_view_back)
        if (todo.doneImageUrl!=null) {
            doneImage.visibility = View.VISIBLE
            // For another user's item, an http URL is loaded as a photo; any other value is shown
            // as the theme's XL image with the badge.
            if (!isDoneImageMine) {

                if (todo.doneImageUrl!!.startsWith("http")) {
                    Glide.with(context)
                        .load(todo.GetDoneImageUrl()) // 완료 이미지
                        .into(doneImage)
                }
                else {
                    themeBadge.visibility = View.VISIBLE
                    loadThemeImage(context, todo, doneImage,true)
                    // Theme packs other than "pack1" switch to the alternate card background.
                    if(ThemeManager.getInstance(context).selectedThemePack() != "pack1") {
                        cardContentView.setBackgroundResource(R.drawable.todo_card_view_back_1)
                    }
                }
            }
            else {
                // For the viewer's own items, the image is always loaded through GetDoneImageUrl,
                // whatever its form.
                Glide.with(context)
                    .load(todo.GetDoneImageUrl()) // 완료 이미지
                    .into(doneImage)
            }
        }

        else if (todo.done) {
            doneImage.visibility = View.VISIBLE
            themeBadge.visibility = View.VISIBLE
            loadThemeImage(context, todo, doneImage,true)
            if(ThemeManager.getInstance(context).selectedThemePack() != "pack1") {
                cardContentView.setBackgroundResource(R.drawable.todo_card_view_back_1)
                pencilImage.visibility = View.VISIBLE
            }
        }
        else {
            // Not done: only the check icon is shown.
            checkIconView.visibility = View.VISIBLE
        }

        // Clears stickers from a previous bind before a new one may be added.
        imageContainer.removeAllViews()
        if (todo.image?.messageId != null) {
            todo.image?.messageId?.let { messageId ->
                ThemeManager.getInstance(context).getToastMessage(messageId)?.let {
                    val toastResId: Int = context.resources
                        .getIdentifier(it.image, "drawable", context.packageName)
                    // Only the bounds are decoded to read the drawable's size.
                    val o = BitmapFactory.Options()
                    o.inJustDecodeBounds = true
                    BitmapFactory.decodeResource(context.resources, toastResId, o)

                    // The sticker is drawn at 70% of the drawable's size, e.g. 200×150 becomes
                    // 140×105.
                    val imageWidth = (o.outWidth * 0.7f).toInt()
                    val imageHeight = (o.outHeight * 0.7f).toInt()

                    // A width and height of zero mean the adapter has no container size yet, so
                    // the same resource and size go to a global layout listener on the container
                    // instead of being placed now.
                    if (adapter.width==0 && adapter.height==0) {
                        imageContainer.viewTreeObserver.addOnGlobalLayoutListener(LayoutSizeListener(adapter, this, context, toastResId, imageWidth, imageHeight))
                    }
                    else {
                        addRotatedImage(context, toastResId, imageWidth, imageHeight)
                    }
                }
            }
        }
    }
}
