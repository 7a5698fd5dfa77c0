package app.wwd.callbacks

import android.content.Context
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import android.graphics.Bitmap
import dateutils.utcTimeStamp
import utils.FragmentUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The app's date helpers (to-do day stamps, display formats) and the small view helpers that go
 * with them (toasts, image loading). A to-do's day is kept twice: "duedate", the last second of
 * the local day, and "duedateutc", the last second of that calendar day read as UTC.
 */
object DateUtils {
    /**
     * One day less one second, 24 * 3600 - 1, as between a day's first and last second.
     */
    private const val DAY_SECONDS = 86399

    //region Day stamps (epoch seconds)
    @JvmStatic
    fun isToday(date: Date): Boolean = android.text.format.DateUtils.isToday(date.time)

    /** The last second of the date's local day. */
    @JvmStatic
    fun getDueDate(date: Date): Long {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        // Milliseconds are zeroed so the result is exactly the 23:59:59 second.
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis / 1000
    }

    /**
     * Same as getDueDate, under another name.
     */
    @JvmStatic
    fun localDueDate(date: Date): Long = getDueDate(date)

    @JvmStatic
    fun endOfLocalDaySeconds(date: Date): Long = getDueDate(date)

    /** The last second of the date's calendar day read as UTC (see dateutils.utcTimeStamp). */
    @JvmStatic
    fun getUtcDueDate(date: Date): Long = date.utcTimeStamp()

    /**
     * These three also return getUtcDueDate.
     */
    @JvmStatic
    fun utcDueDate(date: Date): Long = getUtcDueDate(date)

    @JvmStatic
    fun toUtcEndOfDaySeconds(date: Date): Long = getUtcDueDate(date)

    @JvmStatic
    fun utcDayEnd(date: Date): Long = getUtcDueDate(date)

    /** The first second of that UTC day. */
    @JvmStatic
    fun utcDayStart(date: Date): Long = getUtcDueDate(date) - DAY_SECONDS

    /** Whether the Date holds milliseconds (not seconds mistaken for milliseconds). */
    @JvmStatic
    fun isInMillis(date: Date): Boolean = date.time > 100_000_000_000L

    /** Epoch seconds of the date, whether it holds milliseconds or seconds. */
    @JvmStatic
    fun toEpochSeconds(date: Date): Long = if (isInMillis(date)) date.time / 1000 else date.time

    @JvmStatic
    fun toTimestamp(date: Date): Long = toEpochSeconds(date)
    //endregion

    //region Display
    private fun pattern(pattern: String, utc: Boolean = false): SimpleDateFormat =
        SimpleDateFormat(pattern, Locale.getDefault()).also { if (utc) it.timeZone = TimeZone.getTimeZone("UTC") }

    /** A moment's date, e.g. "2024.02.26". */
    @JvmStatic
    fun formatDate(date: Date): String = pattern("yyyy.MM.dd").format(date)

    /** A to-do's start day (a UTC day stamp). */
    @JvmStatic
    fun formatStartDate(date: Date): String = pattern("yyyy.MM.dd", utc = true).format(date)

    /** A to-do's due day (a UTC day stamp). */
    @JvmStatic
    fun formatDueDate(date: Date): String = pattern("yyyy.MM.dd", utc = true).format(date)

    /** A UTC day stamp in Korean, e.g. "2024년 2월 26일". */
    @JvmStatic
    fun formatKoreanDateUtc(date: Date): String = pattern("yyyy년 M월 d일", utc = true).format(date)

    /** How long ago: "방금 전", "5분 전", "3시간 전", "2일 전", then the date. */
    @JvmStatic
    fun format(date: Date): String {
        // A future date gives a negative count and shows as "방금 전".
        val seconds = (System.currentTimeMillis() - date.time) / 1000
        return when {
            seconds < 60 -> "방금 전"
            // Integer division rounds down: 90 seconds shows "1분 전", 7199 seconds shows "1시간 전".
            seconds < 3600 -> "${seconds / 60}분 전"
            seconds < 86400 -> "${seconds / 3600}시간 전"
            seconds < 7 * 86400 -> "${seconds / 86400}일 전"
            else -> formatDate(date)
        }
    }

    /** The time of day for today's moments, else the date. */
    @JvmStatic
    fun formatTime(date: Date): String = if (isToday(date)) pattern("a h:mm").format(date) else formatDate(date)

    /** The week of a moment as the weekly history labels it: "2월 4주차" (weeks start on Monday). */
    @JvmStatic
    fun formatWeekLabel(epochSeconds: Long): String {
        val calendar = Calendar.getInstance()
        // Weeks run Monday to Sunday.
        calendar.firstDayOfWeek = Calendar.MONDAY
        // The week holding the 1st is week 1 even when it is a single day: a month starting on
        // Sunday has its Monday the 2nd in week 2.
        calendar.minimalDaysInFirstWeek = 1
        // The input is seconds; Calendar wants milliseconds.
        calendar.timeInMillis = epochSeconds * 1000
        return "${calendar.get(Calendar.MONTH) + 1}월 ${calendar.get(Calendar.WEEK_OF_MONTH)}주차"
    }
    //endregion

    //region Views
    @JvmStatic
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** A remote image (or any Glide model), centre-cropped, with corners of [radiusDp]. */
    @JvmStatic
    fun loadImage(context: Context, url: String?, view: ImageView, radiusDp: Int) {
        // CenterCrop runs before the rounding so the corners fall on the cropped image.
        val transforms = mutableListOf<Transformation<Bitmap>>(CenterCrop())
        // A radius of 0 or less skips rounding.
        if (radiusDp > 0) transforms.add(RoundedCorners(FragmentUtils.dpToPx(context, radiusDp)))
        Glide.with(context).load(url).transform(*transforms.toTypedArray()).into(view)
    }

    /** As loadImage, with a border of [borderWidthDp] in [borderColor] when it is wider than 0. */
    @JvmStatic
    fun loadImage(context: Context, url: String?, view: ImageView, radiusDp: Int, borderWidthDp: Int, borderColor: Int) {
        // A border width of 0 or less loads without a border.
        if (borderWidthDp <= 0) return loadImage(context, url, view, radiusDp)
        loadImageWithBorder(context, url, view, borderWidthDp, radiusDp, borderColor)
    }

    @JvmStatic
    fun loadImageWithBorder(context: Context, url: String?, view: ImageView, borderWidthDp: Int, radiusDp: Int, borderColor: Int) {
        val border = BorderTransformation(
            FragmentUtils.dpToPx(context, borderWidthDp).toFloat(), FragmentUtils.dpToPx(context, radiusDp).toFloat(), borderColor)
        // Note the argument order: border width comes before radius here.
        Glide.with(context).load(url).transform(CenterCrop(), border).into(view)
    }

    /** A theme image that is not bundled as a drawable. */
    @JvmStatic
    fun loadColorImage(context: Context, name: String?, view: ImageView, radiusDp: Int) = loadImage(context, name, view, radiusDp)

    @JvmStatic
    fun loadFallback(context: Context, name: String?, view: ImageView, radiusDp: Int) = loadImage(context, name, view, radiusDp)
    //endregion
}

/** Epoch seconds of the local midnight that starts this date's day. */
fun Date.getDatemidNight(): Long = DateUtils.getDueDate(this) - DAY_SECONDS_OF_MIDNIGHT

/**
 * Same value as DateUtils.DAY_SECONDS, which is private to the object.
 */
private const val DAY_SECONDS_OF_MIDNIGHT = 86399
