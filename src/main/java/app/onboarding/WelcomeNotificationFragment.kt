/*
 * Shows the onboarding notification-permission screen. Tapping the action area runs
 * notificationPermissionCoroutine in an IO coroutine. Both that path and onResume can call
 * startMission, which sends the server the time the mission started.
 */
package app.onboarding

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.todo.callback.AppContext
import app.todo.callback.ResponseCallback
import com.onesignal.OneSignal
import com.belbevia.wwd.R
import com.belbevia.wwd.databinding.WelcomeNotificationBinding
import com.belbevia.wwd.manager.AnalyticManager
import com.belbevia.wwd.manager.NetworkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

class WelcomeNotificationFragment : Fragment() {
    private var binding: WelcomeNotificationBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.welcome_notification, container, false)
        binding = WelcomeNotificationBinding.bind(view)

        val context = requireContext()

        binding!!.actionLayout.setOnClickListener {
            // A new scope is created on each tap and isn't tied to the fragment's lifecycle.
            CoroutineScope(Dispatchers.IO).launch {
                notificationPermissionCoroutine()
            }
        }

        AnalyticManager.logEvent("signup_notification_permission_alert_image")
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        Log.d(
            "WelcomeNotification",
            "Resume.. ${OneSignal.Notifications.permission}"
        )
        // Returning with permission already granted, for example from system settings, starts the
        // mission without another tap.
        if (OneSignal.Notifications.permission && isAdded) {
            startMission()
        }
    }

    fun startMission() {
        // mission_started is sent as whole seconds since the epoch, so 1700000000123 ms becomes
        // 1700000000, which fits in an Int.
        NetworkManager.getInstance(AppContext.get()).updateMe(
            mapOf("mission_started" to (Date().time / 1000).toInt()),
            callback = ResponseCallback(this, 8)
        )
    }

    companion object {
        const val TAG_CONSTANT = 0
    }
}
