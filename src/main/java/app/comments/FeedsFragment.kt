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
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.TodoItem
import com.belbevia.wwd.manager.User
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import java.util.Date
import java.util.concurrent.TimeUnit
import E7.MainScreenBinding

/**
 *
 * Presents swipable list of [TodoItem]
 *
 */
class FeedsFragment : Fragment(), T7.a_2 {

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
    private var binding: MainScreenBinding? = null
    private lateinit var cardStackLayoutManager: CardStackLayoutManager
    private lateinit var feedsAdapter: FeedsAdapter

    var blurRoot: ViewGroup? = null
    var user: User? = null

    fun sendClapReaction() {
        // Throws if position is outside items. The null check only covers the element.
        val item: TodoItem? = items[position]
        if (item != null && item.id != null) {
            binding!!.konfettiView?.let { konfetti ->
                val drawable = F.a_2.b(requireContext(), 2131231288)!!
                val shape = O8.b_2(drawable, false, true)
                val rotation = M8.f_2(true, 1.0f, 6)
                val sizes = listOf(
                    O8.e_2(40, 0.0f, 6), O8.e_2(50, 0.0f, 6),
                    O8.e_2(60, 0.0f, 6), O8.e_2(70, 0.0f, 6)
                )
                val colors = listOf(0)
                val shapes = listOf(shape)
                val unit = TimeUnit.MILLISECONDS
                // emits 30 particles per second for 100 ms
                val emitter = N8.b_2()
                emitter.a = unit.convert(100L, unit)
                // 100 / 30 divides as Long to 3, so b is 3 / 1000f = 0.003.
                emitter.b = emitter.a / 30 / 1000.0f
                val origin = M8.e_2(1.0)
                konfetti.a(M8.b_2(270, 120, 10.0f, 30.0f, 1.0f, sizes, colors, shapes, origin, rotation, emitter, 2816))
            }
            NetworkManager.getInstance(requireContext())
                .addReaction(item.id, mapOf("type" to "\ud83d\udc4f"), object : ResponseHandler {
                    override fun success(data: Any, code: Int) {
                        myReaction = "\ud83d\udc4f"
                        binding?.extraView?.isSelected = true
                    }

                    override fun error(error: Error) {
                        Log.d("Feeds", error.description)
                    }
                })
        }
    }

    fun renderToBitmap(layout: FrameLayout, width: Int, height: Int): Bitmap {
        layout.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        // The layout must get its measured size before drawing. Bitmap.createBitmap throws if
        // either measured side is 0.
        layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)
        val bitmap = Bitmap.createBitmap(layout.measuredWidth, layout.measuredHeight, Bitmap.Config.ARGB_8888)
        layout.draw(Canvas(bitmap))
        return bitmap
    }

    fun updateDoneButton(context: Context) {
        val doneItems = items.filter { it.doneImageUrl != null }
        // Only the first 30 done items count, and the button is selected at 3 or more.
        val recentDoneItems = doneItems.take(30)
        binding!!.toolbarView.isSelected = recentDoneItems.size >= 3
        binding!!.toolbarView.setOnClickListener {
            // The listener keeps the list built here. Later changes to items do not reach it until
            // updateDoneButton runs again.
            if (recentDoneItems.size >= 3) {
                Log.d("Feeds", "done images ${recentDoneItems.size} of ${doneItems.size}")
            }
        }
    }

    override fun l(index: Int) {
        Log.d("Feeds", "card $index")
        // Wraps the card index into the list: with 4 items, index 6 gives position 2. An empty
        // list throws ArithmeticException.
        position = index % items.count()
        myReaction = null
        val item: TodoItem? = items[position]
        if (item != null) {
            myReaction = item.reactedByMe()
            binding!!.extraView.isSelected = myReaction != null
        }
    }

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
        user?.let {
            binding!!.closeButton.visibility = View.VISIBLE
            binding!!.overlayView.visibility = View.GONE

            it.run {
                binding!!.bannerLayout.visibility = View.VISIBLE
                if (profilePictureUrl != null) {
                    q5.h_2.m(
                        context,
                        profilePictureUrl!!,
                        q5.h_2.d(O2.e_2(), true, "transform(...)") as O2.e_2,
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
        feedsAdapter = FeedsAdapter(items, requireActivity(), user)

        /** Create card stack manager  */
        cardStackLayoutManager = CardStackLayoutManager(context, this)
        // At most 3 cards are visible: 5 items give 3, 2 items give 2. An empty list throws here,
        // before items[startPosition] is read.
        var visibleCount = items.count()
        if (3 <= visibleCount) {
            visibleCount = 3
        }
        if (visibleCount < 1) {
            throw IllegalArgumentException("VisibleCount must be greater than 0.")
        }
        cardStackLayoutManager.r.b = visibleCount
        val setting = cardStackLayoutManager.r
        setting.a = 5
        setting.c = 8.0f
        setting.d = 0.95f
        setting.e = T7.b_2.x
        binding!!.cardStackView.setLayoutManager(cardStackLayoutManager)
        binding!!.cardStackView.setAdapter(feedsAdapter)
        cardStackLayoutManager.t0(startPosition)
        // The single-card check uses the count at creation. Items loaded later do not turn swiping
        // back on.
        if (items.count() == 1) {   // 防止一个卡片可以 swipe
            val singleSetting = cardStackLayoutManager.r
            singleSetting.g = false
            singleSetting.f = false
        }

        /** Setup reactions  */
        val item: TodoItem? = items[startPosition]
        if (item != null) {
            myReaction = item.reactedByMe()
            binding!!.extraView.isSelected = myReaction != null
        }
        binding!!.extraView.setOnClickListener {
            sendClapReaction()
        }

        /** Toolbar button handlers **/
        binding!!.closeButton.setOnClickListener {
            requireActivity().finish()
        }
        binding!!.overlayView.setOnClickListener {
            binding!!.toolbarView.visibility = View.GONE // 点击其他地方收起控件
        }
        binding!!.rewindButton.setOnClickListener {
            binding!!.cardStackView.rewind()
        }

        /** Load more items here  */
        binding!!.toolbarView.visibility = View.GONE
        // The empty let returns Unit, so the toolbar is shown only when there is no user.
        user?.let { } ?: let { // 没有用户的情况
            binding!!.toolbarView.visibility = View.VISIBLE
            updateDoneButton(context)
        }

        if (dueFrom != null && dueTo != null) {
            val params = mutableMapOf<String, Any>("status" to "done,todo")
            // Milliseconds become whole seconds as Int. Example: 1,700,000,123,456 ms gives
            // 1,700,000,123. Values above 2,147,483,647 seconds overflow.
            val from = (dueFrom!!.time / 1000L).toInt()
            val to = (dueTo!!.time / 1000L).toInt()
            params["duedateutc_from"] = from
            params["duedateutc_to"] = to
            NetworkManager.getInstance(requireContext())
                .getTodoItems(params, object : ResponseHandler {
                    override fun success(data: Any, code: Int) {
                        Log.d("Home/Done", "Feeds range refreshed...")
                        val ts = data as List<TodoItem>
                        // items now points to a fresh copy, so position and l() index into the
                        // fetched list.
                        items = ArrayList(ts)
                        feedsAdapter.addAll(ts)
                        feedsAdapter.notifyItemRangeChanged(0, feedsAdapter.getItemCount())
                    }
                    override fun error(error: Error) {
                        Log.d("Home/Done", error.description)
                    }
                })
        } else if (items.count() == 1) { // 特殊情况：只有一个 item
            user?.let {
                items.firstOrNull()?.let { item ->
                    NetworkManager.getInstance(requireContext())
                        .getTodoItem(item.id, mapOf("status" to "done,todo"), object : ResponseHandler {
                            override fun success(data: Any, code: Int) {
                                items = mutableListOf(data as TodoItem)
                                feedsAdapter.addAll(items)
                                feedsAdapter.notifyItemRangeChanged(0, feedsAdapter.getItemCount())
                            }

                            override fun error(error: Error) {
                                Log.d("/Feeds/Single", error.description)
                            }
                        })
                }
            }
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // binding is null until the next onCreateView. Callbacks that use binding!! must not run
        // after this.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        Log.d("Feeds", "Resume..")
    }

    companion object {
        @JvmField
        val START_INDEX = 0
    }

}
