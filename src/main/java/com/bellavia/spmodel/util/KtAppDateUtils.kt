package com.bellavia.spmodel.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date helpers that replace AppDateUtils. Parsers return null on bad input instead of throwing.
 */
object KtAppDateUtils {

    private val TAG = KtAppDateUtils::class.java.simpleName

    /**
     * Patterns for format. The name tells the separator: SLASH "/", UNDER_SCORE "_", none "-".
     */
    enum class DateFormatType(val format: String) {
        YYYY_MM_DD("yyyy-MM-dd"),
        SLASH_YYYY_MM_DD("yyyy/MM/dd"),
        SLASH_YYYY_MM_DD_COLON_HH_MM("yyyy/MM/dd HH:mm"),
        SLASH_M_DD_COLON_H_MM("M/dd H:mm"),
        UNDER_SCORE_YYYY_MM_DD("yyyy_MM_dd"),
    }

    /**
     * Lengths of time in milliseconds.
     */
    enum class MillisecondType(val second: Long) {
        Day(24L * 60 * 60 * 1000),
        Week(7L * 24 * 60 * 60 * 1000),
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss"; null for null or unmatched text.
     */
    @JvmStatic
    fun convertDateFromString(dateString: String?): Date? = parse(dateString, "yyyy-MM-dd HH:mm:ss")

    /**
     * Parses "yyyy/MM/dd HH:mm:ss"; null for null or unmatched text.
     */
    @JvmStatic
    fun convertDateFromSlashString(dateString: String?): Date? = parse(dateString, "yyyy/MM/dd HH:mm:ss")

    private fun parse(dateString: String?, pattern: String): Date? {
        if (dateString.isNullOrEmpty()) return null
        return try {
            SimpleDateFormat(pattern, Locale.JAPAN).apply { isLenient = false }.parse(dateString)
        } catch (e: ParseException) {
            ModelLog.e(TAG, "ParseException", e)
            null
        }
    }

    /**
     * Formats with the given pattern; an empty string for a null date.
     */
    @JvmStatic
    fun format(date: Date?, formatType: String): String {
        if (date == null) return ""
        return SimpleDateFormat(formatType, Locale.JAPAN).format(date)
    }

    /**
     * Milliseconds from the date to now: positive for past dates, negative for future ones.
     */
    @JvmStatic
    fun getSpanFromNow(date: Date): Long = System.currentTimeMillis() - date.time

    /**
     * Milliseconds from now to the date: positive for future dates, negative for past ones.
     */
    @JvmStatic
    fun getSpanToDate(date: Date): Long = date.time - System.currentTimeMillis()

    /**
     * getSpanToDate in whole seconds, truncated toward zero.
     */
    @JvmStatic
    fun getSpanToDateByUnitSecond(date: Date): Long = getSpanToDate(date) / 1000

    /**
     * Full years from birthday to the given date.
     */
    @JvmStatic
    fun convertDateToAge(birthday: Date, now: Date): Int {
        val birth = Calendar.getInstance().apply { time = birthday }
        val today = Calendar.getInstance().apply { time = now }
        var age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        // Not yet the birthday this year: one year less.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH) ||
            (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH) &&
                    today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))
        ) {
            age--
        }
        return age
    }

    /**
     * Milliseconds as "mm:ss" (minutes not capped at 59), e.g. 65000 gives "01:05". Negative values count as 0.
     */
    @JvmStatic
    fun getTimeStringWithColon(millis: Long): String {
        val seconds = if (millis < 0) 0 else millis / 1000
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60)
    }

    /**
     * True when the time in milliseconds falls on today's date in the default time zone.
     */
    @JvmStatic
    fun isSameDay(timeMillis: Long): Boolean {
        val target = Calendar.getInstance().apply { timeInMillis = timeMillis }
        val today = Calendar.getInstance()
        return target.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                target.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
    }
}
