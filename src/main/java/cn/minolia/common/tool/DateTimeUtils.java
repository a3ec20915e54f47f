/*
 * Static helpers that turn timestamps into display text and build date ranges. Some methods take
 * epoch seconds and multiply by 1000, while formatTime takes milliseconds. Calendar and formatter
 * calls use the default time zone and locale unless a zone is passed. The range methods return a
 * two-element array of start and now, and the start keeps the current time of day.
 */
package cn.minolia.common.tool;

import android.content.Context;

import org.apache.commons.lang3.time.FastDateFormat;
import com.yalantis.ucrop.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeUtils {

    private DateTimeUtils() {
    }

    public static String formatDate(String dayFormat, long time) {
        Calendar calendar = Calendar.getInstance();
        // The input is in seconds; the format receives year, 1-based month and day as three
        // arguments.
        calendar.setTimeInMillis(time * 1000);
        return String.format(dayFormat, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    private static final long ONE_MINUTE = 60 * 1000L;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;

    /**
     * publishAt is in milliseconds. Under a minute (a future time included) it gives the "just
     * now" text, and under an hour the whole minutes, e.g. 150000 ms gives 2. Otherwise the text
     * gets more detail the further back it is: the time for today, the date for this year, the
     * full date for earlier years.
     */
    public static String formatTime(Context context, long publishAt) {
        long timePast = System.currentTimeMillis() - publishAt;
        if (timePast < ONE_MINUTE) {
            return context.getString(R.string.format_time_just);
        } else if (timePast < ONE_HOUR) {
            return String.format(context.getString(R.string.format_time_minutes_before), (int) timePast / 1000 / 60);
        } else {
            Calendar pastCalendar = Calendar.getInstance();
            pastCalendar.setTimeInMillis(publishAt);

            Calendar nowCalendar = Calendar.getInstance();
            nowCalendar.setTimeInMillis(System.currentTimeMillis());

            if (isSameDay(pastCalendar, nowCalendar)) {
                return String.format(context.getString(R.string.format_time_today), pastCalendar.get(Calendar.HOUR_OF_DAY), pastCalendar.get(Calendar.MINUTE));
            } else if (isSameYear(pastCalendar, nowCalendar)) {
                return String.format(context.getString(R.string.format_time_this_year), pastCalendar.get(Calendar.MONTH) + 1, pastCalendar.get(Calendar.DAY_OF_MONTH), pastCalendar.get(Calendar.HOUR_OF_DAY), pastCalendar.get(Calendar.MINUTE));
            } else {
                return String.format(context.getString(R.string.format_time_years_before), pastCalendar.get(Calendar.YEAR), pastCalendar.get(Calendar.MONTH) + 1, pastCalendar.get(Calendar.DAY_OF_MONTH), pastCalendar.get(Calendar.HOUR_OF_DAY), pastCalendar.get(Calendar.MINUTE));
            }
        }
    }

    public static boolean isSameDay(long seconds1, long seconds2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(seconds1 * 1000);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(seconds2 * 1000);
        return isSameDay(calendar1, calendar2);
    }

    /**
     * Compares field values as seen in each calendar's own time zone.
     */
    public static boolean isSameDay(Calendar c1, Calendar c2) {
        return isSameYear(c1, c2) && isSameMonth(c1, c2) && c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isSameMonth(Calendar c1, Calendar c2) {
        return isSameYear(c1, c2) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH);
    }

    public static boolean isSameYear(Calendar c1, Calendar c2) {
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    /**
     * 按给定格式返回系统当前时间
     */
    public static String getNow(String dayFormat) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(dayFormat);
        String ctime = dateFormat.format(new java.util.Date());

        return ctime;
    }

    public static String formatDate(long time) {
        FastDateFormat fastDateFormat = FastDateFormat.getInstance("yyyy-MM-dd", null, null);
        return fastDateFormat.format(new Date(time * 1000));
    }

    public static String formatSecondsToCommaStyle(long second) {
        // Durations under 3600 seconds drop the hour field. UTC keeps the local offset out of the
        // result, e.g. 3725 gives 01‘02‘05. The ‘ marks are not pattern letters, so they are
        // printed as they are.
        FastDateFormat fastDateFormat = FastDateFormat.getInstance(3600 > second ? "mm‘ss" : "HH‘mm‘ss", TimeZone.getTimeZone("UTC"), null);
        return fastDateFormat.format(second * 1000);
    }

    public static String format2EventTime(long second) {
        FastDateFormat fastDateFormat = FastDateFormat.getInstance("yyyy-MM-dd HH:mm", null, null);
        return fastDateFormat.format(second * 1000);
    }

    public static String format(Date date, String format) {
        FastDateFormat fastDateFormat = FastDateFormat.getInstance(format, null, null);
        return fastDateFormat.format(date);
    }

    /**
     * 格式化为易读的相对时间
     *
     * @param timeSeconds 需要格式化的时间
     */
    public static String format2HumanTime(long timeSeconds) {
        // Seconds become milliseconds. A time in the future is clamped to zero, so it reads as one
        // minute ago.
        long time = timeSeconds * 1000L;
        long difference = System.currentTimeMillis() - time;
        if (difference <= 0) {
            difference = 0;
        }

        long minute = 60 * 1000;
        long hour = minute * 60;

        if (difference < hour) {
            //不足一个小时
            long diffMinute = difference / minute;
            // The minute count is never shown as 0: 30 seconds ago shows 1, and 150 seconds shows
            // 2.
            return (diffMinute == 0 ? 1 : diffMinute) + "分钟前";
        }

        StringBuilder builder = new StringBuilder();

        Calendar curCal = Calendar.getInstance();
        Calendar pastCal = Calendar.getInstance();
        pastCal.setTimeInMillis(time);

        String pattern;
        // Only the calendar years are compared, so a moment late last year already counts as a
        // past year.
        int year = curCal.get(Calendar.YEAR) - pastCal.get(Calendar.YEAR);
        if (year > 0) {
            //不是今年,显示日期(xx-xx xx:xx)
            pattern = "yyyy-MM-dd HH:mm";
        } else {
            //是今年
            int day1 = curCal.get(Calendar.DAY_OF_YEAR) - pastCal.get(Calendar.DAY_OF_YEAR);
            if (day1 == 0) {
                //是同一天, 显示时间（today xx:xx）
                builder.append("今天 ");
                pattern = "HH:mm";
            } else if (day1 == 1) {
                //是昨天, 显示时间（yesterday xx:xx）
                builder.append("昨天 ");
                pattern = "HH:mm";
            } else {
                pattern = "MM-dd HH:mm";
            }
        }

        FastDateFormat fastDateFormat = FastDateFormat.getInstance(pattern, null, null);
        return builder.append(fastDateFormat.format(time)).toString();
    }

    public static long getCurrentTime() {
        // Current epoch time in whole seconds.
        return System.currentTimeMillis() / 1000;
    }

    public static int getYear(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.YEAR);
    }

    public static int getMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar months are 0-based, so January returns 0.
        return cal.get(Calendar.MONTH);
    }

    public static int getDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    public static Date[] getToday() {
        Date start = new Date();
        Date end = new Date();
        return new Date[]{start, end};
    }

    public static Date[] getSevenDay() {
        Calendar sevenDays = Calendar.getInstance();
        Date cur = new Date();
        // Six days are subtracted so that today plus six earlier days make seven. 518400000 ms
        // still fits in an int.
        long sevenDayTime = cur.getTime() - 1000 * 60 * 60 * 24 * 6;
        //天数（整天）*时*分*秒*毫秒
        sevenDays.setTimeInMillis(sevenDayTime);
        return new Date[]{sevenDays.getTime(), cur};
    }

    public static Date[] getThisWeek() {
        Calendar rightNow = Calendar.getInstance();
        Calendar weekCal = Calendar.getInstance();
        Date cur = weekCal.getTime();
        // Where weeks start on Sunday, setting MONDAY on a Sunday lands on the next day, so 7 days
        // are taken off to reach the Monday before.
        if (weekCal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            weekCal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            weekCal.add(Calendar.DAY_OF_MONTH, -7);
        } else {
            weekCal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        }
        return new Date[]{weekCal.getTime(), cur};
    }

    public static Date[] getThisMonth() {
        Calendar monthCal = Calendar.getInstance();
        Date cur = monthCal.getTime();
        monthCal.set(Calendar.DAY_OF_MONTH, 1);
        return new Date[]{monthCal.getTime(), cur};
    }

    public static Date[] getThisYear() {
        Calendar yearCal = Calendar.getInstance();
        Date cur = yearCal.getTime();
        // Month 0 is January, so this moves to the first day of the current year.
        yearCal.set(yearCal.get(Calendar.YEAR), 0, 1);
        return new Date[]{yearCal.getTime(), cur};
    }

    public static String format2StandDate(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    public static Boolean validDate(Date cur, Date selectDate) {

        // Whole days since the epoch in UTC (86400000 ms per day). A selected date on the same day
        // or later is valid.
        long curCount = cur.getTime() / (3600 * 1000 * 24);

        long selectDateCount = selectDate.getTime() / (3600 * 1000 * 24);

        if (selectDateCount >= curCount) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据时间获取时段
     * 0早
     * 1中
     * 2晚
     * 3夜
     */
    public static int getNowSection() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minutes = Calendar.getInstance().get(Calendar.MINUTE);
        // The hour plus a fraction of an hour, e.g. 11:45 gives 11.75, which falls in the
        // 11.5–13.5 noon section and returns 1.
        float time=hour+Float.valueOf(minutes/60f);
        if(time<6f||time>=19f){
            //清晨之前算夜晚
            //深夜之后也算夜晚
            return 3;
        }else
            if(time<11.5){
            //上午才9~12，不到11.5认为都是早
                return 0;
            }else if(time<13.5){
                //中午12~14
                return 1;
            }else if(time<19f){
                //下午与傍晚  14~19
                return 2;
            }
        return -1;
    }
}
