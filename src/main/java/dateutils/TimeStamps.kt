package dateutils

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/** Epoch seconds of this date. */
val Date.timeStamp: Long
    get() = time / 1000

/**
 * The to-do day stamp of this date: the last second (23:59:59) of its local calendar day, read
 * as a UTC time, in epoch seconds. The day then runs from this stamp - 86399 to this stamp.
 */
fun Date.utcTimeStamp(): Long {
    // Only the local day is read; any time within that local day gives the same stamp.
    val local = Calendar.getInstance()
    local.time = this
    val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    // clear() drops the current time's fields that set() leaves untouched.
    utc.clear()
    utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH), 23, 59, 59)
    return utc.timeInMillis / 1000
}
