/*
 * Sets the default time zone to GMT+8 for each test, because the formatted output depends on it,
 * and restores the zone saved when the test instance was built. The first test checks one instant
 * given as seconds, as millis and as text. The second builds its times from today's calendar.
 */
package com.nortania.common.time

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class DateUtilTest {
    private val saved = TimeZone.getDefault()

    @Before
    fun chinaTime() = TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"))

    @After
    fun restore() = TimeZone.setDefault(saved)

    @Test
    fun secondsAndMillisFormatAlike() {
        // 2023-12-10 20:05:00 in GMT+8, as the API sends it (seconds, in a String) and as millis
        assertEquals("12月10日 20:05", DateUtil.formatChineseMonthDayTime("1702209900"))
        // The same instant in millis, 1000 times the seconds value, formats to the same clock
        // time.
        assertEquals("12-10 20:05", DateUtil.formatMonthDayTime(1702209900000L))
        assertEquals("20:05", DateUtil.formatHourMinute(1702209900L))
        assertEquals("", DateUtil.formatHourMinute("not a time"))
        assertEquals(20231210, DateUtil.toDateInt(1702209900000L))
        assertEquals("20:05", DateUtil.formatHourMinuteFromString("2023-12-10 20:05:00"))
    }

    @Test
    fun chatTimeAndRelativeDayFollowTheCalendar() {
        val now = System.currentTimeMillis()
        val today = Calendar.getInstance().apply { timeInMillis = now; set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 30) }
        assertEquals("09:30", DateUtil.formatChatTime(today.timeInMillis / 1000))
        assertEquals("2020-01-02 09:30", DateUtil.formatChatTime(1577928600L))
        assertEquals("今天", DateUtil.formatRelativeDay(today.timeInMillis))
        // With a fixed offset and no daylight saving, adding 24 hours to 09:30 always lands on the
        // next calendar day, so this holds whenever the test runs.
        assertEquals("明天", DateUtil.formatRelativeDay(today.timeInMillis + 24 * 3600 * 1000L))
        assertEquals(-1, DateUtil.daysBetween(today.timeInMillis, today.timeInMillis - 24 * 3600 * 1000L))
    }
}
