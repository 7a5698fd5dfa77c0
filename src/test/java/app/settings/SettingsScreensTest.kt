/*
 * Drives the settings screens inside a plain AppCompatActivity under Robolectric: the menu, the
 * email and profile editors, the notification switches, the widget friend picker and a guide
 * pager. show() commits each screen onto android.R.id.content with a back-stack entry and idles
 * the main looper, so the fragment's view exists before use. clickRow() first forces a 1080x1920
 * layout, because a RecyclerView creates no holders until it is laid out. Tests that reach the
 * server sign a user in through TestSession, then poll with idleUntil and read results back from
 * DataManager's current user.
 */
package app.settings

import com.belbevia.wwd.TestSession
import android.Manifest
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.Switch
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.server.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Read fresh on each access, so a check after a save sees the user object DataManager holds at
     * that moment. The !! requires that a user was signed in first.
     */
    private val me get() = DataManager.getInstance(activity).me!!

    private fun <T : Fragment> show(fragment: T, tag: String): T {
        // The back-stack entry is what lets popBackStackImmediate return to the previous screen in
        // the tests below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, tag).addToBackStack(tag).commit()
        ShadowLooper.idleMainLooper()
        return fragment
    }

    private fun laidOut(list: RecyclerView): RecyclerView {
        // Exact measure specs let measure and layout run synchronously without a window. After
        // that, findViewHolderForAdapterPosition returns holders for the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    private fun clickRow(list: RecyclerView, position: Int) {
        laidOut(list).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // A row click that opens another screen commits a fragment transaction, and that
        // transaction only runs once the main looper is idled.
        ShadowLooper.idleMainLooper()
    }

    /**
     * The last fragment in the manager is the one added most recently, which is the screen a row
     * click has just opened.
     */
    private fun top() = activity.supportFragmentManager.fragments.last()

    @Test
    fun theMenuListsItsNineRowsWithTheVersionAndOpensItsScreens() {
        val settings = show(SettingsFragment(), "UserSettings")
        val rows = SettingsFragment.buildSettingItems(activity)
        assertEquals(9, rows.size)
        // Index 8 is the ninth and last row; its detail carries the version and build number in
        // the form shown.
        assertEquals("1.0 (1)", (rows[8] as Map<*, *>)["detail"])
        clickRow(settings.binding.recyclerView, 2)
        assertTrue(top() is NotificationSettingsFragment)
        // Popping returns the menu to the top, so the next click lands on its list again.
        activity.supportFragmentManager.popBackStackImmediate()
        clickRow(settings.binding.recyclerView, 3)
        assertTrue(top() is WidgetSettingsFragment)
    }

    @Test
    fun editEmailSavesTheNewAddressAndCloses() {
        TestSession.user("mina")
        val edit = show(EditEmailFragment(), "EditEmail")
        val input = edit.requireView().findViewById<EditText>(R.id.edit_email_input)
        val confirm = edit.requireView().findViewById<View>(R.id.btn_done)
        // An empty address keeps confirm disabled, and the button state follows the text on each
        // change.
        input.setText("")
        assertFalse(confirm.isEnabled)
        input.setText("mina@example.com")
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        // The save goes through the server asynchronously. The test polls until the current user's
        // email changes, then until the editor has removed itself.
        TestSession.idleUntil("email saved") { me.email == "mina@example.com" }
        TestSession.idleUntil("edit closed") { !edit.isAdded }
    }

    @Test
    fun editProfileUploadsThePictureThenSavesNameAndPicture() {
        TestSession.user("mina")
        val edit = show(EditProfileFragment(), "EditProfile")
        val name = edit.requireView().findViewById<EditText>(R.id.edit_profile_name)
        val save = edit.requireView().findViewById<View>(R.id.edit_profile_save)
        // The name field is prefilled with the signed-in user's nickname.
        assertEquals("mina", name.text.toString())
        // An invalid name shows its error and keeps save off.
        name.setText("m")
        assertFalse(save.isEnabled)
        assertEquals(View.VISIBLE, edit.requireView().findViewById<View>(R.id.edit_profile_error).visibility)
        name.setText("mina2")
        // The picked picture arrives as the image-source dialog's result (b0.s_2 kind 14).
        b0.s_2(edit, 14).invoke(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888))
        // Once a valid new name and a picked picture are both present, save is enabled.
        assertTrue(save.isEnabled)
        save.performClick()
        // The saved user must carry both the new nickname and a picture URL, which ties the
        // picture upload to the profile save.
        TestSession.idleUntil("profile saved") { me.nickname == "mina2" && me.profileUrl != null }
        TestSession.idleUntil("edit closed") { !edit.isAdded }
    }

    @Test
    fun notificationSwitchesWriteTheUsersSettings() {
        TestSession.user("mina")
        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val settings = show(NotificationSettingsFragment(), "NotificationSettings")
        // With the permission granted and the new user's stored settings, only the main switch row
        // is listed.
        assertEquals(listOf("enable"), settings.settingsAdapter.items.map { it["key"] })
        val row = laidOut(settings.binding!!.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        val switch = row.findViewById<Switch>(R.id.setting_switch)
        // The switch starts checked, so one click turns notifications off and must store "enable"
        // as false in the user's settings.
        assertTrue(switch.isChecked)
        switch.performClick()
        TestSession.idleUntil("setting saved") { me.notificationSettings?.get("enable") == false }
    }

    @Test
    fun widgetSettingsShowTheHelpAndPutAFriendOnTheWidget() {
        // mina asks ara to be friends and ara accepts; mina picks ara for the widget.
        val ara = TestSession.user("ara")
        val mina = TestSession.user("mina")
        // The request is made as mina toward ara's server user id. TestSession.user with number =
        // ara then switches back to ara, who accepts by the request's id, and mina is restored the
        // same way.
        val request = TestSession.ok { TestSession.net.makeFriendRequest(StandInServer.shared.userIdFor(ara)!!, it) } as Map<*, *>
        TestSession.user("ara", number = ara)
        TestSession.ok { TestSession.net.modifyFriend(request["id"] as String, "accepted", it) }
        TestSession.user("mina", number = mina)

        val widgets = show(WidgetSettingsFragment(), "SettingWidget")
        // Row 0 opens the help dialog and row 1 opens the friend picker; each result is checked as
        // the top fragment after the click.
        clickRow(widgets.binding.recyclerView, 0)
        assertTrue(top() is HelpWidgetDialog)
        activity.supportFragmentManager.popBackStackImmediate()
        clickRow(widgets.binding.recyclerView, 1)
        val picker = top() as FriendWidgetFragment
        // The picker fills its friends from the server, so the test waits for the adapter's users
        // before laying out the list.
        TestSession.idleUntil("friends") { picker.friendsAdapter.users.isNotEmpty() }
        // Row 0 is the header; the friend's toggle puts them on the friends widget.
        val toggle = laidOut(picker.binding.recyclerView).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.sync_button)
        toggle.performClick()
        assertTrue(toggle.isSelected)
        // The toggle writes the chosen friend's user id into the widget_friends preferences under
        // friend_userids, as a set holding just that id.
        assertEquals(setOf(StandInServer.shared.userIdFor(ara)), activity.getSharedPreferences("widget_friends", 0).getStringSet("friend_userids", null))
    }

    @Test
    fun theGuidePagerTurnsPagesAndFollowsWithItsTabs() {
        val guide = show(UserHistoryFragment(), "UserHistory")
        val pages = laidOut(guide.binding.d as RecyclerView)
        val tabs = guide.binding.e as View
        // The pager holds four pages and its tabs start hidden. highlightTab(2) must make them
        // visible and leave only the second of the three tab views selected.
        assertEquals(4, pages.adapter!!.itemCount)
        assertEquals(View.GONE, tabs.visibility)
        guide.highlightTab(2)
        assertEquals(View.VISIBLE, tabs.visibility)
        assertEquals(listOf(false, true, false), listOf(guide.binding.f, guide.binding.g, guide.binding.h).map { (it as View).isSelected })
    }
}
