package com.belbevia.wwd.manager

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

data class TodoRepeat(var data: MutableMap<String, Any>) {

    enum class RepeatFrequency(val value: String) {
        DAILY("daily"),
        WEEKLY("weekly"),
        MONTHLY("monthly"),
        YEARLY("yearly");  // Not implemented yet

        companion object {
            /**
             * Unknown strings map to WEEKLY, the same default the frequency getter uses when the
             * key is absent.
             */
            fun from(value: String): RepeatFrequency = values().find { it.value == value } ?: WEEKLY
        }
    }

    val id: String? get() = data["id"] as? String ?: localId

    var localId: String?
        get() = data["local_id"] as? String
        set(value) {
            if (value != null) data["local_id"] = value
            else data.remove("local_id")
        }

    /**
     * Copies into a new map only the listed keys that are present; any other keys are left out.
     */
    val dataExceptExtra: Map<String, Any>
        get() = listOf("id", "local_id", "title", "theme", "private", "frequency", "interval", "daysofweek", "daysofmonth", "exceptions", "startdate", "enddate", "updated", "active").mapNotNull {
            data[it]?.let { value -> it to value }
        }.toMap()

    var frequency: RepeatFrequency
        get() = (data["frequency"] as? String)?.let { RepeatFrequency.from(it) } ?: RepeatFrequency.WEEKLY
        set(value) {
            data["frequency"] = value.value
        }

    var interval: Int
        get() = when (val i = data["interval"]) {
            is Double -> i.toInt()
            is Int -> i
            else -> 1
        }
        set(value) {
            data["interval"] = value
        }

    var updated: Int
        get() = when (val u = data["updated"]) {
            is Double -> u.toInt()
            is Int -> u
            else -> 0
        }
        set(value) {
            data["updated"] = value
        }

    /// Dates (epoch seconds) on which the repeat does not apply
    var exceptions: List<Int>
        get() = when (val e = data["exceptions"]) {
            is List<*> -> when {
                // A list mixing Double and Int, or holding anything else, gives an empty list
                // rather than a partial one.
                e.all { it is Double } -> (e as List<Double>).map { it.toInt() }
                e.all { it is Int } -> (e as List<Int>).map { it }
                else -> emptyList()
            }
            else -> emptyList()
        }
        set(value) {
            data["exceptions"] = value
        }

    // days of week (0 to 6 repeats on Monday to Sunday)
    var days: List<Int>
        get() = when {
            frequency == RepeatFrequency.WEEKLY -> (data["daysofweek"] as? List<Any>)?.mapNotNull {
                when (it) {
                    is Int -> it
                    is Double -> it.toInt()
                    else -> null
                }
            } ?: emptyList()
            frequency == RepeatFrequency.MONTHLY -> (data["daysofmonth"] as? List<Any>)?.mapNotNull {
                when (it) {
                    is Int -> it
                    is Double -> it.toInt()
                    else -> null
                }
            } ?: emptyList()
            else -> emptyList()
        }
        set(value) {
            // Writing one day key removes the other, so only the key for the current frequency
            // remains; for DAILY and YEARLY the value is dropped.
            when (frequency) {
                RepeatFrequency.WEEKLY -> {
                    data["daysofweek"] = value
                    data.remove("daysofmonth")
                }
                RepeatFrequency.MONTHLY -> {
                    data["daysofmonth"] = value
                    data.remove("daysofweek")
                }
                else -> {}
            }
        }

    var startDate: Int?
        get() = when (val startDate = data["startdate"]) {
            is Int -> startDate
            is Double -> startDate.toInt()
            else -> null
        }
        set(value) {
            if (value != null) data["startdate"] = value
            else data.remove("startdate")
        }

    var endDate: Int?
        get() = when (val endDate = data["enddate"]) {
            is Int -> endDate
            is Double -> endDate.toInt()
            else -> null
        }
        set(value) {
            if (value != null) data["enddate"] = value
            else data.remove("enddate")
        }

    var active: Boolean
        get() = data["active"] as? Boolean ?: true
        set(value) {
            data["active"] = value
        }

    var title: String?
        get() = data["title"] as? String
        set(value) {
            if (value != null) data["title"] = value
            else data.remove("title")
        }

    var theme: String?
        get() = data["theme"] as? String
        set(value) {
            if (value != null) data["theme"] = value
            else data.remove("theme")
        }

    var isPrivate: Boolean
        get() = data["private"] as? Boolean ?: false
        set(value) {
            data["private"] = value
        }

    // true if this repeat applies to the gien date
    fun isContainDate(date: Date): Boolean {
        val time = date.time / 1000

        if (!active) return false
        // A date up to 86399 seconds before startdate still passes: startdate 100000 admits time
        // 13601 and rejects 13600, while enddate has no such margin.
        startDate?.let { startDate ->
            endDate?.let { endDate ->
                if (startDate - 86399 > time || time > endDate) return false
            } ?: run {
                if (time < startDate - 86399) return false
            }
        }

        // Day fields are read in UTC, so the pattern and exception checks use the UTC calendar
        // date of the instant.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calendar.time = date

        when (frequency) {
            RepeatFrequency.YEARLY -> return true  // TODO frequency and interval not implemented yet
            RepeatFrequency.MONTHLY -> {
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                // A 32 in days means the last day of the month, so it matches the 30th in April
                // and the 28th in a non-leap February.
                if (!((days.contains(32) && day == maxDay) || days.contains(day))) return false
            }
            RepeatFrequency.WEEKLY -> {
                // Calendar day 1 is Sunday, 7 is Saturday. Convert to 0 (Monday) .. 6 (Sunday)
                val x = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7
                // Sunday, Calendar value 1, gives (1 + 5) % 7 = 6, so 6 must be in days for a
                // Sunday to match.
                if (!days.contains(x)) return false
            }
            RepeatFrequency.DAILY -> return true  // TODO frequency and interval not implemented yet
        }

        // check exceptions
        val year = calendar.get(Calendar.YEAR)
        // Year, month and day are captured first because the loop below reuses the same calendar
        // for each exception.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        exceptions.forEach {
            calendar.time = Date(it * 1000L)
            // An exception matches on calendar day, not exact second, so any timestamp within the
            // same UTC day excludes the date.
            if (year == calendar.get(Calendar.YEAR) && month == (calendar.get(Calendar.MONTH) + 1) && day == calendar.get(Calendar.DAY_OF_MONTH)) return false
        }
        return true  // all other criteria should be met
    }

    fun updateWithData(newData: Map<String, Any>) {
        // Keys from newData overwrite existing ones; keys not in newData keep their old values.
        data.putAll(newData)
    }

}
