/*
 * Shows a swipeable card stack of to-do items, with a header for an optional user, a reaction
 * button with confetti and a toolbar that opens a recap of done items. Callers fill items, user,
 * dates and the other properties before the view is created, and onCreateView reads them to build
 * the adapter, the card stack layout manager and the header. onCardAppeared keeps position and
 * myReaction in step with the top card. When a due-date range is set, or when there is one item
 * and a user, the view also starts a network request whose results go to FeedsResponseHandler.
 */
package app.comments

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.TodoItem
import com.belbevia.wwd.manager.User
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.StackFrom
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.Rotation
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.emitter.EmitterConfig
import nl.dionsegijn.konfetti.core.models.Shape
import nl.dionsegijn.konfetti.core.models.Size
import java.util.Date
import java.util.concurrent.TimeUnit
import E7.MainScreenBinding

/**
 *
 * Presents swipable list of [TodoItem]
 *
 */
class FeedsFragment : Fragment(), CardStackListener {

    // 用于显示的
    var items: MutableList<TodoItem> = mutableListOf()
    var startPosition: Int = 0
    var statusText: String = ""
    // 当前显示
    var position: Int = 0 // 当前展示的序号
    var myReaction: String? = null // 用于 view 展示
    // 请求过程
    var dueFrom: Date? = null
    var dueTo: Date? = null
    var query: String? = null
    var reloadNeeded: Boolean = false

    /** UI  */
    @JvmField var binding: MainScreenBinding? = null
    lateinit var cardStackLayoutManager: CardStackLayoutManager
    lateinit var feedsAdapter: TodoAdapter

    var blurRoot: ViewGroup? = null
    var user: User? = null

    /** The names MainActivity.showFeeds sets. */
    var containerLayout by ::blurRoot
    var todoItems by ::items
    var title by ::statusText
    var startDate by ::dueFrom
    var endDate by ::dueTo
    /** Set when the feed opens from a reaction widget: the clap is sent once the item is loaded. */
    var flag: Boolean = false
    var source: String? = null

    /**
     * Requires position to be a valid index into items. Does nothing unless the current item has
     * an id. Otherwise it plays confetti from the bottom centre of konfettiView, if that view
     * exists, and then sends the reaction request with an AddReactionCallback for the item.
     */
    fun sendReaction() {
        val item: TodoItem? = items[position]
        if (item != null && item.id != null) {
            binding!!.konfettiView?.let { konfetti ->
                val drawable = ContextCompat.getDrawable(requireContext(), 2131231288)!!
                val shape = Shape.DrawableShape(drawable, false)
                val rotation = Rotation(enabled = true, speed = 1.0f)
                val sizes = listOf(
                    Size(40), Size(50),
                    Size(60), Size(70)
                )
                val colors = listOf(0)
                val shapes = listOf(shape)
                val unit = TimeUnit.MILLISECONDS
                // emits 30 particles per second for 100 ms
                val emitter = EmitterConfig(Emitter(100L, unit))
                emitter.emittingTime = unit.convert(100L, unit)
                emitter.amountPerMs = emitter.emittingTime / 30 / 1000.0f
                val origin = Position.Relative(0.5, 1.0)
                konfetti.start(Party(270, 120, 10.0f, 30.0f, 1.0f, sizes, colors, shapes, position = origin, rotation = rotation, emitter = emitter))
            }
            NetworkManager.getInstance(requireContext())
                .addReaction(item.id, mapOf("type" to "\ud83d\udc4f"), AddReactionCallback(item, this))
        }
    }

    /**
     * Measures the layout at exactly width by height, lays it out at the origin and draws it into
     * a new ARGB_8888 bitmap. A width or height of zero makes createBitmap throw.
     */
    fun renderToBitmap(layout: FrameLayout, width: Int, height: Int): Bitmap {
        layout.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)
        val bitmap = Bitmap.createBitmap(layout.measuredWidth, layout.measuredHeight, Bitmap.Config.ARGB_8888)
        layout.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Uses at most the first 30 items that have a done image. The toolbar is selected, and its
     * click opens the recap, only when there are at least 3. The list is captured when this method
     * runs, so later changes to items show only after it is called again.
     */
    fun updateDoneButton(context: Context) {
        val doneItems = items.filter { it.doneImageUrl != null }
        val recentDoneItems = doneItems.take(30)
        binding!!.toolbarView.isSelected = recentDoneItems.size >= 3
        binding!!.toolbarView.setOnClickListener {
            if (recentDoneItems.size >= 3) {
                Log.d("Feeds", "done images ${recentDoneItems.size} of ${doneItems.size}")
                RecapFragment.show(requireActivity(), recentDoneItems, title)
            }
        }
    }

    override fun onCardAppeared(view: View, index: Int) {
        Log.d("Feeds", "card $index")
        // The modulo keeps position inside items; for example, index 5 with 3 items gives position
        // 2. It relies on items being non-empty, which onCreateView enforces.
        position = index % items.count()
        myReaction = null
        val item: TodoItem? = items[position]
        if (item != null) {
            myReaction = item.reactedByMe()
            binding!!.extraView.isSelected = myReaction != null
        }
    }

    override fun onCardDragging(direction: Direction, ratio: Float) {}
    override fun onCardSwiped(direction: Direction) {}
    override fun onCardRewound() {}
    override fun onCardCanceled() {}
    override fun onCardDisappeared(view: View, position: Int) {}

    /**
     * Must run after items, user, statusText and the dates are set, since it reads them all once.
     * Throws if items is empty. The adapter and layout manager are created here, before
     * scrollToPosition and before the reaction state reads items[position].
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MainScreenBinding.inflate(inflater, container, false)
        val context = requireContext()

        /** UI prepare  */
        val radius: Float = 30f
        blurRoot?.let {
            binding!!.blurView.setupWith(it).setBlurRadius(radius)
        }

        /** Header */
        binding!!.bannerLayout.visibility = View.GONE
        // A user shows the banner and the close button and hides the overlay. With no user, the
        // close button is hidden and the overlay is shown.
        user?.let {
            binding!!.closeButton.visibility = View.VISIBLE
            binding!!.overlayView.visibility = View.GONE

            it.run {
                binding!!.bannerLayout.visibility = View.VISIBLE
                if (profilePictureUrl != null) {
                    Glide.with(context).load(profilePictureUrl!!).apply(RequestOptions().transform(CircleCrop())).into(
                        binding!!.userProfile
                    )
                } else {
                    binding!!.userProfile.setImageResource(R.drawable.ic_profile_24)
                }
                binding!!.subtitleText.text = it.username
            }
        } ?: let {
            binding!!.closeButton.visibility = View.GONE
            binding!!.overlayView.visibility = View.VISIBLE
        }
        binding!!.titleText.text = statusText

        /** Create task adapter  */
        feedsAdapter = TodoAdapter(items, requireActivity(), user)

        /** Create card stack manager  */
        cardStackLayoutManager = CardStackLayoutManager(context, this)
        // Caps the stack at 3 visible cards: 5 items give 3, 2 items give 2, and 0 items throw
        // below.
        var visibleCount = items.count()
        if (3 <= visibleCount) {
            visibleCount = 3
        }
        if (visibleCount < 1) {
            throw IllegalArgumentException("VisibleCount must be greater than 0.")
        }
        cardStackLayoutManager.setVisibleCount(visibleCount)
        val setting = cardStackLayoutManager
        setting.setStackFrom(StackFrom.Bottom)
        setting.setTranslationInterval(8.0f)
        setting.setScaleInterval(0.95f)
        setting.setDirections(Direction.HORIZONTAL)
        binding!!.cardStackView.setLayoutManager(cardStackLayoutManager)
        binding!!.cardStackView.setAdapter(feedsAdapter)
        // Opens the stack at the current position, which is 0 unless a caller set it.
        cardStackLayoutManager.scrollToPosition(position)
        if (items.count() == 1) {   // 防止一个卡片可以 swipe
            val singleSetting = cardStackLayoutManager
            singleSetting.setCanScrollVertical(false)
            singleSetting.setCanScrollHorizontal(false)
        }

        /** Setup reactions  */
        val item: TodoItem? = items[position]
        // Mirrors onCardAppeared, so the reaction button reflects the starting card.
        if (item != null) {
            myReaction = item.reactedByMe()
            binding!!.extraView.isSelected = myReaction != null
        }
        binding!!.extraView.setOnClickListener {
            ReactionClickListener(this, 0).onClick(it)
        }
        // The two buttons use different CardClickListener constructors, told apart by argument
        // order: fragment first, or context first.
        binding!!.meTooButton.setOnClickListener(CardClickListener(this, context))
        binding!!.shareButton.setOnClickListener(CardClickListener(context, this))

        /** Toolbar button handlers **/
        binding!!.closeButton.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        binding!!.overlayView.setOnClickListener {
            binding!!.toolbarView.visibility = View.GONE // 点击其他地方收起控件
        }
        binding!!.rewindButton.setOnClickListener {
            binding!!.cardStackView.rewind()
        }

        /** Load more items here  */
        binding!!.toolbarView.visibility = View.GONE
        // The empty let returns a non-null Unit, so the branch after the elvis operator runs only
        // when user is null.
        user?.let { } ?: let { // 没有用户的情况
            binding!!.toolbarView.visibility = View.VISIBLE
            updateDoneButton(context)
        }

        // The range is sent as whole seconds since the epoch, cast to Int; for example,
        // 1700000000000 ms becomes 1700000000. The handler is tagged 0 here and 1 for the
        // single-item request below.
        if (dueFrom != null && dueTo != null) {
            val params = mutableMapOf<String, Any>("status" to "done,todo")
            val from = (dueFrom!!.time / 1000L).toInt()
            val to = (dueTo!!.time / 1000L).toInt()
            params["duedateutc_from"] = from
            params["duedateutc_to"] = to
            NetworkManager.getInstance(requireContext())
                .getTodoItems(params, FeedsResponseHandler(this, 0))
        } else if (items.count() == 1) { // 特殊情况：只有一个 item
            user?.let {
                items.firstOrNull()?.let { item ->
                    NetworkManager.getInstance(requireContext())
                        .getTodoItem(item.id, mapOf("status" to "done,todo"), FeedsResponseHandler(this, 1))
                }
            }
        }

        return binding!!.root
    }

    /**
     * Clearing binding means every binding!! access, including those in the click listeners, must
     * happen only while the view exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        Log.d("Feeds", "Resume..")
    }

    companion object {
        @JvmField
        val REQUEST_CODE = 0
    }

}
