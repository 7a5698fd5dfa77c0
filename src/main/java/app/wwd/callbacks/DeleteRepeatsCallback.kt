package app.wwd.callbacks

import android.util.Log
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.ResponseData

/**
 * After a repeat and all its occurrences are deleted: the repeats are synced again, which reloads
 * the list when they changed.
 */
class DeleteRepeatsCallback(private val activity: MainActivity) : (ResponseData?, Throwable?) -> Unit {
    override fun invoke(data: ResponseData?, e: Throwable?) {
        // When the delete fails, nothing is synced and the list stays as it was. The error is only
        // logged.
        if (e != null) {
            Log.d("DeleteRepeats", e.toString())
            return
        }
        // Mode 11 reloads the list only when the sync reports that the repeats changed.
        DataManager.getInstance(activity).syncTodoRepeats(DeleteRepeatCallback(activity, 11))
    }
}
