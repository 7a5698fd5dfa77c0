package app.wwd.callbacks

import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.ToastMessage

/**
 * Runs once a done photo is attached to a to-do (kind 0: its URL came with the request, kind 1:
 * after the upload): closes the loading dialog and, when the edit succeeded, shows the message.
 */
class ImageAttachedCallback(
    private val activity: MainActivity,
    private val message: ToastMessage,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        // The dialog closes on both outcomes. A null result shows no message.
        MainActivity.dismissLoadingDialog(activity)
        if (result != null) activity.viewModel.toastLiveData.value = message
    }
}
