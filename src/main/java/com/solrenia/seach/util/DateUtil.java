/*
 * Converts between epoch milliseconds, Date objects and formatted strings in the default time zone
 * and the locale read when the class loads. Most formatting and parsing goes through
 * formatDateWith or applyPatternIfChanged on the per-thread format. A caller therefore must not
 * hold that format across another DateUtil call on the same thread and expect its old pattern to
 * remain. The duration helpers split a millisecond count into clock parts with plain division and
 * remainder. dayDifference and dayOfYear count calendar days from year, month and day fields.
 */
package com.solrenia.seach.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formatting helpers share one SimpleDateFormat per thread; each call takes a Date of its own. Each
 * method sets the pattern it needs on that format before use, because the previous call may have
 * left another one.
 */
public class DateUtil {

    public static final String yearPattern = "yyyy";
    public static final String datePattern = "yyyy-MM-dd";
    public static final String monthPattern = "yyyy-MM";
    public static final String timePattern = "HH:mm:ss";
    public static final String hourMinutePattern = "HH:mm";
    public static final String minuteSecondPattern = "mm:ss";
    public static final String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
    public static final String reversedDateTimePattern = "dd-MM-yyyy HH:mm:ss";
    public static final long millisPerDay = 86400_000L;
    /**
     * Read once when the class loads, so a later change of the default locale does not reach the
     * formats or String.format calls here.
     */
    public static final Locale defaultLocale = Locale.getDefault();

    /**
     * Each thread gets its own format, starting with the yyyy-MM-dd pattern, because a
     * SimpleDateFormat keeps mutable state and sharing one instance across threads would mix
     * results.
     */
    public static final ThreadLocal<SimpleDateFormat> threadLocalFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat(datePattern, getDefaultLocale());
        }
    };


    /**
     * 取毫秒数中的秒，两位数字
     *
     * @param ms ms
     * @return String
     */
    public static String formatSeconds(final long ms) {
        // Seconds within the minute: 125000 ms is 125 s, and 125 % 60 gives 5, printed as 05.
        return String.format(defaultLocale, "%02d", ms / 1000 % 60);
    }

    /**
     * 取毫秒数中的十分之一秒，一位数字
     *
     * @param ms ms
     * @return String
     */
    public static String formatTenths(final long ms) {
        // Tenths digit: 1234 ms gives 1234 / 100 = 12, and 12 % 10 = 2, printed as 2.
        return String.format(defaultLocale, "%1d", (ms / 100) % 10);
    }

    public static long daysSinceEpoch(long ts) {
        // Adding the zone offset at ts turns UTC milliseconds into local wall-clock milliseconds,
        // so the division counts local days; at UTC+8, ts 57600000 plus 28800000 lands exactly on
        // day 1.
        return (ts + TimeZone.getDefault().getOffset(ts)) / millisPerDay;
    }

    public static boolean isSameDay(final long ts1, final long ts2) {
        // The range check rejects any pair a full day or more apart before the day numbers are
        // compared; with a zero offset, 86399999 and 86400000 differ by 1 ms but fall on days 0
        // and 1, so the result is false.
        long diff = ts1 - ts2;
        return diff < millisPerDay && diff > -millisPerDay && daysSinceEpoch(ts1) == daysSinceEpoch(ts2);
    }


    /**
     * 取毫秒数中的分钟，两位数字
     *
     * @param ms ms
     * @return String
     */
    public static String formatMinutes(final long ms) {
        // Minutes within the hour: 3725000 ms is 3725 s, or 62 min, and 62 % 60 = 2, printed as
        // 02.
        return String.format(defaultLocale, "%02d", ms / 1000 / 60 % 60);
    }

    /**
     * 取毫秒数中的小时，两位数字
     *
     * @param ms ms
     * @return String
     */
    public static String formatHours(final long ms) {
        // Hours within the day: 90000000 ms is 25 h, and 25 % 24 = 1, printed as 01.
        return String.format(defaultLocale, "%02d", ms / 1000 / 60 / 60 % 24);
    }

    /**
     * @return String yyyy-MM-dd
     */
    public static String currentDate() {
        Date date = new Date();
        date.setTime(System.currentTimeMillis());
        return formatDateOnly(date);
    }

    public static String formatDateOnly(Date date) {
        return formatDateWith(date, datePattern);
    }

    public static String formatDateWith(Date date, String pattern) {
        // Changing the pattern of this thread's shared format is a side effect; the next call on
        // the thread sets its own pattern again.
        SimpleDateFormat sdf = threadLocalFormat.get();
        if (sdf == null) {
            return "";
        }
        applyPatternIfChanged(sdf, pattern);
        return sdf.format(date);
    }

    /**
     * 将毫秒数格式化为指定pattern的时间
     *
     * @param timeMillis 毫秒数
     * @param pattern    格式化模式
     * @return 格式化后的时间字符串
     */
    public static String formatMillisWith(long timeMillis, String pattern) {
        Date date = new Date();
        date.setTime(timeMillis);
        return formatDateWith(date, pattern);
    }

    /**
     * 将毫秒数格式化为yyyy-MM-dd的时间
     *
     * @param timeMillis 毫秒数
     * @return 格式化后的日期字符串
     */
    public static String formatMillis(long timeMillis) {
        Date date = new Date();
        date.setTime(timeMillis);
        return formatDateOnly(date);
    }

    public static String formatNowWith(String pattern) {
        return formatDateWith(new Date(), pattern);
    }

    public static String nowTimestampSeconds() {
        SimpleDateFormat sdf = threadLocalFormat.get();
        if (sdf == null) return "";
        // currentDate runs first and leaves this same format on yyyy-MM-dd, so the parse reads
        // back today's date only, and the result is the seconds at local midnight rather than the
        // current second.
        String dateString = currentDate();
        try {
            Date date = sdf.parse(dateString);
            if (date != null) {
                return String.valueOf(date.getTime() / 1000);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String formatDateTime(Date date) {

        return formatDateWith(date, dateTimePattern);
    }

    /**
     * 获取当前日期时间格式字符串
     */
    public static String currentDateTime() {
        return formatDateTime(new Date());
    }

    public static long currentEpochSeconds() {
        return new Date().getTime() / 1000;
    }

    /**
     * 返回今天零点的时间戳（秒）
     *
     * @return long
     */
    public static long todayStartSeconds() {
        return todayStartMillis() / 1000;
    }

    /**
     * 返回今天零点的时间戳（毫秒）
     *
     * @return long
     */
    public static long todayStartMillis() {
        // Calendar.getInstance uses the default zone, so this is local midnight of today; all four
        // time fields are cleared, because any leftover one would shift the result.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 返回昨天的日期 yyyy-MM-dd
     */
    public static String yesterdayDate() {
        SimpleDateFormat sdf = DateUtil.threadLocalFormat.get();
        if (sdf == null) return "";
        DateUtil.applyPatternIfChanged(sdf, "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        date.setTime(System.currentTimeMillis());
        calendar.setTime(date);
        // Calendar.add also moves the month and year when needed, so on the first day of a year
        // the result is the last day of the previous year.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        return sdf.format(calendar.getTime());
    }

    public static String formatDays(final long ms) {
        // Whole days only: 172800000 ms is 48 h, and 48 / 24 = 2, printed as 02; there is no
        // remainder step, so 100 days prints as 100.
        return String.format(defaultLocale, "%02d", ms / 3600000 / 24);
    }

    public static boolean isPast(final long dateLong) {
        Date now = new Date();
        // Strictly earlier than now; a timestamp equal to the current millisecond, or one in the
        // future, returns false.
        return (now.getTime() - dateLong) > 0L;
    }

    /**
     * 判断时间戳是否是今天
     *
     * @param timestampMillis 时间戳（毫秒）
     * @return true-是今天，false-不是
     */
    public static boolean isToday(long timestampMillis) {
        String time = formatMillisWith(timestampMillis, "yyyy-MM-dd");
        String now = formatNowWith("yyyy-MM-dd");
        // Compares calendar days in the default zone.
        return time.equalsIgnoreCase(now);
    }

    public static boolean isAfter(String timeStr1, String timeStr2) {
        SimpleDateFormat sdf = threadLocalFormat.get();
        if (sdf == null) return false;
        // Both strings must match yyyy-MM-dd HH:mm:ss; a parse failure is printed and yields
        // false, and so does an equal pair, because after is strict.
        applyPatternIfChanged(sdf, "yyyy-MM-dd HH:mm:ss");

        try {
            Date date1 = sdf.parse(timeStr1);
            Date date2 = sdf.parse(timeStr2);
            if (date1 != null && date1.after(date2)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int dayDifference(long earlyTimeMillis, long laterTimeMillis) {
        Date date = new Date(earlyTimeMillis);
        // Fresh formats are used here instead of the per-thread one, so this method leaves that
        // format's pattern untouched; year, month and day are read in the default zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.getDefault());
        int earlyYear = Integer.parseInt(sdf.format(date));
        sdf = new SimpleDateFormat("MM", Locale.getDefault());
        int earlyMonth = Integer.parseInt(sdf.format(date));
        sdf = new SimpleDateFormat("d", Locale.getDefault());
        int earlyDay = Integer.parseInt(sdf.format(date));
        int yearDateSum1 = dayOfYear(earlyYear, earlyMonth, earlyDay);

        date = new Date(laterTimeMillis);
        sdf = new SimpleDateFormat("yyyy", Locale.getDefault());
        int laterYear = Integer.parseInt(sdf.format(date));
        sdf = new SimpleDateFormat("MM", Locale.getDefault());
        int laterMonth = Integer.parseInt(sdf.format(date));
        sdf = new SimpleDateFormat("d", Locale.getDefault());
        int laterDay = Integer.parseInt(sdf.format(date));
        int yearDateSum2 = dayOfYear(laterYear, laterMonth, laterDay);

        // 年末最后一天到次年 1 月 1 日算相差一天
        if (laterYear - earlyYear == 1 && yearDateSum2 == 1) {
            if (yearDateSum1 == ((earlyYear % 400 == 0) || (earlyYear % 4 == 0 && earlyYear % 100 != 0) ? 366 : 365)) {
                return 1;
            }
        }
        // Within one year this is the later day of year minus the earlier one: day 59 to day 61
        // gives 2.
        return yearDateSum2 - yearDateSum1;
    }

    public static long secondsBetween(String startTime, String endTime) {
        SimpleDateFormat sdf = threadLocalFormat.get();
        if (sdf == null) return 0L;
        applyPatternIfChanged(sdf, "yyyy-MM-dd HH:mm:ss");
        try {
            Date date1 = sdf.parse(startTime);
            Date date2 = sdf.parse(endTime);
            if (date1 != null && date2 != null) {
                // Start minus end, so the result is positive when startTime is later: a start one
                // minute after the end gives 60, and unparseable input gives 0.
                return (date1.getTime() - date2.getTime()) / 1000; // 转换为秒
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int dayOfYear(int year, int month, int day) {
        // Adds the days of all earlier months, counting February as 28, then adds the day, then
        // one more in leap years from March on: month 3, day 1 gives 59 + 1 = 60, or 61 in a leap
        // year.
        int days = 0;
        switch (month) {
            case 1:
                return day;
            case 2:
                days += 31;
                break;
            case 3:
                days += (31 + 28);
                break;
            case 4:
                days += (31 + 28 + 31);
                break;
            case 5:
                days += (31 + 28 + 31 + 30);
                break;
            case 6:
                days += (31 + 28 + 31 + 30 + 31);
                break;
            case 7:
                days += (31 + 28 + 31 + 30 + 31 + 30);
                break;
            case 8:
                days += (31 + 28 + 31 + 30 + 31 + 30 + 31);
                break;
            case 9:
                days += (31 + 28 + 31 + 30 + 31 + 30 + 31 + 31);
                break;
            case 10:
                days += (31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 30);
                break;
            case 11:
                days += (31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 31);
                break;
            case 12:
                days += (31 + 28 + 31 + 30 + 31 + 30 + 31 + 31 + 30 + 31 + 30);
                break;
            default:
                // A month outside 1 to 12 returns 0 without adding the day.
                return days;
        }
        days += day;
        // Gregorian rule: a year is leap when divisible by 400, or by 4 but not by 100, so 2000 is
        // leap and 1900 is not.
        if (month > 2 && ((year % 400 == 0) || (year % 4 == 0 && year % 100 !=0)))  {
            days += 1;
        }
        return days;
    }

    public static Locale getDefaultLocale() {
        return defaultLocale;
    }

    public static void applyPatternIfChanged(SimpleDateFormat format, String newPattern) {
        // toPattern is compared first, so the format is rebuilt only when the pattern actually
        // differs.
        if (!newPattern.equals(format.toPattern())) {
            format.applyPattern(newPattern);
        }
    }
}
