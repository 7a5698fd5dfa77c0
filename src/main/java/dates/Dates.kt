package dates

import dateutils.utcTimeStamp
import java.util.Date

/** Epoch seconds of this date. */
val Date.timeIntervalSince1970: Long
    get() = time / 1000

/** The end of this date's day as the to-do day stamps give it (duedateutc), in epoch seconds. */
fun Date.timeIntervalFutureSince1970(): Long = utcTimeStamp()
