package com.melraren.mobile.android.util

import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.abs

/**
 * Returns the absolute number of whole months between two timestamps, compared as dates in the system time zone
 */
fun monthsBetween(startDate: Long, endDate: Long): Long {
    val startLocalDate = Instant.ofEpochMilli(startDate).atZone(ZoneId.systemDefault()).toLocalDate()
    val endLocalDate = Instant.ofEpochMilli(endDate).atZone(ZoneId.systemDefault()).toLocalDate()
    // abs makes argument order irrelevant. Only whole calendar months count, so the 31st to the
    // 28th of the next month is 0.
    return abs(ChronoUnit.MONTHS.between(startLocalDate, endLocalDate))
}

/**
 * Calculate the timestamp that is three years and 24 hours before [currentMillis].
 */
fun getCutoffMillis(currentMillis: Long = System.currentTimeMillis()): Long {
    val calendar = Calendar.getInstance(TimeZone.getDefault())
    calendar.timeInMillis = currentMillis
    calendar.add(Calendar.YEAR, -3)
    // The year step runs before the hour step. The hour step moves back 24 hours of elapsed time.
    calendar.add(Calendar.HOUR, -24)
    return calendar.time.time
}
