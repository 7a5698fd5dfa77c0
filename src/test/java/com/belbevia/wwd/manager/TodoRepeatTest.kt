package com.belbevia.wwd.manager

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class TodoRepeatTest {
    // 2024-02-26 is a Monday (UTC); 2024-02-29 is February's last day.
    private fun day(d: Int) = Date((1708905600L + (d - 26) * 86400L) * 1000)

    @Test
    fun weeklyMonthlyAndRangeDecideTheDates() {
        // Weekdays given as doubles, as parsed JSON gives them, still match: 0 is the Monday, the
        // 26th, and 2 the Wednesday, the 28th.
        val weekly = TodoRepeat(mutableMapOf("frequency" to "weekly", "daysofweek" to listOf(0.0, 2.0)))
        assertEquals(listOf(true, false, true), listOf(26, 27, 28).map { weekly.isContainDate(day(it)) })

        // Day 32 matches the 29th, February's last day, and not the 28th.
        val lastDay = TodoRepeat(mutableMapOf("frequency" to "monthly", "daysofmonth" to listOf(32)))
        assertEquals(listOf(false, true), listOf(28, 29).map { lastDay.isContainDate(day(it)) })

        // startdate is day(27), 1708905600 + 86400 = 1708992000, and enddate day(28), 1709078400;
        // both ends count, while the 25th and the 29th fall outside.
        val ranged = TodoRepeat(mutableMapOf("frequency" to "daily", "startdate" to 1708992000, "enddate" to 1709078400))
        assertEquals(listOf(false, true, true, false), listOf(25, 27, 28, 29).map { ranged.isContainDate(day(it)) })

        val inactive = TodoRepeat(mutableMapOf("frequency" to "daily", "active" to false))
        assertEquals(false, inactive.isContainDate(day(27)))
    }
}
