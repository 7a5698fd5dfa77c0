package app.comments

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.FrameLayout.LayoutParams
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.toColorInt
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.ThemeManager
import com.belbevia.wwd.manager.User
import com.belbevia.wwd.ui.RoundedFrameLayout
import app.callback.MultiLambda
import b0.s_2
import app.wwd.callbacks.DateUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlin.math.max

class CardClickListener: View.OnClickListener {

    /**
     * Holds 0 or 1 and is set only by which constructor runs. Both constructors take the same two
     * types, in swapped order.
     */
    private val kind: Int
    private val context: Context
    private val fragment: FeedsFragment

    constructor(fragment: FeedsFragment, context: Context) {
        this.kind = 0
        this.fragment = fragment
        this.context = context
    }

    /**
     * Passing the context first, then the fragment, selects mode 1, which builds the share image.
     */
    constructor(context: Context, fragment: FeedsFragment) {
        this.kind = 1
        this.context = context
        this.fragment = fragment
    }

    override fun onClick(v: View) {

        when(this.kind) {
            0  -> {
                // The stack position can run past the list, so it is wrapped by the list size:
                // topPosition 7 with 5 items picks index 2. An empty list makes this remainder
                // throw.
                var index = fragment.cardStackLayoutManager.topPosition
                val item = fragment.items[index % fragment.items.size]
                if(item != null){
                    // These are whole epoch seconds, and fs and fe span from now to 86399 seconds
                    // later: fs 1,700,000,000 gives fe 1,700,086,399. id and local_id come from
                    // separate clock reads, in seconds and in milliseconds.
                    val todaySeconds = System.currentTimeMillis().div(1000).toInt()
                    // metoo 가 하나의 datamap
                    val task = mapOf(
                        "id" to Date().time.div(1000L).toInt().toString(),
                        "local_id" to Date().time.toString(),
                        "theme" to item.themeId,
                        "title" to item.title,
                        "status" to "todo",
                        "updated" to todaySeconds,
                        "fs" to todaySeconds,
                        "fe" to todaySeconds + 86399,
                    )
                    val today = Date()
                    // Both due dates mark the end of today as computed by DateUtils, one in local
                    // time and one in UTC, each truncated to Int.
                    val local_postfix = DateUtils.endOfLocalDaySeconds(today).toInt()
                    val utc_postfix = DateUtils.toUtcEndOfDaySeconds(today).toInt()
                    // The map is copied into a mutable HashMap because mapOf is read-only and
                    // three keys are added afterwards. ref_id links the new task back to the feed
                    // item it came from.
                    val itemWithTimeStamp = HashMap<String, Any?>(task)
                    itemWithTimeStamp["duedate"] = local_postfix
                    itemWithTimeStamp["duedateutc"] = utc_postfix
                    itemWithTimeStamp["ref_id"] = item.id

                    AnalyticManager.logEvent("add_todo_metoo")

                    // If the fragment's host is not a MainActivity, the cast yields null and
                    // nothing is added. The result of addTodoItem2 is forwarded to s_2, built with
                    // the context and 8.
                    val activity = fragment.activity as? MainActivity
                    activity?.addTodoItem2(itemWithTimeStamp) { s_2(context, 8).invoke(it) }


                }
            }

            1  -> {
                // Mode 1 stops silently when DataManager has no me, when the item's theme is not
                // found or when the user has no username.
                val me = DataManager.getInstance(context).me ?: return
                val user = User(me.userData.toMutableMap())

                // fragment 파라메터 사용
                val item = fragment.items[fragment.cardStackLayoutManager.topPosition % fragment.items.size]

                if (item != null) {
                    // This callback is passed to both branches below; the download branch invokes
                    // it with the rendered bitmap.
                    val onBitmapReady = MultiLambda(8, context, fragment)

                    val themeManager = ThemeManager.getInstance(context)
                    val historyTheme = themeManager.getThemeWithId(item.themeId) ?: return
                    val username = user.username ?: return
                    // ---------------------------------------------------  단순 이미지 파일 찍어내기.

                    // 토스트 메시지 스티커 이미지 (있을 때만)
                    val holder = Ref.ObjectRef<Bitmap?>()
                    // The sticker bitmap sits in an ObjectRef so that the later coroutine and
                    // RecapPageBuilder read the same slot. It stays null when the item has no
                    // message id or no toast message exists for that id.
                    val messageId = item.image?.messageId
                    if(messageId != null) {
                        val toast = themeManager.getToastMessage(messageId)
                        if(toast != null) {
                            val bitmap = BitmapFactory.decodeResource(context.resources, context.resources.getIdentifier(toast.image, "drawable", context.packageName))
                            holder.element = bitmap
                        }
                    }

                    val title = item.title
                    // Falls back to the current date when the item has no UTC due date.
                    val timeString = DateUtils.formatKoreanDateUtc(item.dueToUTC ?: Date())
                    // This is the pixel size of the rendered page, and every hard-coded size and
                    // margin below is laid out against it.
                    val width = 1080
                    val height = 1920
                    val size = Size(width, height)

                    // 기본 - fake 뷰
                    val fakeContainer = FrameLayout(context).apply {
                        layoutParams = ViewGroup.LayoutParams(size.width, size.height)
                        setBackgroundColor(Color.TRANSPARENT)
                    }

                    // 기본 background 적용
                    val bckgroundImageView = ImageView(context)
                    bckgroundImageView.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    // getIdentifier returns 0 when no drawable has the theme's imageXL name. The
                    // value is then read as a hex colour ("FFFFFF" becomes #FFFFFF), so it must be
                    // a valid colour string or parseColor throws.
                    val resId =
                        context.resources.getIdentifier(historyTheme.imageXL, "drawable", fragment.requireContext().packageName)
                    if (resId > 0) {
                        bckgroundImageView.setImageResource(resId)
                    }
                    else
                    {
                        val backgroundColor = android.graphics.Color.parseColor("#" + historyTheme.imageXL)

                        // A 100 by 100 solid bitmap is enough, since CENTER_CROP scales it up to
                        // fill the view.
                        val bitmap = android.graphics.Bitmap.createBitmap(100,100,android.graphics.Bitmap.Config.ARGB_8888)
                        val canvas = android.graphics.Canvas(bitmap)
                        canvas.drawColor(backgroundColor)
                        bckgroundImageView.setImageBitmap(bitmap)
                    }
                    bckgroundImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    fakeContainer.addView(bckgroundImageView)

                    // 기본 background filter 적용
                    val bottomFilter = View(context).apply {
                        layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT)
                        setBackgroundColor(Color.parseColor("#26363667"))
                    }
                    // The filter is added after the background so this full-size layer draws over
                    // it; FrameLayout children stack in the order they are added.
                    fakeContainer.addView(bottomFilter)

                    // 기본 logo 적용
                    val logoImageView2 = ImageView(context)
                    // The top logo is 645 by 121 and placed by its left and top margins. 217 + 645
                    // + 218 = 1080, which keeps it centred horizontally.
                    logoImageView2.layoutParams = LayoutParams(645, 121).apply {
                        setMargins(217, 170, 0, 0)
                    }
                    val drawableId2 = context.resources.getIdentifier("img_wwd_sticker", "drawable", context.packageName)
                    logoImageView2.setImageResource(drawableId2)
                    fakeContainer.addView(logoImageView2)


                    // 3안  - 블러 그림자 레이어
                    val shadowLayer = FrameLayout(context).apply {
                        // The card area is 881 by 1300 at (99, 341), leaving 100 px on the right
                        // (99 + 881 + 100 = 1080). All card content below is positioned inside it.
                        layoutParams = LayoutParams(881, 1300).apply {
                            setMargins(99, 341, 0, 0)
                        }
                        setBackgroundColor(Color.TRANSPARENT)

                        // 그림자 (FrameLayout에 elevation 적용)
                        setLayerType(FrameLayout.LAYER_TYPE_SOFTWARE, null)
                        elevation = 80f
                    }

                    // 3안  - 실제  카드 , 이미지테마
                    val drawableRoot = RoundedFrameLayout(context).apply {
                        layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT)
                        setCornerRadii(28f, 28f, 28f, 28f)
                    }

                    val themeImageView = ImageView(context)
                    themeImageView.layoutParams = LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT,
                    )
                    // This uses the same drawable-or-colour fallback as the page background, so a
                    // colour-only theme fills both the page and the card.
                    val resId1 =
                        context.resources.getIdentifier(historyTheme.imageXL, "drawable", fragment.requireContext().packageName)
                    if (resId1 > 0) {
                        themeImageView.setImageResource(resId1)
                    }
                    else
                    {
                        val backgroundColor = android.graphics.Color.parseColor("#" + historyTheme.imageXL)

                        val bitmap = android.graphics.Bitmap.createBitmap(100,100,android.graphics.Bitmap.Config.ARGB_8888)
                        val canvas = android.graphics.Canvas(bitmap)
                        canvas.drawColor(backgroundColor)
                        themeImageView.setImageBitmap(bitmap)
                    }
                    themeImageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    drawableRoot.addView(themeImageView)

                    // The card goes inside shadowLayer before that layer joins fakeContainer.
                    // Views added to drawableRoot later still show, because the same view objects
                    // stay in the tree.
                    shadowLayer.addView(drawableRoot)
                    fakeContainer.addView(shadowLayer)

                    // With a done image, the rest of the page is built after the download. Without
                    // one, the partly built tree and its pieces go to RecapPageBuilder instead.
                    val doneImageUrl = item.GetDoneImageUrl()
                    if(doneImageUrl != null) {
                        // The download runs on Dispatchers.IO and the views are built back on
                        // Main. A null bitmap ends the coroutine without rendering and without
                        // calling onBitmapReady.
                        CoroutineScope(Dispatchers.Main).launch {
                                val bitmap1 = withContext(Dispatchers.IO) {
                                    BitmapDownloader(doneImageUrl, null).invoke(this, null) as Bitmap?
                                }
                                if (bitmap1 != null) {
                            // 이미지 전체 wrapper view

                                    val imageWraper = RoundedFrameLayout(context).apply {
                                        // The photo fills 835 by 1111 at (23, 23) inside the card,
                                        // so it ends at y 1134, just above the title at 1150.
                                        layoutParams = FrameLayout.LayoutParams(835, 1111).apply {
                                            setMargins(23, 23, 0, 0)
                                        }
                                        setCornerRadii(20f, 20f, 0f, 0f)
                                    }
                                    val imageViewGallery = ImageView(context).apply {
                                        layoutParams = FrameLayout.LayoutParams(
                                            FrameLayout.LayoutParams.MATCH_PARENT,
                                            FrameLayout.LayoutParams.MATCH_PARENT
                                        )
                                        setImageBitmap(bitmap1)
                                        scaleType = ImageView.ScaleType.CENTER_CROP
                                        clipToOutline = true
                                        outlineProvider = RoundedOutlineProvider(2)
                                    }

                                    imageWraper.addView(imageViewGallery)
                                    drawableRoot.addView(imageWraper)
                                    // --------------------------- 스티커가 있으면 imageWraper 에 추가
                                    val stickerBitmap = holder.element
                                     if (stickerBitmap != null) {
                                        // rotate (외부, 개별) ------------
                                        val stickerSize = Size(stickerBitmap.width, stickerBitmap.height)
                                        val stickerView = ImageView(context)
                                        val parentWidth = 858
                                        val parentHeight = 1111

                                        // This sets the sticker's placement range within an 858 by
                                        // 1111 area. A 300 by 200 sticker gets maxX 558 and maxY
                                        // 911, while a sticker wider than 858 gets maxX 0.
                                        val maxX = max(parentWidth - stickerSize.width, 0)
                                        val maxY = max(parentHeight - stickerSize.height, 0)
                                        // stickerSize 기준의 부모의 유효 사이즈.
                                        // 여기서  마진 보정 offset 해당값 이하로만 난수 발생시키고, 마진에 반영하면 됨 상하 좌우 동일값 처리

                                        val offset = 23
                                        // Each axis is drawn from -23 up to its max, so the
                                        // sticker can start up to 23 px beyond the photo's left or
                                        // top edge.
                                        val _x = (-offset .. maxX).random().toFloat()
                                        val _y = (-offset .. maxY).random().toFloat()
                                        val layoutParams2 = FrameLayout.LayoutParams(stickerSize.width, stickerSize.height).apply {
                                            setMargins(_x.toInt(), _y.toInt(), 0, 0)
                                        }

                                        // 개별 정지스티커 (bitmap) 처리 파라메터
                                        stickerView.layoutParams = layoutParams2
                                        stickerView.setImageBitmap(stickerBitmap)
                                        // Applies a random whole-degree tilt between -15 and 15
                                        // inclusive.
                                        stickerView.rotation =  (-15..15).random().toFloat()
                                        imageWraper.addView(stickerView)
                                    }


                                    // 여기서 텍스트 보이기.

                                    // 여기서 label 추가. ------------------------------

                                    val textPost = TextView(context)
                                    // The title and the date sit in 835-wide rows under the photo,
                                    // at y 1150 and 1227 within the card, centred horizontally.
                                    textPost.layoutParams = LayoutParams(835, 72).apply {
                                        setMargins(23, 1150, 0, 0)
                                    }
                                    textPost.text = title
                                    textPost.textAlignment = View.TEXT_ALIGNMENT_CENTER
                                    textPost.textSize = 20f
                                    val typeface = ResourcesCompat.getFont(context, R.font.typo_normal_bold)
                                    textPost.typeface = typeface
                                    textPost.gravity = Gravity.CENTER_HORIZONTAL
                                    val hex = historyTheme.titleColor
                                    // The match is exact and case-sensitive: only "FFFFFF" gives
                                    // white text, and any other titleColor, including "ffffff",
                                    // gives black. The same test sets the date and username
                                    // colours.
                                    textPost.setTextColor(if (hex == "FFFFFF") Color.WHITE else Color.BLACK)
                                    drawableRoot.addView(textPost)

                                    val subTextPost = TextView(context)
                                    subTextPost.layoutParams = LayoutParams(835, 42).apply {
                                        setMargins(23, 1227, 0, 0)
                                    }
                                    subTextPost.text = timeString
                                    subTextPost.textAlignment = View.TEXT_ALIGNMENT_CENTER
                                    subTextPost.textSize = 12f
                                    val typeface1 = ResourcesCompat.getFont(context, R.font.seb)
                                    subTextPost.typeface = typeface1
                                    subTextPost.gravity = Gravity.CENTER_HORIZONTAL
                                    subTextPost.setTextColor(if (hex == "FFFFFF") Color.WHITE else Color.BLACK)
                                    drawableRoot.addView(subTextPost)

                                    // 여기서 post  추가
                                    // 3안 logo 맨 하단적용

                                    val logoImageView3 = ImageView(context)
                                    // The bottom watermark and the username text share top margin
                                    // 1689 on the full 1920-high page. That places them below the
                                    // card, which ends at 341 + 1300 = 1641.
                                    logoImageView3.layoutParams = LayoutParams(150, 150).apply {
                                        setMargins(105, 1689, 0, 0)
                                    }
                                    val drawableId3 = context.resources.getIdentifier("img_logo_1color_watermark", "drawable", context.packageName)
                                    logoImageView3.setImageResource(drawableId3)
                                    fakeContainer.addView(logoImageView3)


                                    //  post 영역
                                    val postTextView = TextView(context)
                                    postTextView.layoutParams = LayoutParams(650, 150).apply {
                                        setMargins(290, 1689, 0, 0)
                                    }
                                    // The text has two lines: the username prefixed with @, then a
                                    // fixed second line.
                                    postTextView.text = "@" + username + "\nTASKCARDS.EXAMPLE"

                                    postTextView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                                    postTextView.textSize = 16f
                                    val typeface2 = ResourcesCompat.getFont(context, R.font.seb_extra_bold)
                                    postTextView.typeface = typeface2
                                    postTextView.gravity = Gravity.CENTER_VERTICAL
                                    postTextView.setTextColor(if (hex == "FFFFFF") Color.WHITE else "#0E0000".toColorInt())
                                    fakeContainer.addView(postTextView) // 심플  텍스트

                                    // 최상위 포그라운드 view. 절대위치
                                    fakeContainer.layoutParams = FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.MATCH_PARENT
                                    )

                                    // The target size is passed explicitly as 1080 by 1920; the
                                    // container's own layout params were replaced with
                                    // MATCH_PARENT just above.
                                    val shareBitmap = fragment.renderToBitmap(fakeContainer, size.width, size.height)
                                    onBitmapReady.invoke(shareBitmap)



                                }
                            }
                    }
                    else {
                        // Without a done image, the remaining steps are posted to the main
                        // looper's queue, so they run after this click handler returns.
                        // RecapPageBuilder receives the partly built views, the sticker holder,
                        // the theme, both texts, the username, the size and onBitmapReady.
                        Handler(Looper.getMainLooper()).post(RecapPageBuilder(context, drawableRoot, holder, fakeContainer, historyTheme, fragment, title, timeString, username, size, onBitmapReady))
                    }
                }
            }
        }
    }

}
