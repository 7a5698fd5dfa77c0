/*
 * Checks MissionInfoFragment's invite-three-friends mission against the number of invitation links
 * the user has shared. share() creates and shares links through server calls, then reloads the
 * signed-in user with getMe. The fragment is built only after that, so it reads the updated count.
 * With two shares the dialog shows progress, and its missing step opens friend management. With
 * four shares it shows the done state, and a step click sends a mission claim instead.
 */
package app.friends

import android.widget.ImageView
import android.widget.TextView
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.R
import com.belbevia.wwd.TestSession
import com.belbevia.wwd.manager.NetworkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import utils.FragmentUtils

@RunWith(RobolectricTestRunner::class)
class MissionInfoFragmentTest {

    /** Shares [count] more invitation links of the signed-in user, then reloads the user. */
    private fun share(count: Int) {
        // Each round creates one invitation and marks its url as shared, so the shared count rises
        // by exactly count.
        repeat(count) {
            @Suppress("UNCHECKED_CAST")
            val invitation = Friends.call("POST", "/invitations", Friends.token, mapOf("provider" to "sms")) as Map<String, Any?>
            Friends.call("POST", "/invitations/share", Friends.token, mapOf("invitation_link" to invitation["url"]))
        }
        var done = false
        // getMe answers asynchronously; the flag set in its callback lets idleUntil wait until the
        // cached user holds the new count.
        NetworkManager.getInstance(RuntimeEnvironment.getApplication()).getMe { _, _ -> done = true }
        TestSession.idleUntil { done }
    }

    private fun MissionInfoFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
    /**
     * Reads the resource id each step image was loaded from, so the step states are compared by
     * drawable id.
     */
    private fun MissionInfoFragment.steps() = listOf(R.id.mission_step1_image, R.id.mission_step2_image, R.id.mission_step3_image)
        .map { shadowOf(requireView().findViewById<ImageView>(it).drawable).createdFromResId }

    @Test
    fun showsTheInviteProgressAndOpensFriendManagementUntilDone() {
        Friends.signIn("Me")
        // Two of the three needed shares: steps 1 and 2 should be on and step 3 off.
        share(2)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val mission = MissionInfoFragment()
        FragmentUtils.showFragment(activity.supportFragmentManager, mission, "InviteFriendMissionInfo", true)
        activity.supportFragmentManager.executePendingTransactions()

        assertEquals("친구 3명 초대하기", mission.text(R.id.mission_title_text))
        assertEquals("거의 다 왔어요! 한 명만 더 초대해 보세요.", mission.text(R.id.mission_message_text))
        assertEquals("2", mission.text(R.id.mission_count_text))
        assertEquals(listOf(R.drawable.mission_step1_on, R.drawable.mission_step2_on, R.drawable.mission_step_off), mission.steps())

        // The missing step opens friend management over the dialog, in its mission (register) mode.
        mission.requireView().findViewById<ImageView>(R.id.mission_step3_image).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        val manage = activity.supportFragmentManager.findFragmentByTag("ManageFriends") as ManageFriendFragment
        // The fragment opened from the dialog must have its register flag set.
        assertTrue(manage.register)
    }

    @Test
    fun threeOrMoreSharedIsDoneAndClaimsTheNewMission() {
        Friends.signIn("Me")
        // Four shares is more than the goal of three; the done texts and images are the same as at
        // exactly three.
        share(4)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val mission = MissionInfoFragment()
        FragmentUtils.showFragment(activity.supportFragmentManager, mission, "InviteFriendMissionInfo", true)
        activity.supportFragmentManager.executePendingTransactions()

        assertEquals("미션 완료!", mission.text(R.id.mission_title_text))
        assertEquals("친구 3명을 초대했어요. 보상을 받아 보세요!", mission.text(R.id.mission_message_text))
        assertEquals(listOf(R.drawable.mission_step1_done, R.drawable.mission_step2_done, R.drawable.mission_step3_done), mission.steps())

        // A baseline of claim requests, so the wait below looks for exactly one more.
        val claims = Friends.server.requests.count { it == "PATCH /missions" }
        mission.requireView().findViewById<ImageView>(R.id.mission_step1_image).performClick()
        // Waits for the claim request, since sending it is asynchronous.
        TestSession.idleUntil { Friends.server.requests.count { it == "PATCH /missions" } == claims + 1 }
        // Done, the dialog claims instead of sending the user to friend management.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("ManageFriends"))
    }
}
