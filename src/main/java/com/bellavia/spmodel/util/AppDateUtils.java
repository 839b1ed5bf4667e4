/*
 * Parses date strings with Commons Lang DateUtils, formats dates with DateFormatUtils, and
 * measures the milliseconds between a date and the current clock. Parse failures are logged
 * through ModelLog and become null. The formatting and span methods turn that null into an empty
 * string or zero. The string span method tries the hyphenated pattern first and then a
 * slash-separated one.
 */
package com.bellavia.spmodel.util;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;

@Deprecated
public class AppDateUtils {

    private static final String TAG = AppDateUtils.class.getSimpleName();

    public static Date convertDateFromString(String dateString) {
        // The default pattern is year-month-day with hyphens, followed by 24-hour time with
        // seconds.
        return convertDateFromString(dateString, "yyyy-MM-dd HH:mm:ss");
    }

    public static Date convertDateFromString(String dateString, String dateFormat) {
        try {

            // DateUtils.parseDate throws ParseException when the text fits no pattern, and
            // IllegalArgumentException when the string or the pattern is null. Both cases are
            // logged and return null.
            return DateUtils.parseDate(dateString, dateFormat);

        } catch (ParseException e) {
            ModelLog.e(TAG, "ParseException", e);
            return null;
        } catch (IllegalArgumentException e) {
            ModelLog.e(TAG, "IllegalArgumentException", e);
            return null;
        }
    }

    public static String format(Date date, String dateFormat) {
        return DateFormatUtils.format(date, dateFormat);
    }

    public static String format(String dateString, String dateFormat) {
        Date d = convertDateFromString(dateString);
        // Only the default pattern is tried here. A string that cannot be parsed yields an empty
        // string instead of an exception.
        if (d == null) return "";
        return DateFormatUtils.format(d, dateFormat);
    }

    public static long getSpanFromNow(String dateString) {
        Date date = convertDateFromString(dateString);
        if (date == null) {
            // 解析できない場合は、違う形式で試してみる
            date = convertDateFromString(dateString, "yyyy/MM/dd HH:mm:ss");
        }
        // If both patterns fail, date is null and the result is 0.
        return getSpanFromNow(date);
    }

    public static long getSpanFromNow(Date targetDate) {
        // A null date maps to 0, which cannot be told apart from a date equal to the current
        // instant.
        if (targetDate == null) return 0;
        return getSpanFromNow(targetDate.getTime());
    }

    public static long getSpanFromNow(long targetTime){
        // The result is positive for past times and negative for future ones. For example, a
        // target 1500 ms ago gives 1500.
        return System.currentTimeMillis() - targetTime;
    }

    public static long getSpanFromNowByUnitSecond(Date targetDate){
        // Integer division truncates toward zero, so 1999 ms gives 1 and -1500 ms gives -1.
        return getSpanFromNow(targetDate) / 1000;
    }

    public static int getDayOfTheWeek(Date date) {
        // Calendar.getInstance uses the default time zone and locale, so the weekday follows the
        // device settings.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Yields Calendar.SUNDAY (1) through Calendar.SATURDAY (7).
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static String getDayOfTheWeekShort(Date date) {
        String day;
        // Each of the seven Calendar weekday values maps to one Japanese character. DAY_OF_WEEK
        // only ever returns 1 to 7, so the default branch is not reached.
        switch (getDayOfTheWeek(date)) {
            case Calendar.MONDAY:
                day = "月";
                break;
            case Calendar.TUESDAY:
                day = "火";
                break;
            case Calendar.WEDNESDAY:
                day = "水";
                break;
            case Calendar.THURSDAY:
                day = "木";
                break;
            case Calendar.FRIDAY:
                day = "金";
                break;
            case Calendar.SATURDAY:
                day = "土";
                break;
            case Calendar.SUNDAY:
                day = "日";
                break;
            default:
                throw new IllegalStateException();
        }
        return day;
    }

}
