package app.wwd.callbacks

import android.graphics.Bitmap
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.R

/**
 * MainActivity's completions, one per mode. Modes 0 and 1 follow the delete of a repeat occurrence
 * (the argument tells whether the repeats changed); 3 to 10 follow a move or copy of an item to
 * today (3, 4, 5, 9) or tomorrow (6, 7, 8, 10); 11 and 14 follow a repeat sync; 12 receives the
 * bitmap picked in the limited gallery.
 */
class DeleteRepeatCallback(private val activity: MainActivity, private val mode: Int) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (mode) {
            // Both delete modes show the same banner and ignore the result.
            0, 1 -> activity.showBanner(
                activity.getString(R.string.todo_deletion_message), null,
                BannerActionCallback(activity, 1),
            )
            12 -> {
                // Mode 12 needs a Bitmap result, or the cast throws. The callback is cleared after
                // one use so a later pick cannot reach an old receiver.
                activity.imageSelectedCallback?.invoke(result as Bitmap)
                activity.imageSelectedCallback = null
            }
            // The sync modes reload only when the result is exactly true. Every other mode reloads
            // whatever the result is.
            11, 14 -> if (result == true) activity.viewModel.refresh()
            else -> activity.viewModel.refresh()
        }
    }
}
