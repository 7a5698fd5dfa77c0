/*
 * Handles the response to a calendar count request. It turns the response rows into per-day counts
 * and fills in days of the requested range that the response left out, using local repeated-item
 * counts. It then hands the map to the CalendarFragment's highlight decorator and redraws the
 * calendar's decorators.
 */
package app.todo.ui

import app.todo.callback.AppContext
import com.belbevia.wwd.manager.DataManager
import com.belbevia.wwd.manager.ResponseData
import you.thiago.materialcalendarview.CalendarDay
import you.thiago.materialcalendarview.MaterialCalendarView
import java.time.LocalDate
import java.util.Calendar
import java.util.TimeZone

/**
 * Used as a (ResponseData?, Throwable?) -> Unit callback. startDate and endDate supply the day
 * numbers to fill, and calendarDay supplies the year and month.
 */
class CalendarMarkLoader(
    private val startDate: LocalDate,
    private val endDate: LocalDate,
    private val calendarDay: CalendarDay,
    private val decorator: CalendarFragment
) : (ResponseData?, Throwable?) -> Unit {

    override fun invoke(response: ResponseData?, error: Throwable?) {
        val dataList = response?.data as? List<Map<String, Any>>
        // On an error or non-list data it returns at once, so the highlights already shown stay
        // unchanged.
        if (error != null || dataList == null) {
            return
        }

        // Map to store the dates and corresponding values
        val dateMap = mutableMapOf<CalendarDay, Int>()

        // Loop through the matched data items
        dataList.map { item ->
            val todo = (item["todo"] as? Double)?.toInt() ?: 0
            val done = (item["done"] as? Double)?.toInt() ?: 0
            (item["date"] as Map<String, Any>?)?.let { date ->
                val year = (date["year"] as? Double)?.toInt()
                val month = (date["month"] as? Double)?.toInt()
                val day = (date["day"] as? Double)?.toInt()
                // Rows missing any date part are skipped, and when two rows share a date the later
                // one wins.
                if (year != null && month != null && day != null) {
                    val calendarDay = CalendarDay.from(year, month, day)
                    dateMap[calendarDay] = todo + done
                }
            }
        }

        // Add any missing dates within the requested range
        if (startDate.dayOfMonth <= endDate.dayOfMonth) {
            // Only the day-of-month numbers are compared. A start on the 5th and an end on the 9th
            // fill days 5 to 9 of calendarDay's month, and an end day number lower than the start
            // day number fills nothing.
            for (day in startDate.dayOfMonth..endDate.dayOfMonth) {
                val today = CalendarDay.from(calendarDay.date.year, calendarDay.date.monthValue, day)
                // Days present in the response are never overwritten, even when their count is 0.
                if (dateMap[today] == null) {
                    //  Create a UTC midnight date
                    val utcCalendarLocal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                    // java.util.Calendar months are zero-based, so 1 is subtracted; the time is
                    // set to midnight UTC.
                    utcCalendarLocal.set(calendarDay.date.year, calendarDay.date.monthValue - 1, day, 0, 0, 0)
                    utcCalendarLocal.set(Calendar.MILLISECOND, 0)
                    val localDate = utcCalendarLocal.time

                    val dataManager = DataManager.getInstance(AppContext.get())
                    val localCount = dataManager.getRepeatedTodoItemsWithDate(localDate, emptyList()).size
                    // Only positive local counts are added, so days with nothing on them stay out
                    // of the map.
                    if (localCount > 0) {
                        dateMap[today] = localCount
                    }
                }
            }
        }

        // Apply the mapped dates to the decorator
        val binding = decorator.binding ?: return
        // This line is reached only while the fragment still has a binding; otherwise the computed
        // map is discarded.
        decorator.highlightDecorator.selectedDays = dateMap

        (binding.calendarView as MaterialCalendarView).invalidateDecorators()
    }
}
