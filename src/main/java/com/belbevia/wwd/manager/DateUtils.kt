package com.belbevia.wwd.manager

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Dates as the stats endpoints take them. */
object DateUtils {
    /**
     * "yyyy-MM-dd" for the daily stats, "yyyy-MM" for the monthly ones. Read in UTC, the zone of
     * the to-do day stamps (duedateutc) the callers pass.
     */
    fun formatDate(date: Date, daily: Boolean = false): String {
        // A new format on each call, since SimpleDateFormat is not thread-safe. Locale.US keeps
        // the digits ASCII.
        val format = SimpleDateFormat(if (daily) "yyyy-MM-dd" else "yyyy-MM", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(date)
    }
}
