/*
 * Handles the positive button of ManageAccountFragment's account dialogs. eventParams 0 signs out,
 * and any other value requests account deletion. Each branch logs its analytics event first, then
 * acts only when the fragment's activity is a MainActivity.
 */
package app.settings

import android.content.DialogInterface
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.NetworkManager
import app.wwd.callbacks.DeleteAccountCallback

class SettingsDialogClickListener(
    private val `fun`: ManageAccountFragment,
    private val eventParams: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (eventParams) {
            0 -> {
                AnalyticManager.logEvent("signout")
                val context: Any? = `fun`.activity
                val activity: MainActivity? =
                    if (context is MainActivity) context else null
                activity?.let {
                    // Sign-out comes before popToRoot and checkLoginAndOnboarding, so the login
                    // and onboarding check runs after DataManager has signed out.
                    DataManager.getInstance(it).signOut()
                    it.popToRoot()
                    it.checkLoginAndOnboarding()
                }
            }

            else -> {
                AnalyticManager.logEvent("user_delete_account")
                val context: Any? = `fun`.activity
                val activity: MainActivity? =
                    if (context is MainActivity) context else null
                activity?.let {
                    NetworkManager.getInstance(it).deleteAccount(DeleteAccountCallback(it))
                }
            }
        }
    }
}
