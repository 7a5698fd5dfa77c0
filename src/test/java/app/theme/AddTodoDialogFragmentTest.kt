/*
 * Exercises AddTodoDialogFragment from the home list of a full MainActivity: entering to-dos,
 * themes and privacy, server suggestions, repeat rules and the repeat label text. Each test signs
 * a user in through Home, opens the dialog with the list's add button, and waits in dialog() until
 * the fragment has a view. done() types a title when one is given, then fires the IME done action,
 * which is what submits an entry. Saves reach the server and DataManager asynchronously, so
 * results are read back with idleUntil, Home.serverItems and Home.awaitTitles.
 */
package app.theme

import android.view.View
import android.os.Looper
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import com.belbevia.wwd.TestSession
import com.belbevia.wwd.MainActivity
import com.belbevia.wwd.manager.ThemeManager
import org.junit.Assert.assertFalse
import com.belbevia.wwd.ui.todolist.Home
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.belbevia.wwd.R
import com.belbevia.wwd.manager.TodoRepeat
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AddTodoDialogFragmentTest {
    private fun dialog(main: MainActivity): AddTodoDialogFragment {
        // The dialog is shown by a transaction after the click, so it is looked up by tag until
        // both the fragment and its view exist.
        TestSession.idleUntil("add dialog") { (main.supportFragmentManager.findFragmentByTag("AddTodoDialogFragment") as? AddTodoDialogFragment)?.view != null }
        return main.supportFragmentManager.findFragmentByTag("AddTodoDialogFragment") as AddTodoDialogFragment
    }

    private fun done(dialog: AddTodoDialogFragment, title: String?) {
        // A null title leaves the field untouched, so whatever is already there, such as a tapped
        // suggestion, is what gets submitted.
        title?.let { dialog.binding.editText.setText(it) }
        dialog.binding.editText.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    @Test
    fun aNewToDoIsSavedWithItsThemeAndPrivacyThenCelebrated() {
        Home.user("jun")
        val main = TestSession.main()
        Home.list(main).binding!!.btnAdd.performClick()
        val dialog = dialog(main)

        // An empty title saves nothing.
        done(dialog, "")
        // A locked pack (pack3 for a new user) hides the field and refuses the entry.
        dialog.binding.pack3Button.performClick()
        // INVISIBLE keeps the field's place in the layout. With the field hidden, pressing done
        // shows only the error text.
        assertEquals(View.INVISIBLE, dialog.binding.editText.visibility)
        done(dialog, null)
        assertEquals(View.VISIBLE, dialog.binding.errorText.visibility)

        // Back on pack1: the second theme, private, a title.
        dialog.binding.pack1Button.performClick()
        val themes = dialog.binding.themeList
        // The theme strip is laid out by hand so its holders exist. Clicking position 2 must
        // select backgroundThemes[1], which shows the strip has one item before the themes.
        themes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        themes.layout(0, 0, 1080, 200)
        themes.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val theme = dialog.theme!!.id
        assertEquals(ThemeManager.getInstance(main).backgroundThemes[1].id, theme)
        dialog.binding.privateButton.performClick()
        done(dialog, "Swim")

        // The done banner slides in and the confetti flies; the dialog stays open for the next entry.
        assertTrue(dialog.binding.confetti.isActive())
        // A successful entry clears the field so the next one can be typed at once.
        assertEquals("", dialog.binding.editText.text.toString())
        // After 300 ms of looper time the banner's bottom margin is positive, meaning it has slid
        // in. About 2500 ms later it is negative again, meaning it has slid out, while the dialog
        // itself stays added.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)
        val banner = dialog.binding.addTodoDone.layoutParams as ConstraintLayout.LayoutParams
        assertTrue(banner.bottomMargin > 0)
        ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertTrue((dialog.binding.addTodoDone.layoutParams as ConstraintLayout.LayoutParams).bottomMargin < 0)
        assertTrue(dialog.isAdded)

        // Saved once, as entered, and shown on the day's list.
        TestSession.idleUntil("saved") { Home.serverItems().isNotEmpty() }
        // single() also proves the entry was stored exactly once.
        val saved = Home.serverItems().single()
        // The stored map holds the typed title, the theme id kept above, and private set to true
        // by the private button.
        assertEquals(listOf("Swim", theme, true), listOf(saved["title"], saved["theme"], saved["private"]))
        // Closing the dialog returns to the list, which must then show the new title.
        dialog.binding.exitButton.performClick()
        Home.awaitTitles(main, listOf("Swim"))
    }

    @Test
    fun theSuggestionPromptOpensTheServersSuggestionsRefreshDrawsNewOnesATappedOneIsSavedAndCloseHidesThem() {
        // The server is seeded with eight suggestions. That lets three be shown first and a
        // refresh still draw three not shown before, since 3 + 3 is at most 8.
        Home.withServerRecommendations("dain", (1..8).map { "Plant tree $it" }, "yuna", "preset_percentage_add_input") { main, offered ->
            Home.list(main).binding!!.btnAdd.performClick()
            val dialog = dialog(main)
            // Settling first means the slots are checked as hidden only after any pending work has
            // run.
            TestSession.settle()
            val b = dialog.binding
            val slots = listOf(b.suggestionItem1, b.suggestionItem2, b.suggestionItem3)
            assertTrue(slots.all { it.visibility == View.GONE })

            // Tapping the prompt swaps it for the three slots, each filled from the offered
            // titles.
            b.suggestionPromptView.performClick()
            assertEquals(View.GONE, b.suggestionPromptView.visibility)
            assertTrue(slots.all { it.visibility == View.VISIBLE })
            val first = slots.map { it.text.toString() }
            assertTrue(first.toString(), first.all { it in offered })

            // New suggestions slide in, none of those shown before.
            b.root.findViewById<View>(R.id.suggestion_refresh).performClick()
            // The refresh animates new texts in, so 500 ms of looper time passes before they are
            // read.
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS)
            val second = slots.map { it.text.toString() }
            assertTrue(second.toString(), second.all { it in offered && it !in first })

            // Tapping a slot copies its text into the title field. done(dialog, null) then submits
            // exactly that suggestion, and the server must hold it as the only title.
            slots[1].performClick()
            assertEquals(second[1], b.editText.text.toString())
            done(dialog, null)
            TestSession.idleUntil("saved") { Home.serverTitles() == listOf(second[1]) }

            b.root.findViewById<View>(R.id.suggestion_close).performClick()
            // isShown is false when the view or any of its parents is not visible.
            assertFalse(b.suggestionLayout.isShown)
        }
    }

    @Test
    fun aRepeatMadeInTheDialogIsSavedSyncedAndListed() {
        Home.user("bora")
        val main = TestSession.main()
        Home.list(main).binding!!.btnAdd.performClick()
        val dialog = dialog(main)
        // The repeat row opens the picker: today's weekday and Wednesday.
        dialog.binding.repeatBackground.performClick()
        TestSession.idleUntil("picker") { main.supportFragmentManager.findFragmentByTag("TodoRepeatDialog")?.view != null }
        val picker = main.supportFragmentManager.findFragmentByTag("TodoRepeatDialog")!!.requireView()
        // LocalDate numbers the weekdays 1 for Monday through 7 for Sunday, the same numbers the
        // picker's week1 to week7 ids use here.
        val today = LocalDate.now().dayOfWeek.value
        // distinct() makes a Wednesday run tap week3 only once instead of twice.
        listOf(today, 3).distinct().forEach { picker.findViewById<View>(main.resources.getIdentifier("week$it", "id", main.packageName)).performClick() }
        picker.findViewById<View>(R.id.btn_done).performClick()
        // Idling after confirm delivers the picker's rule to the dialog. Its repeat text must then
        // equal repeatLabel of the rule it now holds.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(dialog.repeatLabel(dialog.todoRepeat!!), dialog.binding.repeatText.text.toString())
        done(dialog, "Stretch")

        // The rule is on the server and the device, the dialog closes and today's list shows it.
        TestSession.idleUntil("closed") { main.supportFragmentManager.findFragmentByTag("AddTodoDialogFragment") == null }
        val rule = TestSession.data.getActiveTodoRepeats().single()
        // Stored weekdays are zero-based. On a Friday the taps are week5 and week3, so the rule's
        // days are [2, 4] after sorting.
        assertEquals(listOf("Stretch", listOf(today - 1, 2).distinct().sorted()), listOf(rule.title, rule.days))
        // Differing ids show the rule reached the server and now carries a server id instead of
        // its local one.
        assertTrue(rule.id != rule.localId)
        Home.awaitTitles(main, listOf("Stretch"))
        // Entering a repeat adds no plain to-do on the server; today's row comes from the rule
        // alone.
        assertEquals(emptyList<String>(), Home.serverTitles())
    }

    @Test
    fun onADayWithRepeatToDosTheyAreStoredWithTheNewOneInListOrder() {
        Home.user("somi")
        // A start of 0 with all seven weekdays makes the rule yield a to-do on every day, today
        // included.
        val rule = Home.addRepeat("Stretch", mapOf("frequency" to "weekly", "daysofweek" to (0..6).toList(), "startdate" to 0))
        val main = TestSession.main()
        Home.awaitTitles(main, listOf("Stretch"))
        Home.list(main).binding!!.btnAdd.performClick()
        done(dialog(main), "Swim")

        // The repeat's to-do of the day is stored too, keeping its rule, first; the new one after it.
        TestSession.idleUntil("stored") { Home.serverTitles() == listOf("Stretch", "Swim") }
        // Destructuring takes the first two stored items in list order.
        val (stretch, swim) = Home.serverItems()
        // Priorities are list positions as doubles. The repeat's to-do at 0.0 keeps its rule id,
        // and the new entry at 1.0 has none.
        assertEquals(listOf(rule, 0.0, null, 1.0), listOf(stretch["repeat_id"], stretch["priority"], swim["repeat_id"], swim["priority"]))
        Home.awaitTitles(main, listOf("Stretch", "Swim"))
    }

    @Test
    fun theRepeatLabelNamesTheDaysUpToItsLimits() {
        Home.user("hana")
        val main = TestSession.main()
        Home.list(main).binding!!.btnAdd.performClick()
        val dialog = dialog(main)
        fun label(frequency: String, days: List<Int>) =
            dialog.repeatLabel(TodoRepeat(mutableMapOf("frequency" to frequency, (if (frequency == "monthly") "daysofmonth" else "daysofweek") to days)))
        assertEquals("매주 월, 수", label("weekly", listOf(0, 2)))
        assertEquals("매일", label("weekly", (0..6).toList()))
        // Two days of the month at most, the last day by name, then "...".
        assertEquals("매월 1일, 말일", label("monthly", listOf(1, 32)))
        // Three month days pass the two-name limit, so the third is dropped and ",..." is added.
        assertEquals("매월 1일, 15일,...", label("monthly", listOf(1, 15, 20)))
        // Every month day from 1 to 32 collapses to the same single word as all seven weekdays.
        assertEquals("매일", label("monthly", (1..32).toList()))
        // A frequency that is neither weekly nor monthly yields an empty label.
        assertEquals("", label("daily", emptyList()))
    }
}
