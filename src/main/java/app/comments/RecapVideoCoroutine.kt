/*
 * Runs as a suspend block on a coroutine scope. Photos load on the IO dispatcher, while every view
 * is built and rendered on the main dispatcher. The frame list and an optional end frame then go
 * to the fragment's encoder, together with a FilePickedCallback. Each frame is a tree of plain
 * views placed with fixed pixel margins on a 1080x1920 canvas and turned into a bitmap by the
 * fragment's renderToBitmap. The frame list sits in a Ref.ObjectRef, so the progress updater sees
 * the same list that frames are added to.
 */
package app.comments

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.Theme
import com.belbevia.wwd.manager.ThemeManager
import com.belbevia.wwd.manager.TodoItem
import com.belbevia.wwd.ui.RoundedFrameLayout
import app.wwd.callbacks.DateUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Date
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlin.math.max

/**
 * Builds the video of CreateRecapFragment's to-dos, newest first: one 1080x1920 frame per to-do
 * (its done photo, or its theme when it has none, with the sticker, title, date and the user's
 * handle), an end frame, then the encoding through CreateRecapFragment.generateVideo. The progress
 * text runs from 0 to 50 % while the frames are drawn.
 */
class RecapVideoCoroutine(
    private val fragment: CreateRecapFragment,
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // sortedByDescending puts to-dos without dueToUTC last, because null compares below any
        // date.
        val todos = (fragment.todoItems as List<TodoItem>).sortedByDescending { it.dueToUTC }
        val frames = Ref.ObjectRef<MutableList<Bitmap>>()
        frames.element = mutableListOf()
        val username = fragment.user?.username
        for (todo in todos) {
            val theme = ThemeManager.getInstance(context).getThemeWithId(todo.themeId) ?: continue
            // The username is checked inside the loop: when it is null, every to-do is skipped and
            // frames stays empty.
            username ?: continue
            // Only the load runs on IO. A null result leaves photo null, and the frame falls back
            // to the theme picture.
            val photo = todo.GetDoneImageUrl()?.let { url ->
                withContext(Dispatchers.IO) { BitmapLoader(url, null).invoke(this, null) as Bitmap? }
            }
            // Views are created and drawn on Main. The progress text is refreshed right after each
            // frame is added, with the shared frame list and the full to-do list passed in.
            withContext(Dispatchers.Main) {
                frames.element.add(buildFrame(todo, theme, photo, username))
                ProgressPercentUpdater(frames, todos, fragment, null).invoke(this, null)
            }
        }
        // A to-do without a theme or a user gets no frame; with no frame at all there is no video.
        if (frames.element.isEmpty()) {
            // With no frames, the kind-0 callback is invoked with null and generateVideo is never
            // reached.
            withContext(Dispatchers.Main) { FilePickedCallback(fragment, 0).invoke(null) }
            return
        }
        // The end frame is drawn once and then kept in the cache as end_image.jpg.
        if (File(context.cacheDir, "end_image.jpg").exists()) {
            // The cached image itself is not passed. generateVideo gets null for the end frame and
            // a kind-0 callback, against kind 1 when a fresh end frame is drawn below.
            fragment.generateVideo(context, frames.element, null, FilePickedCallback(fragment, 0))
        } else {
            val endFrame = withContext(Dispatchers.Main) { buildEndFrame() }
            fragment.generateVideo(context, frames.element, endFrame, FilePickedCallback(fragment, 1))
        }
    }

    private fun buildFrame(todo: TodoItem, theme: Theme, photo: Bitmap?, username: String): Bitmap {
        // Only the exact string FFFFFF gives white. Any other value, including lowercase ffffff or
        // one with a leading #, gives black.
        val textColor = if (theme.titleColor == "FFFFFF") Color.WHITE else Color.BLACK
        val root = FrameLayout(context)
        root.addView(themeImage(theme), FrameLayout.LayoutParams(-1, -1))
        // A translucent colour layer over the full-bleed theme background.
        root.addView(View(context).apply { setBackgroundColor(Color.parseColor("#26363667")) }, FrameLayout.LayoutParams(-1, -1))
        // At 645 px wide from left 217, 218 px remain on the right, so the sticker sits centred on
        // the 1080 px width.
        root.addView(drawable("img_wwd_sticker"), at(645, 121, 217, 170))
        // The card: 881x1300 at 99,341, its picture area 835x1111 at 23,23 inside it.
        val card = RoundedFrameLayout(context).apply { setCornerRadii(28f, 28f, 28f, 28f) }
        card.addView(themeImage(theme), FrameLayout.LayoutParams(-1, -1))
        val pictureArea = RoundedFrameLayout(context).apply { setCornerRadii(20f, 20f, 0f, 0f) }
        val picture = if (photo != null) ImageView(context).apply { setImageBitmap(photo) } else themeImage(theme)
        picture.scaleType = ImageView.ScaleType.CENTER_CROP
        pictureArea.addView(picture, FrameLayout.LayoutParams(-1, -1))
        stickerBitmap(todo)?.let { sticker ->
            // Placed at random, up to 23 px past the left and top edges, tilted by -15..15 degrees.
            val x = (-23..max(858 - sticker.width, 0)).random()
            val y = (-23..max(1111 - sticker.height, 0)).random()
            pictureArea.addView(ImageView(context).apply {
                setImageBitmap(sticker)
                rotation = (-15..15).random().toFloat()
            }, at(sticker.width, sticker.height, x, y))
        }
        card.addView(pictureArea, at(835, 1111, 23, 23))
        // The title and date lie below the picture area, which ends at 23 + 1111 = 1134.
        card.addView(text(todo.title, 20f, R.font.pretendard_bold, textColor, Gravity.CENTER_HORIZONTAL), at(835, 72, 23, 1150))
        // A to-do without a due date shows the current date.
        val date = DateUtils.formatDate(todo.dueToUTC ?: Date())
        card.addView(text(date, 12f, R.font.montserrat_medium, textColor, Gravity.CENTER_HORIZONTAL), at(835, 42, 23, 1227))
        // 99 + 881 = 980 leaves 100 px on the right. The card ends at 341 + 1300 = 1641, above the
        // watermark row at 1689.
        root.addView(card, at(881, 1300, 99, 341))
        root.addView(drawable("img_logo_1color_watermark"), at(150, 150, 105, 1689))
        // Same test as the text colour, but any title colour other than FFFFFF gives a near-black
        // handle.
        val handleColor = if (theme.titleColor == "FFFFFF") Color.WHITE else Color.parseColor("#0E0000")
        root.addView(text("@$username\nTODOAPP.EXAMPLE", 16f, R.font.montserrat_bold, handleColor, Gravity.CENTER_VERTICAL), at(650, 150, 290, 1689))
        return render(root)
    }

    private fun buildEndFrame(): Bitmap {
        val root = FrameLayout(context).apply { setBackgroundColor(Color.BLACK) }
        // The text and sticker use the same 645 px column at left 217 as the main frame's sticker,
        // so both sit centred.
        root.addView(text("할 일이 재밌어지는 투두리스트", 16f, R.font.pretendard_bold, Color.WHITE, Gravity.CENTER_HORIZONTAL), at(645, 100, 217, 800))
        root.addView(drawable("img_wwd_sticker"), at(645, 121, 217, 900))
        return render(root)
    }

    /** The theme's drawable, or a plain colour when imageXL names no drawable. */
    private fun themeImage(theme: Theme): ImageView = ImageView(context).apply {
        val resId = context.resources.getIdentifier(theme.imageXL, "drawable", context.packageName)
        // getIdentifier returns 0 when no drawable has the name. imageXL is then read as a hex
        // colour without #: FF8800 becomes #FF8800, and Color.parseColor throws
        // IllegalArgumentException on anything it cannot parse.
        if (resId > 0) {
            setImageResource(resId)
        } else {
            // A 100x100 fill is enough because CENTER_CROP scales it up to the view's size.
            val fill = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
            Canvas(fill).drawColor(Color.parseColor("#" + theme.imageXL))
            setImageBitmap(fill)
        }
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    private fun stickerBitmap(todo: TodoItem): Bitmap? {
        // A to-do without an image, without a message id, or whose id finds no toast message, gets
        // no sticker.
        val toast = todo.image?.messageId?.let { ThemeManager.getInstance(context).getToastMessage(it) } ?: return null
        val resId = context.resources.getIdentifier(toast.image, "drawable", context.packageName)
        return BitmapFactory.decodeResource(context.resources, resId)
    }

    private fun drawable(name: String) = ImageView(context).apply {
        setImageResource(context.resources.getIdentifier(name, "drawable", context.packageName))
    }

    private fun text(value: String?, size: Float, font: Int, color: Int, gravity: Int) = TextView(context).apply {
        text = value
        textSize = size
        typeface = ResourcesCompat.getFont(context, font)
        setTextColor(color)
        this.gravity = gravity
    }

    /**
     * Only the left and top margins are set, so every left and top value is an absolute position
     * inside the parent FrameLayout.
     */
    private fun at(width: Int, height: Int, left: Int, top: Int) =
        FrameLayout.LayoutParams(width, height).apply { setMargins(left, top, 0, 0) }

    /**
     * Every frame is rendered at 1080x1920, whatever the device screen size.
     */
    private fun render(root: FrameLayout): Bitmap = fragment.renderToBitmap(root, 1080, 1920)
}
