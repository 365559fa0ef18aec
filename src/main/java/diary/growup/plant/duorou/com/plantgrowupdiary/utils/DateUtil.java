/*
 * Date helpers that count whole days whatever the time of day and format a date three ways, all in
 * the device's default time zone, with the Chinese locale for formatting.
 */
package diary.growup.plant.duorou.com.plantgrowupdiary.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static Date now() {
        return new Date();
    }

    /**
     * Calendar days from start to end: 0 on the same day, 1 from yesterday to today, whatever the hour.
     */
    public static long getDayDiff(Date start, Date end) {
        // Both ends move to local midnight first, so 23:00 one day to 01:00 the next gives
        // 86,400,000 ms, which is 1. Rounding absorbs a 23- or 25-hour day at a daylight-saving
        // change.
        return Math.round((dayStart(end) - dayStart(start)) / (24 * 3600 * 1000d));
    }

    private static long dayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String date2Str(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static String getDay(long time) {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date(time));
    }

    public static String getStandardTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }
}
