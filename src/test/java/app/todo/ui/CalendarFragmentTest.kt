/*
 * Drives the calendar screen end to end under Robolectric. It seeds to-dos in this month and the
 * next, plus a weekly repeat rule, before TestSession.main starts the activity. It then opens the
 * calendar from the list. The test reads the per-day counts in the fragment's highlightDecorator
 * and the day numbers that carry a dot. Finally it steps to the next month and waits until that
 * month's counts arrive. The counts are read only after idleUntil sees a non-empty map, because
 * loading happens in the background of the running activity.
 */
package app.todo.ui

import android.text.Spanned
import android.widget.TextView
import com.belbevia.wwd.TestSession
import com.belbevia.wwd.ui.todolist.Home
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import you.thiago.materialcalendarview.CalendarDay
import you.thiago.materialcalendarview.MaterialCalendarView
import you.thiago.materialcalendarview.spans.DotSpan
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class CalendarFragmentTest {
    /**
     * Noon in the device zone keeps the instant well inside the intended local day, so a zone
     * offset does not move the to-do onto a neighbouring calendar day.
     */
    private fun noon(day: LocalDate) = Date.from(day.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant())

    /** The days of the shown month whose number carries a dot. */
    private fun dotted(calendar: CalendarFragment): List<Int> =
        Home.views(calendar.requireView()).filterIsInstance<TextView>().filter { it.hasOnClickListeners() && it.isShown }
            .filter { (it.text as? Spanned)?.getSpans(0, it.text.length, DotSpan::class.java)?.isNotEmpty() == true }
            .map { it.text.toString().toInt() }.sorted()

    @Test
    fun theMonthMarksTheDaysWithToDosAndFollowsTheNextMonth() {
        Home.user("dami")
        // The first of the current month. plusDays(2) is the 3rd and plusDays(9) is the 10th,
        // which is where the 3 and the 10 in the dot assertion come from.
        val month = LocalDate.now().withDayOfMonth(1)
        Home.addTodo("Read", noon(month.plusDays(2)))
        // A second to-do on the same day, already done: the expected count for the 3rd is 2, so
        // done to-dos are counted with open ones.
        Home.addTodo("Walk", noon(month.plusDays(2)), status = "done")
        Home.addTodo("Swim", noon(month.plusDays(9)), status = "done")
        Home.addTodo("Plan", noon(month.plusMonths(1).plusDays(4)))
        // Mondays of the rule, counted on the device for days the server has nothing.
        Home.addRepeat("Gym", mapOf("frequency" to "weekly", "daysofweek" to listOf(0), "startdate" to 0))
        val main = TestSession.main()

        Home.list(main).binding!!.btnCalendar.performClick()
        // The safe casts make the condition false, rather than throwing, while the fragment is not
        // yet attached under the "Calendar" tag or its decorator is still empty.
        TestSession.idleUntil("calendar") { (main.supportFragmentManager.findFragmentByTag("Calendar") as? CalendarFragment)?.highlightDecorator?.selectedDays?.isNotEmpty() == true }
        val calendar = main.supportFragmentManager.findFragmentByTag("Calendar") as CalendarFragment
        val days = calendar.highlightDecorator.selectedDays
        assertEquals(2, days[CalendarDay.from(month.plusDays(2))])
        assertEquals(1, days[CalendarDay.from(month.plusDays(9))])
        // java.time numbers Monday as 1. The repeat rule's daysofweek entry 0 is expected to land
        // on these days.
        val mondays = (0 until month.lengthOfMonth()).map { month.plusDays(it.toLong()) }.filter { it.dayOfWeek.value == 1 }.map { it.dayOfMonth }
        // For a month starting on a Wednesday the Mondays are 6, 13, 20 and 27, so the expected
        // list is [3, 6, 10, 13, 20, 27]. distinct() drops the duplicate when the 3rd or the 10th
        // is itself a Monday.
        assertEquals((mondays + listOf(3, 10)).distinct().sorted(), dotted(calendar))

        // The next month: its marks are loaded.
        (calendar.binding!!.calendarView as MaterialCalendarView).goToNext()
        // The 5th of next month, plusMonths(1).plusDays(4), appears as a key only once the next
        // month's to-dos are fetched after goToNext.
        TestSession.idleUntil("next month") { calendar.highlightDecorator.selectedDays.containsKey(CalendarDay.from(month.plusMonths(1).plusDays(4))) }
    }
}
