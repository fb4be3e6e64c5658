/*
 * Parses and formats "yyyy-MM-dd HH:mm:ss" time strings. It turns them into epoch milliseconds,
 * tests whether a time falls today or yesterday on the device calendar, and reformats server times
 * in GMT+8. IsToday and IsYesterday share one formatter per thread from getDateFormat, and a parse
 * failure makes them return false.
 */
package com.valvovel.oceandaddy.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {


    public static long dateToStamp(String time) throws ParseException {
        // A new formatter is made on each call in the default locale and time zone; a
        // ParseException reaches the caller.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(time);
        return date.getTime();
    }

    //是否是今天
    public static boolean IsToday(String time) {
        // Every input is logged at error level.
        Log.e("IsToday",""+time);
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        Date date = null;
        try {
            date = getDateFormat().parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        cal.setTime(date);

        // Two times count as the same day when year and day-of-year both match; both calendars use
        // the device time zone.
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);

            if (diffDay == 0) { //是同一天
                return true;
            }
        }
        return false;
    }

    //是否是昨天
    public static boolean IsYesterday(String time) {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        Date date = null;
        try {
            date = getDateFormat().parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        cal.setTime(date);

        // Moving the reference back one day before comparing handles year ends: on the first day
        // of a year it rolls to the last day of the previous year, so both fields match a time
        // from that day.
        pre.add(Calendar.DAY_OF_YEAR, -1);
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * SimpleDateFormat keeps parse state and is not thread-safe, so each thread gets its own
     * instance.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

    public static SimpleDateFormat getDateFormat() {
        if (DateLocal.get() == null) {
            // This formatter uses the device time zone, not the GMT+8 zone that parseServerTime
            // sets.
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));
        }
        return DateLocal.get();
    }


    public static String parseServerTime(String time, String parseType) {
        if (parseType == null || parseType.isEmpty())
            parseType = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleFormate = new SimpleDateFormat(parseType, Locale.CHINESE);
        simpleFormate.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Date date = null;
        try {
            // Parsing and formatting use the same pattern and zone, so valid input comes back in
            // canonical form, e.g. single-digit fields gain a leading zero.
            date = simpleFormate.parse(time);
        } catch (Exception ex) {
            // Input that does not parse is returned unchanged.
            return time;
        }
        return simpleFormate.format(date);
    }
}
