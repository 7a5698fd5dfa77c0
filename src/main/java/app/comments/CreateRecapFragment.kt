package app.comments

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.util.Size
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.createBitmap
import androidx.core.graphics.toColorInt
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.ThemeManager
import com.belbevia.wwd.ui.RoundedFrameLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Date
import kotlin.math.max
import kotlin.random.Random

/**
 * Builds its frames from the inherited images and user values. The bitmaps list lives only inside
 * the build call.
 */
class CreateRecapFragment : MainBaseFragment() {

    /**
     * Suspends while switching to Dispatchers.IO and Dispatchers.Main, so it must be called from a
     * coroutine. Views are constructed on whatever dispatcher the caller uses. Frames are added to
     * bitmaps in the same order as validTodos.
     */
    private suspend fun buildRecapVideo(context: Context) {
        val bitmaps = mutableListOf<Bitmap>()

        // 정렬된 할일 목록
        val validTodos = images.sortedNewestFirst()

        // Each pass builds a fresh view tree, so the sticker position and angle are drawn again
        // for every frame.
        validTodos.forEach { todo ->
            val doneImageUrl = todo.GetDoneImageUrl()

            // 완료 이미지 로딩
            val doneBitmap = if (doneImageUrl != null) {
                // Only loading the done image runs on Dispatchers.IO. The result is returned to
                // the calling dispatcher before any views are built.
                withContext(Dispatchers.IO) {
                    loadBitmap(doneImageUrl)
                }
            } else null

            val themeManager = ThemeManager.getInstance(context)
            val theme = themeManager.getThemeWithId(todo.themeId) ?: return@forEach
            val username = user.username ?: return@forEach

            // 토스트 이미지
            val toast = todo.image?.messageId?.let { themeManager.getToastMessage(it) }
            val stickerBitmap = toast?.let {
                val resId = context.resources.getIdentifier(it.image, "drawable", context.packageName)
                BitmapFactory.decodeResource(context.resources, resId)
            }

            val title = todo.title
            val dueDate = todo.dueToUTC ?: Date()
            val formattedDate = DateUtils.formatDate(dueDate)

            val size = Size(1080, 1920)

            // 📌 레이아웃 구성
            val root = FrameLayout(context).apply {
                // These fixed params are replaced with MATCH_PARENT before rendering. The width
                // and height are passed to renderToBitmap explicitly instead.
                layoutParams = ViewGroup.LayoutParams(size.width, size.height)
                setBackgroundColor(Color.TRANSPARENT)
            }

            val backgroundImage = ImageView(context).apply {
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                // theme.imageXL is first tried as a drawable name. When getIdentifier finds no
                // match it returns 0, and the same string is then parsed as a hex color with a '#'
                // in front. toColorInt throws IllegalArgumentException for a string it cannot
                // parse, which ends the whole build.
                val resId = context.resources.getIdentifier(theme.imageXL, "drawable", requireContext().packageName)
                if (resId > 0) setImageResource(resId) else {
                    val color = "#${theme.imageXL}".toColorInt()
                    // A 100x100 solid-color bitmap is enough here because CENTER_CROP scales it up
                    // to fill the view.
                    val fallback = createBitmap(100, 100).apply { Canvas(this).drawColor(color) }
                    setImageBitmap(fallback)
                }
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            root.addView(backgroundImage)

            // Covers the whole background and sits beneath every view added to root after it.
            val overlay = View(context).apply {
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                setBackgroundColor("#26363667".toColorInt())
            }
            root.addView(overlay)

            val stickerHeader = ImageView(context).apply {
                // The header is 645 wide at left margin 217, which leaves 218 pixels on the right
                // of the 1080 frame, so it sits centered.
                layoutParams = FrameLayout.LayoutParams(645, 121).apply {
                    setMargins(217, 170, 0, 0)
                }
                setImageResource(context.resources.getIdentifier("img_wwd_sticker", "drawable", context.packageName))
            }
            root.addView(stickerHeader)


            // 메인 카드 블록
            val cardContainer = FrameLayout(context).apply {
                // The card spans x 99 to 980 and y 341 to 1641, leaving the strip below free for
                // the logo and username row at y 1689.
                layoutParams = FrameLayout.LayoutParams(881, 1300).apply {
                    setMargins(99, 341, 0, 0)
                }
                setBackgroundColor(Color.TRANSPARENT)
                setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                elevation = 80f
            }

            val cardFrame = RoundedFrameLayout(context).apply {
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                // Every corner gets the same radius of 28. Everything later added to cardFrame,
                // including the photo block, title and date, sits inside this frame.
                setCornerRadii(28f, 28f, 28f, 28f)
            }

            // Uses the same name-or-color lookup as the page background, so the theme image
            // appears again inside the card.
            val frameBackground = ImageView(context).apply {
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                val resId = context.resources.getIdentifier(theme.imageXL, "drawable", requireContext().packageName)
                if (resId > 0) setImageResource(resId) else {
                    val color = "#${theme.imageXL}".toColorInt()
                    val fallback = createBitmap(100, 100).apply { Canvas(this).drawColor(color) }
                    setImageBitmap(fallback)
                }
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            cardFrame.addView(frameBackground)

            // root에 frame 추가
            cardContainer.addView(cardFrame)
            root.addView(cardContainer)

            // Two layouts follow that share the title, date and footer. They differ only in the
            // 835x1111 upper block, which holds the done photo when one loaded and the theme
            // background otherwise.
            if (doneBitmap != null) {
                val imageWrapper = RoundedFrameLayout(context).apply {
                    // The block is inset 23 pixels from the card's top-left. Being 835 wide, it
                    // ends at x 858 inside the 881-wide card, so the margin on the right is also
                    // 23.
                    layoutParams = FrameLayout.LayoutParams(835, 1111).apply {
                        setMargins(23, 23, 0, 0)
                    }
                    setCornerRadii(20f, 20f, 0f, 0f)
                }

                val doneImage = ImageView(context).apply {
                    layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    setImageBitmap(doneBitmap)
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    clipToOutline = true
                    // 위쪽 모서리만 둥글게 자름
                    outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(view: View, outline: Outline) {
                            // The outline rectangle is 20 pixels taller than the view and uses a
                            // radius of 20. Its two rounded bottom corners therefore fall below
                            // the view's edge, and only the top corners are clipped. For an
                            // 835x1111 view, the outline runs down to y 1131.
                            outline.setRoundRect(0, 0, view.width, view.height + 20, 20f)
                        }
                    }
                }
                imageWrapper.addView(doneImage)
                cardFrame.addView(imageWrapper)

                // 스티커를 무작위 위치와 각도로 배치
                stickerBitmap?.let {
                    val stickerView = ImageView(context).apply {
                        val size = Size(it.width, it.height)
                        // Inside this block, size is the sticker's own size and shadows the frame
                        // size. The upper bounds keep the sticker's far edge within 858 across and
                        // 1111 down. For example, a 300x200 sticker gets x in -23..558 and y in
                        // -23..911. A sticker wider than 858 gets maxX 0, which gives the range
                        // -23..0.
                        val maxX = max(858 - size.width, 0)
                        val maxY = max(1111 - size.height, 0)

                        // The lower bound of -23 lets the sticker start up to 23 pixels past the
                        // block's left or top edge.
                        val randomX = Random.randomIn(-23..maxX)
                        val randomY = Random.randomIn(-23..maxY)

                        layoutParams = FrameLayout.LayoutParams(size.width, size.height).apply {
                            setMargins(randomX.toInt(), randomY.toInt(), 0, 0)
                        }

                        setImageBitmap(it)
                        // The rotation angle is drawn from -15..15 degrees and applied around the
                        // view's center, which is the default pivot.
                        rotation = Random.randomIn(-15..15)
                    }
                    imageWrapper.addView(stickerView)
                }


                val titleText = TextView(context).apply {
                    // The title and date sit below the photo block, which ends at 23 + 1111 =
                    // 1134. The title starts at y 1150 with height 72, and the date starts at y
                    // 1227.
                    layoutParams = FrameLayout.LayoutParams(835, 72).apply {
                        setMargins(23, 1150, 0, 0)
                    }
                    text = title
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                    textSize = 20f
                    typeface = ResourcesCompat.getFont(context, R.font.roboto_regular)
                    gravity = Gravity.CENTER_HORIZONTAL
                    // Only the exact string "FFFFFF" gives white text. Any other titleColor value
                    // gives black.
                    setTextColor(if (theme.titleColor == "FFFFFF") Color.WHITE else Color.BLACK)
                }
                cardFrame.addView(titleText)

                val dateText = TextView(context).apply {
                    layoutParams = FrameLayout.LayoutParams(835, 42).apply {
                        setMargins(23, 1227, 0, 0)
                    }
                    text = formattedDate
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                    textSize = 12f
                    typeface = ResourcesCompat.getFont(context, R.font.montserrat_medium)
                    gravity = Gravity.CENTER_HORIZONTAL
                    setTextColor(if (theme.titleColor == "FFFFFF") Color.WHITE else Color.BLACK)
                }
                cardFrame.addView(dateText)

                // The logo and info text go into root rather than the card. They appear on the
                // page background at y 1689, below the card's bottom edge at 1641.
                val logo = ImageView(context).apply {
                    layoutParams = FrameLayout.LayoutParams(150, 150).apply {
                        setMargins(105, 1689, 0, 0)
                    }
                    setImageResource(context.resources.getIdentifier("img_logo_1color_watermark", "drawable", context.packageName))
                }
                root.addView(logo)

                val infoText = TextView(context).apply {
                    layoutParams = FrameLayout.LayoutParams(650, 150).apply {
                        setMargins(290, 1689, 0, 0)
                    }
                    text = "@${username}\nTODOAPP.EXAMPLE"
                    textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    textSize = 16f
                    typeface = ResourcesCompat.getFont(context, R.font.montserrat_bold)
                    gravity = Gravity.CENTER_VERTICAL
                    // When the title color is not white, the footer uses this parsed color string
                    // instead of Color.BLACK, unlike the title and date.
                    setTextColor(if (theme.titleColor == "FFFFFF") Color.WHITE else "#0E0000".toColorInt())
                }
                root.addView(infoText)

                root.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )

                // 비트맵으로 변환
                val frameBitmap = renderToBitmap(root, size.width, size.height)

                bitmaps.add(frameBitmap)
                // updateProgressPercent runs on the main dispatcher. It receives bitmaps after the
                // add, so the list size counts the frames finished so far against validTodos.
                withContext(Dispatchers.Main) {
                    updateProgressPercent(bitmaps, validTodos)
                }
            } else {
                // With no done photo, a plain 835x1111 block at the same 23-pixel inset takes the
                // photo's place.
                val cardFrame2 = FrameLayout(context).apply {
                    layoutParams = FrameLayout.LayoutParams(835, 1111).apply {
                        setMargins(23, 23, 0, 0)
                    }
                }

                val frameBackground2 = ImageView(context).apply {
                    layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    val resId = context.resources.getIdentifier(theme.imageXL, "drawable", requireContext().packageName)
                    if (resId > 0) setImageResource(resId) else {
                        val color = "#${theme.imageXL}".toColorInt()
                        val fallback = createBitmap(100, 100).apply { Canvas(this).drawColor(color) }
                        setImageBitmap(fallback)
                    }
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    clipToOutline = true
                    // This background is rounded by clipping to an outline with corner radius 20,
                    // instead of through a RoundedFrameLayout wrapper as in the photo case.
                    outlineProvider = RoundedOutlineProvider(cornerRadius = 20)
                }
                cardFrame2.addView(frameBackground2)
                cardFrame.addView(cardFrame2)

                stickerBitmap?.let {
                    val stickerView = ImageView(context).apply {
                        val size = Size(it.width, it.height)
                        val maxX = max(858 - size.width, 0)
                        val maxY = max(1111 - size.height, 0)

                        val randomX = Random.randomIn(-23..maxX)
                        val randomY = Random.randomIn(-23..maxY)

                        layoutParams = FrameLayout.LayoutParams(size.width, size.height).apply {
                            setMargins(randomX.toInt(), randomY.toInt(), 0, 0)
                        }

                        setImageBitmap(it)
                        rotation = Random.randomIn(-15..15)
                    }
                    // In this branch the sticker goes into the plain block, using the same random
                    // placement ranges as the photo branch.
                    cardFrame2.addView(stickerView)
                }

                val titleText = TextView(context).apply {
                    layoutParams = FrameLayout.LayoutParams(835, 72).apply {
                        setMargins(23, 1150, 0, 0)
                    }
                    text = title
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                    textSize = 20f
                    typeface = ResourcesCompat.getFont(context, R.font.roboto_regular)
                    gravity = Gravity.CENTER_HORIZONTAL
                    setTextColor(if (theme.titleColor == "FFFFFF") Color.WHITE else Color.BLACK)
                }
                // The title and date use the same positions, fonts and colors as in the photo
                // branch, so both layouts line up.
                cardFrame.addView(titleText)

                val dateText = TextView(context).apply {
                    layoutParams = FrameLayout.LayoutParams(835, 42).apply {
                        setMargins(23, 1227, 0, 0)
                    }
                    text = formattedDate
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                    textSize = 12f
                    typeface = ResourcesCompat.getFont(context, R.font.montserrat_medium)
                    gravity = Gravity.CENTER_HORIZONTAL
                    setTextColor(if (theme.titleColor == "FFFFFF") Color.WHITE else Color.BLACK)
                }
                cardFrame.addView(dateText)

                val logo = ImageView(context).apply {
                    layoutParams = FrameLayout.LayoutParams(150, 150).apply {
                        setMargins(105, 1689, 0, 0)
                    }
                    setImageResource(context.resources.getIdentifier("img_logo_1color_watermark", "drawable", context.packageName))
                }
                root.addView(logo)

                val infoText = TextView(context).apply {
                    layoutParams = FrameLayout.LayoutParams(650, 150).apply {
                        setMargins(290, 1689, 0, 0)
                    }
                    text = "@${username}\nTODOAPP.EXAMPLE"
                    textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    textSize = 16f
                    typeface = ResourcesCompat.getFont(
                        context,
                        R.font.montserrat_bold
                    )
                    gravity = Gravity.CENTER_VERTICAL
                    // Color.parseColor returns the same value as the toColorInt call used in the
                    // photo branch.
                    setTextColor(
                        if (theme.titleColor == "FFFFFF") Color.WHITE else Color.parseColor(
                            "#0E0000"
                        )
                    )
                }
                root.addView(infoText)

                root.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )

                // 비트맵으로 변환
                val frameBitmap = renderToBitmap(root, size.width, size.height)

                bitmaps.add(frameBitmap)
                withContext(Dispatchers.Main) {
                    updateProgressPercent(bitmaps, validTodos)
                }
            }
        }

        // 모든 할일이 프레임으로 변환된 경우에만 영상 생성
        if (validTodos.isNotEmpty() && bitmaps.size == validTodos.size) {
            // Whether this cached file exists in cacheDir decides which of the two video paths
            // runs.
            val endFile = File(context.cacheDir, "end_image.jpg")

            if (endFile.exists()) {
                // When the cached end image exists, no end frame bitmap is passed, and the picked
                // file is routed through createRecapFilPicked.
                generateVideo(
                    context = context,
                    frameBitmaps = bitmaps,
                    endFrameBitmap = null,
                    presenter = object : CreateRecapVideoContract.View.VideoGeneratePresenter {

                        override suspend fun filePicked(fileName: String): UpdateResponse {
                            return createRecapFilPicked(fileName)
                        }
                    }
                )
            } else {
                val size = Size(1080, 1920)

                // === 전체 FrameLayout (마지막 프레임) ===
                val endFrame = FrameLayout(
                    context
                ).apply {
                    layoutParams = FrameLayout.LayoutParams(size.width, size.height)
                    setBackgroundColor(Color.BLACK)
                }

                // 스티커
                val sticker = ImageView(
                    context
                ).apply {
                    layoutParams = FrameLayout.LayoutParams(645, 121).apply { setMargins(217, 900, 0, 0) }
                    setImageResource(context.resources.getIdentifier("img_wwd_sticker", "drawable", context.packageName))
                }
                endFrame.addView(sticker)


                val comment = TextView(
                    context
                ).apply {
                    layoutParams = FrameLayout.LayoutParams(645, 100).apply { setMargins(217, 800, 0, 0) }
                    text = "할 일이 재밌어지는 투두리스트"
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                    typeface = ResourcesCompat.getFont(context, R.font.roboto_regular)
                    textSize = 16f
                    gravity = Gravity.CENTER_HORIZONTAL
                    setTextColor(Color.WHITE)
                }
                endFrame.addView(comment)

                val endBitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(endBitmap)
                endFrame.draw(canvas)

                endFrame.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                val endFrameBitmap = renderToBitmap(endFrame, size.width, size.height)

                generateVideo(
                    context = context,
                    frameBitmaps = bitmaps,
                    endFrameBitmap = endFrameBitmap,
                    presenter = object : CreateRecapVideoContract.View.VideoGeneratePresenter {

                        // Without a cached end image, the picked file is routed through
                        // createEndFrameRecapFilPicked instead.
                        override suspend fun filePicked(fileName: String): UpdateResponse {
                            return createEndFrameRecapFilPicked(fileName)
                        }
                    }
                )
            }


        }
    }

}
