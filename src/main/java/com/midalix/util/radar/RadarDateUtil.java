package com.midalix.util.radar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date helpers. A "UTC date" here is a Date whose local wall clock shows the UTC time.
 */
public class RadarDateUtil {

    public static Date getUTCDateFromLocal(Date date) {
        return new Date(date.getTime() - TimeZone.getDefault().getOffset(date.getTime()));
    }

    public static Date getLocalTimeFromUTC(Date date) {
        return new Date(date.getTime() + TimeZone.getDefault().getOffset(date.getTime()));
    }

    /**
     * Reads text in pattern as a UTC wall-clock time; null when it does not parse.
     */
    public static Date getLocalTimeFromUTCStr(String text, String pattern) {
        Date date = formatString(text, pattern);
        return date == null ? null : getLocalTimeFromUTC(date);
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Parses text in pattern; null when it does not parse.
     */
    public static Date formatString(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date changeHour(Date date, int hours) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return calendar.getTime();
    }

    /**
     * Epoch milliseconds now.
     */
    public static Long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
