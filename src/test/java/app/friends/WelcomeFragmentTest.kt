/*
 * Shows WelcomeFragment over MainActivity and checks its greeting and action button. The greeting
 * names the first of the given users and counts the others. With no users set, the fragment
 * removes itself as soon as the pending transactions run.
 */
package app.friends

import android.widget.Button
import android.widget.TextView
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import utils.FragmentUtils

@RunWith(RobolectricTestRunner::class)
class WelcomeFragmentTest {

    @Test
    fun welcomesTheInvitedUsersAndOpensFriendManagement() {
        Friends.signIn("Me")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        val welcome = WelcomeFragment()
        // Three users: the name line shows the first, and the greeting counts the other two.
        welcome.users = listOf(User("u1", "Ann", null), User("u2", "Bo", null), User("u3", "Cy", null))
        FragmentUtils.showFragment(fm, welcome, "InvitedUsers", true)
        fm.executePendingTransactions()

        val view = welcome.requireView()
        assertEquals("Ann", view.findViewById<TextView>(R.id.nameText).text.toString())
        assertEquals("님 외 2명 👋", view.findViewById<TextView>(R.id.greetingText).text.toString())
        // The button should close the welcome and open friend management with myScore set.
        view.findViewById<Button>(R.id.actionButton).performClick()
        fm.executePendingTransactions()

        assertFalse(welcome.isAdded)
        assertTrue((fm.findFragmentByTag("ManageFriends") as ManageFriendFragment).myScore)
    }

    @Test
    fun withNobodyToWelcomeItClosesAtOnce() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        // users is left unset here, which the test expects to close the fragment at once.
        FragmentUtils.showFragment(fm, WelcomeFragment(), "InvitedUsers", true)
        fm.executePendingTransactions()
        assertNull(fm.findFragmentByTag("InvitedUsers"))
    }
}
