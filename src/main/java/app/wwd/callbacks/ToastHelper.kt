package app.wwd.callbacks

import android.content.Context
import android.widget.Toast

/**
 * Short toasts; [current] holds the last one so a newer message can cancel it.
 */
object ToastHelper {
    @JvmField
    var current: Toast? = null

    @JvmStatic
    fun showError(context: Context, message: String) = showMessage(context, message)

    @JvmStatic
    fun showMessage(context: Context, message: String) {
        // The previous toast is cancelled first, so messages replace each other instead of
        // queueing.
        current?.cancel()
        current = Toast.makeText(context, message, Toast.LENGTH_SHORT).also { it.show() }
    }
}
