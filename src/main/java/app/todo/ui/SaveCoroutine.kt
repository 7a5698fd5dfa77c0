package app.todo.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belbevia.wwd.manager.Theme
import com.belbevia.wwd.manager.TodoItem
import com.belbevia.wwd.manager.User
import com.belbevia.wwd.ui.RoundedConstraintLayout

/**
 * The view holder of a to-do row (MessageUploader names it TodoViewHolder): the done-photo parts
 * of the row are redrawn through it when a photo is taken, picked or deleted.
 */
class SaveCoroutine(val adapter: MessageUploader, view: View) : RecyclerView.ViewHolder(view) {

    /** The camera button is offered while the to-do has no done photo; the done button shows the state. */
    fun updateButtons(item: TodoItem, cameraButton: ImageButton, doneButton: ImageButton) {
        // The camera button shows only while doneImageUrl is null, so a row with a photo hides it.
        cameraButton.visibility = if (item.doneImageUrl == null) View.VISIBLE else View.GONE
        doneButton.isSelected = item.done
    }

    /**
     * A photo makes the row taller (152dp with a recommending friend, 128dp without) and shows it
     * beside the title; no photo puts the row back to one line.
     */
    fun bindImage(context: Context, bitmap: Bitmap?, title: TextView, doneImage: ImageView, header: RoundedConstraintLayout, recommendedUser: User?) {
        // Heights are in dp and converted with density, e.g. 128dp at density 3 gives 384px.
        val density = context.resources.displayMetrics.density
        val params = header.layoutParams
        if (bitmap != null) {
            doneImage.setImageBitmap(bitmap)
            doneImage.visibility = View.VISIBLE
            title.maxLines = 3
            // 152dp leaves room for the recommending friend's line, 128dp is used without one.
            params.height = ((if (recommendedUser != null) 152 else 128) * density).toInt()
        } else {
            doneImage.setImageDrawable(null)
            doneImage.visibility = View.GONE
            title.maxLines = 1
            params.height = (72 * density).toInt()
        }
        // The params are assigned back so the new height takes effect.
        header.layoutParams = params
    }

    /**
     * A theme drawn at the bottom shows its lower half while the row has no photo and its top when
     * a photo is shown, as onBindViewHolder places it.
     */
    fun applyTheme(context: Context, theme: Theme?, themeImage: ImageView, noImage: Boolean) {
        if (theme?.position != "bottom") return
        // No drawable, or a zero intrinsic width, would give no usable scale, so the matrix is
        // left alone.
        val drawable = themeImage.drawable ?: return
        if (drawable.intrinsicWidth <= 0) return
        // Screen width less 32dp of margin, e.g. 1080px - 32 * 3 = 984px at density 3.
        val width = context.resources.displayMetrics.widthPixels - 32 * context.resources.displayMetrics.density
        val matrix = Matrix()
        // Only the width is stretched; the height keeps its intrinsic size.
        matrix.setScale(width / drawable.intrinsicWidth, 1f)
        // Moving up by half the drawable's height brings its lower half into view.
        if (noImage) matrix.postTranslate(0f, -drawable.intrinsicHeight / 2f)
        // The imageMatrix takes effect only with scale type MATRIX.
        themeImage.scaleType = ImageView.ScaleType.MATRIX
        themeImage.imageMatrix = matrix
    }
}
