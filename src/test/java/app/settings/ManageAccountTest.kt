/*
 * Drives the account settings screen inside the MainActivity that TestSession.main returns. `open`
 * adds ManageAccountFragment to the content view under the tag ManageAccount. `row` lays out its
 * list so a row's view can be clicked, and `confirm` presses the positive button of the latest
 * alert dialog. Each test first makes a user with TestSession.user. It then checks that the email
 * row opens the editor, that logout and deletion clear the signed-in user and start LoginActivity,
 * and that deletion also removes the user on the server.
 */
package app.settings

import com.belbevia.wwd.TestSession
import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belbevia.wwd.LoginActivity
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.server.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ManageAccountTest {
    private fun open(): Pair<com.belbevia.wwd.MainActivity, ManageAccountFragment> {
        val main = TestSession.main()
        val account = ManageAccountFragment()
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, account, "ManageAccount").addToBackStack(null).commit()
        ShadowLooper.idleMainLooper()
        return main to account
    }

    private fun row(account: ManageAccountFragment, position: Int): View {
        // The list is cast to RecyclerView, then given exact 1080×1920 specs so it binds its rows
        // before the lookup.
        val list = account.binding.recyclerView as RecyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun theEmailRowOpensTheEmailEditor() {
        TestSession.user("mina")
        val (main, account) = open()
        // Item 1's detail is the email TestSession.user gave the user, and row 1 is that item.
        assertEquals("mina@example.org", ManageAccountFragment.buildSettingItems(main)[1]["detail"])
        row(account, 1).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(main.supportFragmentManager.findFragmentByTag("EditEmail") is EditEmailFragment)
    }

    @Test
    fun logoutEndsTheSessionAndGoesBackToLogin() {
        TestSession.user("mina")
        val (main, account) = open()
        // Row 2 is logout, which asks for confirmation in an alert dialog first.
        row(account, 2).performClick()
        confirm()
        ShadowLooper.idleMainLooper()
        // A null userId means nobody is signed in any more.
        assertNull(DataManager.getInstance(main).me?.userId)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component?.className)
    }

    @Test
    fun deletingTheAccountDeletesItOnTheServerThenGoesBackToLogin() {
        // The phone number the user was made with, used below to look it up on the server.
        val number = TestSession.user("mina")
        val (main, account) = open()
        account.requireView().findViewById<View>(R.id.delete_account_button).performClick()
        confirm()
        // Deletion waits on the server, so the looper runs until the local user is cleared.
        TestSession.idleUntil("deleted") { DataManager.getInstance(main).me?.userId == null }
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component?.className)
        // The server has no user under the number any more.
        assertNull(StandInServer.shared.userIdFor(number))
    }
}
