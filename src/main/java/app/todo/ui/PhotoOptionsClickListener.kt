/*
 * A tap on a row's done photo offers three choices in a list dialog. The chosen position goes to a
 * PickerResultCallback, which holds the row's views, holder and adapter so it can act on that same
 * row.
 */
package app.todo.ui

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.Theme
import com.belbevia.wwd.manager.TodoItem
import com.belbevia.wwd.ui.RoundedConstraintLayout

/**
 * A tap on a row's done photo: take a new photo, pick one from the gallery or delete it
 * (PickerResultCallback gets the option's position).
 */
class PhotoOptionsClickListener(
    private val context: Context,
    private val cameraButton: ImageButton,
    private val doneButton: ImageButton,
    private val doneImage: ImageView,
    private val themeImage: ImageView,
    private val title: TextView,
    private val theme: Theme?,
    private val item: TodoItem,
    private val header: RoundedConstraintLayout,
    private val holder: SaveCoroutine,
    private val adapter: MessageUploader
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The order here fixes the positions the callback receives: 0 takes a photo, 1 chooses
        // one, 2 deletes it.
        val options = arrayOf<CharSequence>(
            context.getString(R.string.take_photo),
            context.getString(R.string.choose_photo),
            context.getString(R.string.delete_picture)
        )
        // A new callback is built on each tap, so it always carries the views this listener was
        // created with.
        val onPicked = PickerResultCallback(context, cameraButton, doneButton, doneImage, themeImage, title, theme, item, header, holder, adapter)
        // The dialog is built on the tapped view's context, while the labels come from the stored
        // context. Picking an item also dismisses the list dialog.
        AlertDialog.Builder(view.context)
            .setItems(options) { _, which -> onPicked.invoke(which) }
            .show()
    }
}
