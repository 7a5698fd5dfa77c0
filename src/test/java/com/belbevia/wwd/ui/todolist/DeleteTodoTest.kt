/*
 * Drives the home list's delete flow through MainActivity: a plain to-do, one occurrence of a
 * repeat rule and a whole rule are each deleted from a row's swipe menu, and the result is checked
 * on screen and on the server or in DataManager. Undo goes through the banner's button after each
 * of the first two deletions. All steps run in order for one signed-in user, so each stage starts
 * from the state the last one left, including the banner's own three-second hide.
 */
package com.belbevia.wwd.ui.todolist

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import com.belbevia.wwd.TestSession
import com.belbevia.wwd.manager.DataManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import java.util.Date
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DeleteTodoTest {
    /**
     * A startdate two days back (86400 * 2 seconds) with every weekday 0..6 listed puts both today
     * and tomorrow inside the rule.
     */
    private val everyDay = mapOf("frequency" to "weekly", "daysofweek" to (0..6).toList(), "startdate" to (System.currentTimeMillis() / 1000 - 86400 * 2))

    /**
     * Waits for the banner to be visible before tapping its undo button, which is looked up by its
     * numeric view id.
     */
    private fun undo(main: com.belbevia.wwd.MainActivity) {
        TestSession.idleUntil("banner") { main.bannerView.visibility == View.VISIBLE }
        main.bannerView.findViewById<Button>(2131361913).performClick()
    }

    @Test
    fun aToDoAnOccurrenceAndAllRepeatsAreDeletedAndTheFirstTwoUndone() {
        Home.user("sora")
        Home.addTodo("Read")
        Home.addRepeat("Stretch", everyDay)
        val yoga = Home.addRepeat("Yoga", everyDay)
        val main = TestSession.main()
        Home.awaitTitles(main, listOf("Read", "Stretch", "Yoga"))

        // One to-do: confirmed, gone from the list and the server, and back with undo.
        Home.menu(main, "Read", 1)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Home.awaitTitles(main, listOf("Stretch", "Yoga"))
        TestSession.idleUntil("deleted") { Home.serverTitles().isEmpty() }
        undo(main)
        TestSession.idleUntil("restored") { Home.serverTitles() == listOf("Read") }
        TestSession.idleUntil("back on the list") { Home.titles(main).toSet() == setOf("Read", "Stretch", "Yoga") }

        // One occurrence: today's is dropped (an exception of the rule), other days keep it; undo brings it back.
        // The banner hides itself after three seconds.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        Home.menu(main, "Stretch", 1)
        // Item 0 of the choice dialog drops only this occurrence; item 1, used for Yoga below,
        // removes the whole rule and asks for confirmation first.
        ShadowAlertDialog.getShownDialogs().last().let { (it as AlertDialog).listView.performItemClick(null, 0, 0) }
        TestSession.idleUntil("occurrence dropped") { "Stretch" !in Home.titles(main) }
        val data = DataManager.getInstance(TestSession.context)
        val tomorrow = Date(System.currentTimeMillis() + 86400_000)
        // Reads today's repeat items from DataManager directly: with Stretch's occurrence
        // excluded, only Yoga is left.
        TestSession.idleUntil("exception stored") { data.getRepeatedTodoItemsWithDate(Date(), emptyList()).map { it.title } == listOf("Yoga") }
        // Tomorrow lies past the exception, so both rules still yield an item there.
        assertEquals(listOf("Stretch", "Yoga"), data.getRepeatedTodoItemsWithDate(tomorrow, emptyList()).map { it.title })
        undo(main)
        TestSession.idleUntil("occurrence back") { data.getRepeatedTodoItemsWithDate(Date(), emptyList()).map { it.title } == listOf("Stretch", "Yoga") }

        // All repeats of a rule: asked again, then the rule is gone from every day.
        Home.menu(main, "Yoga", 1)
        ShadowAlertDialog.getShownDialogs().last().let { (it as AlertDialog).listView.performItemClick(null, 1, 1) }
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits on the local rule store rather than the list, since the rule's removal is what
        // takes it off every day.
        TestSession.idleUntil("rule gone") { data.getTodoRepeatWithId(yoga) == null }
        assertEquals(listOf("Stretch"), data.getRepeatedTodoItemsWithDate(tomorrow, emptyList()).map { it.title })
        TestSession.idleUntil("list") { "Yoga" !in Home.titles(main) }
    }
}
