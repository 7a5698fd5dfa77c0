package app.settings

import android.widget.FrameLayout
import com.belbevia.wwd.manager.TodoRepeat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RepeatListAdapterTest {
    /**
     * Returns title, period and days as plain strings so a whole row compares in a single
     * assertEquals.
     */
    private fun row(adapter: RepeatListAdapter, position: Int): List<String> {
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0) as RepeatViewHolder
        adapter.onBindViewHolder(holder, position)
        return listOf(holder.titleView.text, holder.periodView.text, holder.daysView.text).map { it.toString() }
    }

    @Test
    fun rulesShowTitlePeriodAndDays() {
        val adapter = RepeatListAdapter()
        adapter.setItems(listOf(
            // 2024-02-26 to 2024-03-31 (UTC days), Monday and Wednesday.
            TodoRepeat(mutableMapOf("title" to "Gym", "frequency" to "weekly", "daysofweek" to listOf(0, 2), "startdate" to 1708905600, "enddate" to 1711843200)),
            // No title, no end, more than five days of the month (the list stops after five).
            TodoRepeat(mutableMapOf("frequency" to "monthly", "daysofmonth" to listOf(1, 5, 10, 15, 20, 32), "startdate" to 1708905600)),
            TodoRepeat(mutableMapOf("title" to "Walk", "frequency" to "weekly", "daysofweek" to (0..6).toList())),
        ))
        assertEquals(3, adapter.itemCount)
        // Weekly days are indexed from 0, so days 0 and 2 give the first and third weekday names.
        // Dates are printed as year.month.day with two-digit month and day.
        assertEquals(listOf("Gym", "2024.02.26 ~ 2024.03.31", "매주 월, 수"), row(adapter, 0))
        // A missing title shows as "-" and a missing end date takes the no-end text. The month-day
        // list stops after five entries with ",...", so 32 is never printed here.
        assertEquals(listOf("-", "2024.02.26 ~ 종료 날짜 없음", "매월 1일, 5일, 10일, 15일, 20일,..."), row(adapter, 1))
        // With no startdate the period begins empty, leaving only " ~ " before the no-end text.
        // All seven weekdays collapse to a single word instead of seven names.
        assertEquals(listOf("Walk", " ~ 종료 날짜 없음", "매일"), row(adapter, 2))
    }
}
