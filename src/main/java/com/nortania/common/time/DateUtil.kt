package com.nortania.common.time

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Time helpers. Timestamps come as seconds (or millis) in a Number or a String; a value below
 * [MILLIS_THRESHOLD] is taken as seconds.
 */
object DateUtil {
    private const val MILLIS_THRESHOLD = 100_000_000_000L
    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    @JvmStatic
    fun currentMillis(): Long = System.currentTimeMillis()

    @JvmStatic
    fun currentSeconds(): Long = currentMillis() / 1000

    @JvmStatic
    fun oneHourMillis(): Long = 60 * 60 * 1000L

    /**
     * Millis of a timestamp given in seconds or millis; null when it is not a number.
     */
    @JvmStatic
    fun toMillis(time: Any?): Long? {
        val value = when (time) {
            is Number -> time.toLong()
            is String -> time.trim().toLongOrNull()
            else -> null
        } ?: return null
        return if (value < MILLIS_THRESHOLD) value * 1000 else value
    }

    private fun format(time: Any?, pattern: String): String {
        val millis = toMillis(time) ?: return ""
        return SimpleDateFormat(pattern, Locale.CHINA).format(Date(millis))
    }

    @JvmStatic
    fun formatChineseMonthDayTime(time: Any?): String = format(time, "M月d日 HH:mm")

    @JvmStatic
    fun formatMonthDayTime(time: Any?): String = format(time, "MM-dd HH:mm")

    @JvmStatic
    fun formatMonthDayHourMinute(time: Any?): String = format(time, "MM月dd日 HH:mm")

    @JvmStatic
    fun formatShortDate(time: Any?): String = format(time, "MM/dd")

    @JvmStatic
    fun formatHourMinute(time: Any?): String = format(time, "HH:mm")

    @JvmStatic
    fun formatDateTime(time: Any?): String = format(time, "yyyy-MM-dd HH:mm")

    @JvmStatic
    fun formatDate(calendar: Calendar): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.time)

    /**
     * Chat stamp: the time alone today, month and day this year, the full date before.
     */
    @JvmStatic
    fun formatChatTime(time: Any?): String {
        val millis = toMillis(time) ?: return ""
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { timeInMillis = millis }
        return when {
            now.get(Calendar.YEAR) != then.get(Calendar.YEAR) -> format(millis, "yyyy-MM-dd HH:mm")
            now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR) -> format(millis, "MM-dd HH:mm")
            else -> format(millis, "HH:mm")
        }
    }

    /**
     * "今天", "明天" or "昨天" for a day near today, else the month and day with the weekday.
     */
    @JvmStatic
    fun formatRelativeDay(millis: Long): String {
        return when (daysBetween(currentMillis(), millis)) {
            0 -> "今天"
            1 -> "明天"
            -1 -> "昨天"
            else -> format(millis, "MM月dd日 EEEE")
        }
    }

    /**
     * Calendar days from the day of [from] to the day of [to] (negative when [to] is earlier).
     */
    @JvmStatic
    fun daysBetween(from: Long?, to: Long?): Int? {
        val a = toMillis(from) ?: return null
        val b = toMillis(to) ?: return null
        return Math.round((startOfDay(b) - startOfDay(a)).toDouble() / DAY_MILLIS).toInt()
    }

    private fun startOfDay(millis: Long): Long = Calendar.getInstance().run {
        timeInMillis = millis
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        timeInMillis
    }

    /**
     * The day as a number, 2023-12-10 giving 20231210.
     */
    @JvmStatic
    fun toDateInt(millis: Long): Int = format(millis, "yyyyMMdd").toInt()

    /**
     * Millis of "yyyy-MM-dd HH:mm:ss" text, or of a numeric timestamp; null otherwise.
     */
    @JvmStatic
    fun parseToMillis(text: String?): Long? {
        text ?: return null
        toMillis(text)?.let { return it }
        return try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text)?.time
        } catch (e: java.text.ParseException) {
            null
        }
    }

    @JvmStatic
    fun formatHourMinuteFromString(text: String?): String = parseToMillis(text)?.let { formatHourMinute(it) } ?: ""
}
