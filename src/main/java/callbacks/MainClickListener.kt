package callbacks

import android.view.View
import app.friends.MissionInfoFragment
import com.belbevia.wwd.MainActivity
import utils.FragmentUtils

/**
 * Clicks on MainActivity's mission bubble: kind 0 (the overlay around it) and kind 2 (its close
 * button) hide the bubble; kind 1 (its content) hides it and opens the invite mission's info.
 */
class MainClickListener(private val activity: MainActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // The bubble hides for every kind, before any fragment opens.
        activity.binding.missionBubble.visibility = View.GONE
        // Only kind 1 opens the mission info. Kinds 0 and 2 differ only in which view they are set
        // on.
        if (kind == 1) {
            FragmentUtils.showFragment(activity.supportFragmentManager, MissionInfoFragment(), "InviteFriendMissionInfo", true)
        }
    }
}
