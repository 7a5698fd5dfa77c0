/*
 * Feeds a RecyclerView with to-do rows, optionally preceded by one mission row that shows how many
 * of three invitations the current user has shared. Every position calculation asks
 * isMissionEnabled, which reads a stored hide date and the current user, and shifts data indices
 * by one while it returns true. getItemCount, getItemViewType, onBindViewHolder and
 * refreshItemById therefore all depend on getting the same answer. Binding a to-do row styles it
 * from its theme, then overlays the photo upload state kept in ImageProgressManager and attaches
 * click listeners that receive this adapter. uploadImage shows a random toast through the callback
 * and runs the upload on an IO coroutine.
 */
package app.todo.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.wwd.callbacks.ResponseHandler
import app.wwd.callbacks.DateUtils.loadImage
import app.wwd.callbacks.DateUtils.loadImage as loadImageWithBorder
import utils.FragmentUtils.dpToPx
import utils.FragmentUtils.dpToPxInt

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.reflect.TypeToken

import com.belbevia.wwd.R
import com.belbevia.wwd.WWDApplication
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.ImageProgressManager
import com.belbevia.wwd.manager.ThemeManager
import com.belbevia.wwd.manager.ToastMessage
import com.belbevia.wwd.manager.TodoItem
import com.belbevia.wwd.manager.NetworkManager
import com.belbevia.wwd.manager.PreferencesHelper
import com.belbevia.wwd.ui.CircularProgressBar
import com.belbevia.wwd.ui.RoundedConstraintLayout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.io.File
import java.util.Calendar
import java.util.Date
import app.todo.ui.SaveCoroutine as TodoViewHolder

/**
 * Both view types use the same holder class; the view type (1 for the mission row, 0 otherwise)
 * only selects which layout onCreateViewHolder inflates.
 */
class MessageUploader(
    @JvmField val activity: FragmentActivity,
    callback: TodoListResultHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Wraps the constructor's handler as a function; inside this initializer the name callback
     * refers to the constructor parameter, not this property, so the lambda does not call itself.
     */
    val callback: (ToastMessage) -> Unit = { callback.invoke(it) }

    companion object {
        /**
         * Looks the id up in the current items on the caller's thread, then posts the change; with
         * the mission row shown, data index 2 becomes adapter position 3.
         */
        fun refreshItemById(adapter: MessageUploader, id: String) {
            val index = adapter.items.indexOfFirst { it.id == id }
            // RecyclerView notifications must run on the main thread, and callers may be on an IO
            // coroutine. If no item matches, index is -1. The mission row, when shown, sits above.
            CoroutineScope(Dispatchers.Main).launch { adapter.notifyItemChanged(if (isMissionEnabled()) index + 1 else index) }
        }

        /** An upload of [id] failed: its row is drawn again with the retry mark. */
        @JvmStatic
        fun markUploadFailed(adapter: MessageUploader, id: String) = refreshItemById(adapter, id)

        /**
         * Returns null when no file exists at path; BitmapFactory.decodeFile also yields null for
         * a file it cannot decode, so callers treat null as no local image.
         */
        @JvmStatic
        fun loadBitmap(path: String): Bitmap? = if (File(path).exists()) BitmapFactory.decodeFile(path) else null

        @JvmStatic
        fun isMissionEnabled(): Boolean {
            // The row stays hidden for the rest of the calendar day on which MISSION_HIDE_DATE was
            // stored: year and day of year must both match today, so a date from the same day of
            // an earlier year does not hide it.
            val hideAt: Date? = PreferencesHelper.getValue(
                WWDApplication.applicationContext(),
                "MISSION_HIDE_DATE",
                object : TypeToken<Date>() {}
            )
            if (hideAt != null) {
                val today = Calendar.getInstance()
                val hiddenOn = Calendar.getInstance().apply { time = hideAt }
                if (today.get(Calendar.YEAR) == hiddenOn.get(Calendar.YEAR) &&
                    today.get(Calendar.DAY_OF_YEAR) == hiddenOn.get(Calendar.DAY_OF_YEAR)
                ) return false
            }
            // No loaded user means no mission row.
            val user = DataManager.getInstance(WWDApplication.applicationContext()).me ?: return false
            // Once the user holds the mission with this id, the row never shows; otherwise it
            // shows while fewer than three invitations are shared, e.g. 2 shows it and 3 hides it.
            if (user.missionWithId("invitation_link_share3") != null) return false
            return user.invitationShared < 3
        }
    }

    /**
     * Replaced as a whole list and never mutated in place; updateItem builds a copy. Assigning it
     * does not notify the adapter by itself.
     */
    var items: List<TodoItem> = emptyList()

    /**
     * Example: five items with the mission shown give six rows, position 0 being the mission.
     */
    override fun getItemCount() = if (isMissionEnabled()) items.size + 1 else items.size

    override fun getItemViewType(position: Int) =
        if (isMissionEnabled() && position == 0) 1 else 0

    /**
     * Every view is looked up and set again on each bind because holders are recycled between
     * rows, so an attribute set for one row has to be set for the others too.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as TodoViewHolder
        val missionEnabled = isMissionEnabled()
        // With the mission shown, adapter position 3 reads items[2]; without it, items[3].
        val dataIndex = if (missionEnabled) position - 1 else position

        if (missionEnabled && position == 0) {
            val progressBar     = h.itemView.findViewById<CircularProgressBar>(R.id.mission_invite_progress)
            val progressTextView = h.itemView.findViewById<TextView>(R.id.mission_invite_progress_text)
            // The ring is fixed at three steps, the same limit isMissionEnabled uses; progress and
            // text are left unset when no user is loaded.
            progressBar.setMaxProgress(3)
            progressBar.setProgressColor(android.graphics.Color.parseColor("#353DFF"))
            DataManager.getInstance(WWDApplication.applicationContext()).me?.let { user ->
                val current = user.invitationShared
                progressBar.setProgress(current)
                progressTextView.text = current.toString()
            }
            return
        }

        val item = items[dataIndex]
        val header = h.itemView.findViewById<RoundedConstraintLayout>(R.id.header)
        val checkboxImageView = h.itemView.findViewById<ImageView>(R.id.Img_checkbox)
        val appImageView = h.itemView.findViewById<ImageView>(R.id.Img_app)
        val gifImageView = h.itemView.findViewById<ImageView>(R.id.Img_gif)
        val backImageView = h.itemView.findViewById<ImageView>(R.id.Img_back1)
        val nameTextView = h.itemView.findViewById<TextView>(R.id.TXT_name)
        val doneImageView = h.itemView.findViewById<ImageView>(R.id.Img_done)
        val photoMoreImageButton = h.itemView.findViewById<ImageButton>(R.id.BTN_photo_more)
        val photoImageButton = h.itemView.findViewById<ImageButton>(R.id.BTN_photo)
        val lockIconImageView = h.itemView.findViewById<ImageView>(R.id.Img_lockIcon)
        val actionLeaf = h.itemView.findViewById<ImageView>(R.id.Img_leaf)
        val errorContainer = h.itemView.findViewById<View>(R.id.FRAME_photo_error)
        val errorProgress = h.itemView.findViewById<ProgressBar>(R.id.PRGS_photo)
        val reloadLabel = h.itemView.findViewById<View>(R.id.VW_photo_reload)
        val context = h.itemView.context
        // basicTheme is null when no theme matches item.themeId; then all styling up to the lock
        // icon is skipped, and null is still handed on to the listeners and applyTheme.
        val basicTheme = ThemeManager.getInstance(context).getThemeWithId(item.themeId)
        val themePackName = ThemeManager.getInstance(context).selectedThemePack()

        nameTextView.text = item.title
        appImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        if (basicTheme != null) {
             // titleColor holds hex without the leading '#'. Only the exact string FFFFFF picks
             // the white assets; any other value, lowercase ffffff included, picks the _before
             // assets. Done rows get photo_good either way.
             basicTheme.titleColor?.let { hex ->
                 nameTextView.setTextColor(android.graphics.Color.parseColor("#$hex"))
                 actionLeaf.setColorFilter(android.graphics.Color.parseColor("#$hex"), PorterDuff.Mode.SRC_IN)
                 if (hex == "FFFFFF") {
                     backImageView.setImageResource(R.drawable.todo_square)
                     photoMoreImageButton.setBackgroundResource(R.drawable.thin_circle)
                     if (!item.done)
                         photoImageButton.setImageResource(R.drawable.photo_white)
                     else
                         photoImageButton.setImageResource(R.drawable.photo_good)
                 } else {
                     backImageView.setImageResource(R.drawable.todo_square_before)
                     photoMoreImageButton.setBackgroundResource(R.drawable.thin_circle_before)
                     if (!item.done)
                         photoImageButton.setImageResource(R.drawable.photo_black)
                     else
                         photoImageButton.setImageResource(R.drawable.photo_good)
                 }
             }
         // Hidden first so the gif view shows only when one of the drawables below is found.
         gifImageView.visibility = View.GONE
             if (!item.done) {
                 if (basicTheme.gif != null) {
                     // getIdentifier returns 0 for an unknown name, hence every > 0 check in this
                     // method.
                     val imgIdentifier = context.resources.getIdentifier(
                         basicTheme.gif,
                         "drawable",
                         h.itemView.context.packageName
                     )
                     if (imgIdentifier > 0) {
                         gifImageView.visibility = View.VISIBLE
                         // Center-cropped, then corners rounded by 18 dp converted to pixels.
                         val requestOptions = RequestOptions().transform(CenterCrop(), RoundedCorners(dpToPxInt(context, 18)))
                         Glide.with(context!!)
                             .asGif()
                             .apply(requestOptions)
                             .load(imgIdentifier)
                             .into(gifImageView)
                     }
                 }
                 // In pack1 a static icon is also set on the same view after the gif request.
                 if (basicTheme.icon != null && themePackName == "pack1") {
                     val imgIdentifier = context.resources.getIdentifier(
                         basicTheme.icon, "drawable",
                         h.itemView.context.packageName
                     )
                     if (imgIdentifier > 0) {
                         gifImageView.visibility = View.VISIBLE
                         gifImageView.setImageResource(imgIdentifier)
                     }
                 }
             }
            val imgIdentifier = context.resources.getIdentifier(
                basicTheme.image,
                "drawable",
                h.itemView.context.packageName
            )
            appImageView.scaleType = ImageView.ScaleType.CENTER_CROP
            if (imgIdentifier > 0) {
                val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                // Target width is the screen width less 32 dp, e.g. 1080 px at density 3 gives
                // 1080 − 96 = 984 px.
                val imageViewWidth = displayMetrics.widthPixels - dpToPx(context, 32f)
                if (basicTheme.position == "top") {
                    appImageView.setImageResource(imgIdentifier)
                    appImageView.scaleType = ImageView.ScaleType.MATRIX
                    val drawable = context.getResources().getDrawable(imgIdentifier, null)
                    // Only the width is stretched: a 492 px wide drawable gets scaleX 2.0 to fill
                    // 984 px, while the height stays at scale 1.
                    val scaleX = imageViewWidth.toFloat() / drawable.intrinsicWidth.toFloat()
                    val matrix: Matrix = appImageView.getImageMatrix()
                    matrix.setScale(scaleX, 1f)
                    appImageView.setImageMatrix(matrix)
                } else {
                    if (basicTheme.position == "bottom") {
                        appImageView.setImageResource(imgIdentifier)
                        appImageView.scaleType = ImageView.ScaleType.MATRIX
                        val drawable = context.getResources().getDrawable(imgIdentifier, null)
                        val scaleX = imageViewWidth.toFloat() / drawable.intrinsicWidth.toFloat()
                        val matrix: Matrix = appImageView.getImageMatrix()
                        matrix.setScale(scaleX, 1f)
                        // Unless the row is done with a remote photo, the drawable moves up by
                        // half its intrinsic height (400 px tall moves up 200 px) so its lower
                        // half fills the view; the zero translation keeps it top-aligned.
                        if (item.done && item.doneImageUrl != null) {
                            matrix.postTranslate(0f, 0f)
                        } else {
                            matrix.postTranslate(0f, -drawable.intrinsicHeight.toFloat() / 2f)
                        }
                        appImageView.setImageMatrix(matrix)
                    } else {
                        // Any other position, scale included, is loaded through Glide; scale
                        // additionally stretches the image with FIT_XY.
                        if (basicTheme.position == "scale") {
                            appImageView.scaleType = ImageView.ScaleType.FIT_XY
                        }
                        Glide.with(context!!).load(imgIdentifier).into(appImageView)
                    }
                }
            } else {
                // Without a bundled drawable the theme's imageIcon is loaded instead.
                loadImage(context, basicTheme.imageIcon, appImageView, 0)
            }
            appImageView.alpha = 1f
            // Cleared first so a recycled checkbox keeps no earlier row's animation when this
            // theme has no mp4 drawable.
            checkboxImageView.setImageResource(0)
            // The mp4 field names a drawable that is loaded as a GIF with 1 dp rounded corners.
            if (basicTheme.mp4 != null) {
                val imgIdentifier = context.resources.getIdentifier(
                    basicTheme.mp4, "drawable",
                    h.itemView.context.packageName
                )
                if (imgIdentifier > 0) {
                    val requestOptions = RequestOptions().transform(CenterCrop(), RoundedCorners(dpToPxInt(context, 1)))
                    Glide.with(context!!)
                        .asGif()
                        .apply(requestOptions)
                        .load(imgIdentifier)
                        .into(checkboxImageView)
                }
            }
            // Checkbox overlay opacity follows the selected pack: 1, 0.2 or 0.1; other pack names
            // do not set it here.
            when(themePackName) {
                "pack1" -> {
                    checkboxImageView.setAlpha(1f)
                }
                "pack2" -> {
                    checkboxImageView.setAlpha(0.2f)
                }
                "pack3" -> {
                    checkboxImageView.setAlpha(0.1f)
                }
                else -> {
                }
            }
        }
        if (item.isPrivate) {
            lockIconImageView.visibility = View.VISIBLE
        } else {
            lockIconImageView.visibility = View.GONE
        }
        h.updateButtons(item, photoMoreImageButton, photoImageButton)
        // Listeners are replaced on every bind so they capture this row's item and views rather
        // than those of a row bound to the holder earlier.
        photoMoreImageButton.setOnClickListener(
            CameraClickListener(
                context!!,
                photoMoreImageButton,
                doneImageView,
                appImageView,
                nameTextView,
                basicTheme,
                item,
                header,
                h,
                this@MessageUploader
            )
        )
        // Receives dataIndex, the index into items, not the adapter position.
        photoImageButton.setOnClickListener(
            DoneClickListener(
                item,
                dataIndex,
                h,
                photoMoreImageButton,
                photoImageButton,
                basicTheme,
                gifImageView,
                context,
                nameTextView,
                doneImageView,
                header,
                appImageView,
                this@MessageUploader
            )
        )
        var bitmap: Bitmap? = null
        // Upload state is looked up by to-do id; a local image path that decodes hides the extra
        // photo button.
        val status = ImageProgressManager.getStatus(todoId = item.id)
        doneImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val imagePath = ImageProgressManager.getImageUrl(todoId = item.id)
        if (imagePath != null) {
            bitmap = loadBitmap(imagePath)
            if (bitmap != null) {
                photoMoreImageButton.visibility = View.GONE
            }
        }
        // progress shows the spinner, failed shows the reload view, and any other status hides the
        // whole overlay.
        if (status == "progress") {
            errorContainer.visibility = View.VISIBLE
            errorProgress.visibility = View.VISIBLE
            reloadLabel.visibility = View.GONE
        } else {
            if (status == "failed") {
                errorContainer.visibility = View.VISIBLE
                errorProgress.visibility = View.GONE
                reloadLabel.visibility = View.VISIBLE
            } else {
                errorContainer.visibility = View.GONE
                errorProgress.visibility = View.GONE
                reloadLabel.visibility = View.GONE
            }
        }
        h.bindImage(h.itemView.context, bitmap, nameTextView, doneImageView, header, item.recommendedUser)
        // The last argument is true only when the row has neither a remote done image nor a
        // decoded local bitmap.
        h.applyTheme(
            context,
            basicTheme,
            appImageView,
            item.doneImageUrl == null && bitmap == null
        )
        // A done row with either photo grows its header to 152 dp with a recommended user or 128
        // dp without, and allows three title lines; a local bitmap was already passed to
        // bindImage, so only a remote URL is loaded here.
        if (item.status == "done" && (item.doneImageUrl != null || bitmap != null)) {
            nameTextView.maxLines = 3
            val layoutParams = header.getLayoutParams()
            if (item.recommendedUser != null) {
                layoutParams.height = dpToPx(h.itemView.context, 152f).toInt()
            } else {
                layoutParams.height = dpToPx(h.itemView.context, 128f).toInt()
            }
            header.setLayoutParams(layoutParams)
            doneImageView.visibility = View.VISIBLE
            if (item.doneImageUrl != null) {
                // #80FFFFFF is white at about half opacity (ARGB alpha 0x80).
                loadImageWithBorder(h.itemView.context, item.GetDoneImageUrl()!!, doneImageView, 14, 2, android.graphics.Color.parseColor("#80FFFFFF"))
            }
        }
        doneImageView.setOnClickListener(
            PhotoOptionsClickListener(
                context,
                photoMoreImageButton,
                photoImageButton,
                doneImageView,
                appImageView,
                nameTextView,
                basicTheme,
                item,
                header,
                h,
                this@MessageUploader
            )
        )
        // Hidden by default and shown only for items with a repeatId, as rows are recycled.
        actionLeaf.visibility = View.GONE

        if (item.repeatId != null) {
            actionLeaf.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType 0 from getItemViewType is a to-do row; any other value is the mission row.
        return if (viewType == 0) {
            val root = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_todo_temp, parent, false)
            TodoViewHolder(this, root)
        } else {
            val root = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_mission_invite_link, parent, false)
            TodoViewHolder(this, root)
        }
    }

    /**
     * Swaps in the item with the same id in a copy of the list and assigns the copy only when a
     * match exists; an unknown id leaves items untouched. No notification is sent here.
     */
    fun updateItem(item: TodoItem){
        val list = items.toMutableList()
        val index = list.indexOfFirst { it.id == item.id }.also { if (it != -1) list[it] = item }.takeIf { it != -1 }
        if (index != null) {
            items = list
        }
    }

    fun editTodoItem(ctx: Context, id: String, jsonData: Map<String, Any?>, silent: Boolean) {
        // The ResponseHandler is given the silent flag, the id and this adapter.
        NetworkManager.getInstance(ctx).editTodoItemWithId(id, jsonData, ResponseHandler(silent, id, this))
    }

    fun uploadImage(ctx: Context, image: Bitmap, todoId: String) {
        // random() throws NoSuchElementException when the toast list is empty. The toast is sent
        // through the callback on the calling thread before the upload starts.
        val toastMessage: ToastMessage = ThemeManager.getInstance(ctx).getToastMessages().random()
        callback.invoke(toastMessage)
        // The upload runs on the IO dispatcher in a newly created scope.
        CoroutineScope(Dispatchers.IO).launch {
            imageUploadJob(ctx, image, todoId, this@MessageUploader, toastMessage)
        }
    }

    /** Draws the row of to-do [id] again. */
    fun refreshItem(id: String) = refreshItemById(this, id)
}
