package app.wwd.callbacks

import android.util.Log
import android.widget.Toast
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.ResponseData

/**
 * The reply of deleteAccount (settings, manage account): once the server has deleted the account
 * the session is dropped as on logout, and the app goes back to the login flow; a failure keeps
 * the user signed in and says so.
 */
class DeleteAccountCallback(private val activity: MainActivity) : (ResponseData?, Throwable?) -> Unit {
    /**
     * Called with either an error or a result; the error is checked first, so data is not read on
     * a failure.
     */
    override fun invoke(data: ResponseData?, error: Throwable?) {
        // A failed delete leaves the session as it was. The toast uses the throwable's text when
        // it has no message.
        if (error != null) {
            Log.d("DeleteAccount", error.toString())
            Toast.makeText(activity, error.message ?: error.toString(), Toast.LENGTH_SHORT).show()
            return
        }
        // The session is cleared before the back stack is emptied and the login check runs, so
        // that check sees a signed-out user.
        DataManager.getInstance(activity).signOut()
        activity.popToRoot()
        activity.checkLoginAndOnboarding()
    }
}
