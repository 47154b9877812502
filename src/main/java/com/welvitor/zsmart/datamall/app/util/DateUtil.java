/*
 * Formats and parses dates with SimpleDateFormat instances cached per pattern and per thread,
 * works out month boundaries and past-month lists with Calendar, and turns second counts into
 * display strings. Every formatting method goes through date2String, which gets its formatter from
 * getSdf; getSdf keeps one ThreadLocal per pattern in a shared map so each thread reuses its own
 * formatter. Month names come from MONTHS, filled from app string resources when the class loads
 * and indexed 0 to 11 like Calendar.MONTH. The month-boundary helpers change the Date passed in
 * instead of returning a new one.
 */
package com.welvitor.zsmart.datamall.app.util;

import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;

import java.lang.reflect.Array;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The class of Date util
 */
public class DateUtil {
    /** 时间格式yyyy-MM-dd HH:mm:ss，24小时制 */
    public static final String FORMAT_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String dateTimeFormat_second = "yyyy-MM-dd HH-mm-ss";
    public static final String FORMAT_MONTH = "yyyy-MM";
    public static final String FORMAT_DATE = "yyyy-MM-dd";
    public static final String LOG_FORMAT_TIME = "yyyy-MM-dd HH:mm:ss.SSS";
    /**
     * Filled during class loading through AppContext.getInstance(), so that instance must be able
     * to read resources before any DateUtil member is first used; index 0 is January, matching
     * Calendar.MONTH.
     */
    public static final String[] MONTHS = {
            AppContext.getInstance().getString(R.string.month_Jan)
            , AppContext.getInstance().getString(R.string.month_Feb)
            , AppContext.getInstance().getString(R.string.month_Mar)
            , AppContext.getInstance().getString(R.string.month_Apr)
            , AppContext.getInstance().getString(R.string.month_May)
            , AppContext.getInstance().getString(R.string.month_Jun)
            , AppContext.getInstance().getString(R.string.month_jul)
            , AppContext.getInstance().getString(R.string.montj_Aug)
            , AppContext.getInstance().getString(R.string.month_Sept)
            , AppContext.getInstance().getString(R.string.month_Oct)
            , AppContext.getInstance().getString(R.string.month_Nov)
            , AppContext.getInstance().getString(R.string.month_Dec)};
    private static final Object lockObj = new Object();
    /**
     * Keyed by pattern string; each ThreadLocal gives every thread its own SimpleDateFormat,
     * because a SimpleDateFormat keeps mutable state while formatting and must not be shared
     * across threads.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> sdfMap = new ConcurrentHashMap<String, ThreadLocal<SimpleDateFormat>>();

    /**
     * 封装SimpleDateFormat成一个ThreadLocal的方法
     *
     * @param pattern
     * @return
     */
    private static SimpleDateFormat getSdf(final String pattern) {
        // The map is concurrent, so this read outside the lock is safe; two threads may both miss
        // and each store a ThreadLocal, which only costs an extra formatter.
        ThreadLocal<SimpleDateFormat> tl = sdfMap.get(pattern);
        if (tl == null) {
            synchronized (lockObj) {
                // Map中还没有这个pattern的sdf时生成新的sdf并放入map
                tl = new ThreadLocal<SimpleDateFormat>() {
                    @Override
                    protected SimpleDateFormat initialValue() {
                        // Runs once per thread per ThreadLocal, on that thread's first get(), and
                        // uses the device's default locale.
                        return new SimpleDateFormat(pattern, Locale.getDefault());
                    }

                };
                // A later put for the same pattern replaces the earlier ThreadLocal; threads then
                // build a new formatter on their next call.
                sdfMap.put(pattern, tl);
            }
        }
        return tl.get();
    }

    /**
     * Format the date as yyyy-MM-dd HH:mm:ss
     *
     * @return
     */
    public static String date2String(Date date) {
        return date2String(FORMAT_TIME, date);
    }

    /** Get the current system time */
    public static String getCurrentTime() {
        return date2String(new Date());
    }

    /** Get the current system time according to the format */
    public static String getCurrentTime(String format) {
        return date2String(format, new Date());
    }

    /**
     * 日期转字符串格式
     *
     * @param pattern 字符串格式
     * @param date    日期
     * @return
     */
    public static String date2String(String pattern, Date date) {
        // A null date gives null instead of a string, which the Str helpers pass on when their
        // date helper returns null.
        return date == null ? null : getSdf(pattern).format(date);
    }

    // 计算月份的第一天
    public static Date getMonthFirstDate(Date date) {
        if (date == null)
            return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // 日为最小值
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Writes the result back into the caller's Date and returns that same object, so the
        // argument itself now holds the first day of its month at 00:00:00.
        date.setTime(calendar.getTimeInMillis());
        return date;
    }

    /**
     * Since getMonthFirstDate changes its argument, the caller's Date is also left at the month
     * start after this call.
     */
    public static String getMonthFirstDateStr(Date date) {
        date = getMonthFirstDate(date);
        return date2String(date);
    }

    public static String getMonthFirstDateStr(String formart, Date date) {
        date = getMonthFirstDate(date);
        return date2String(formart, date);
    }

    // 计算月份的最后一天
    public static Date getMonthLastDate(Date date) {
        if (date == null)
            return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // 日为最大值
        int day = calendar.getActualMaximum(Calendar.DATE);
        // getActualMaximum gives the month's real length, e.g. 30 for April and 28 or 29 for
        // February depending on the year, so the day never spills into the next month.
        calendar.set(Calendar.DATE, day);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        // As in getMonthFirstDate, the caller's Date is overwritten with the result.
        date.setTime(calendar.getTimeInMillis());
        return date;
    }

    public static String getMonthLastDateStr(Date date) {
        date = getMonthLastDate(date);
        return date2String(date);
    }

    public static String getMonthLastDateStr(String formart, Date date) {
        date = getMonthLastDate(date);
        return date2String(formart, date);
    }

    /**
     * 获取preCount个月之前的日期
     *
     * @param preCount
     * @return
     */
    public static Date getPreviewMonthDate(int preCount) {
        // Zero or negative counts return null, which the Str variants turn into a null string
        // through date2String.
        if (preCount <= 0) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        // Counts back from now; Calendar.add keeps the day in range, e.g. one month back from the
        // 31st lands on the last day of a 30-day month.
        calendar.add(Calendar.MONTH, -preCount);
        return new Date(calendar.getTimeInMillis());
    }

    public static String getPreviewMonthDateStr(int preCount) {
        Date date = getPreviewMonthDate(preCount);
        return date2String(date);
    }

    /** 自定义日期 */
    public static Date setDate(int preYear, int preMonth, int preDate) {
        // Month is 0-based as in Calendar.MONTH, e.g. setDate(y, 0, 15) gives 15 January; the time
        // of day stays that of the moment of the call.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, preYear);
        calendar.set(Calendar.MONTH, preMonth);
        calendar.set(Calendar.DATE, preDate);
        return new Date(calendar.getTimeInMillis());
    }

    public static String getPreviewMonthDateStr(String formart, int preCount) {
        Date date = getPreviewMonthDate(preCount);
        return date2String(formart, date);
    }

    /**
     * 秒换算为分钟，如：90秒，return:1.5 Min
     *
     * @param sec
     * @return
     */
    public static String secToMinute(int sec) {
        String timeString = "0.0 Min";
        if (sec <= 0) {
            return timeString;
        } else {
            // Plain float division, e.g. 90 → 1.5, which StringUtil.MIN_FORMAT then turns into
            // text; zero or negative input returns the fixed "0.0 Min".
            float minute = sec / 60f;
            timeString = StringUtil.MIN_FORMAT.format(minute);
        }
        return timeString;
    }

    /**
     * 秒换成时分秒
     *
     * @param sec
     * @return
     */
    public static String secToTime(int sec) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (sec <= 0) {
            return "00:00:00";
        } else {
            // Under one hour the hour field stays "00", e.g. 90 → minute 1, second 30 →
            // "00:01:30".
            minute = sec / 60;
            if (minute < 60) {
                second = sec % 60;
                timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second);
            } else {
                // Worked example: 3725 → minute 62, hour 1, minute 2, second 3725 − 3600 − 120 = 5
                // → "01:02:05". From 360000 seconds (hour 100) the result is capped at "99:59:59".
                hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = sec - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * 分、秒格式化
     *
     * @param i
     * @return 若为0-9,前面补0，否则直接显示
     */
    private static String unitFormat(int i) {
        String retStr = null;
        // Pads 0 to 9 to two digits, e.g. 7 → "07"; 10 and above, and negatives, are printed
        // unchanged.
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * 字符串转日期，格式 yyyy-MM-dd HH:mm:ss
     *
     * @param dateString
     * @return
     */
    public static Date parseStr2Date(String dateString) {
        return parseStr2Date(FORMAT_TIME, dateString);
    }

    /**
     * 字符串转日期
     *
     * @param pattern    格式
     * @param dateString 日期字符串
     * @return
     */
    public static Date parseStr2Date(String pattern, String dateString) {
        Date date = null;
        if (StringUtil.isEmpty(pattern) || StringUtil.isEmpty(dateString))
            return date;
        try {
            // Uses this thread's cached formatter; a ParseException is logged and null is
            // returned, so callers must check for null.
            date = getSdf(pattern).parse(dateString);
        } catch (ParseException e) {
            Logger.e("Parse string to date error " + e.getLocalizedMessage());
        }
        return date;
    }

    /**
     * 日期类型
     *
     * @param date
     * @param dateType
     * @return
     */
    public static int getDateUnit(Date date, int dateType) {
        Calendar calendar = Calendar.getInstance();
        // dateType is a Calendar field constant such as Calendar.YEAR; a null date gives -1.
        int dateUnit = -1;
        if (date != null) {
            calendar.setTime(date);
            dateUnit = calendar.get(dateType);
        }
        return dateUnit;
    }

    /** 根据月份的index,返回对应的英文月份 */
    public static String getMonthStr(int idx) {
        // idx must be 0 to 11, as Calendar.MONTH returns; any other value throws
        // ArrayIndexOutOfBoundsException.
        return MONTHS[idx];
    }

    /** 截取月份 */
    public static String getMonthStrByDateStr(String date) {
        String monthStr = date;
        try {
            // Takes the last two characters as a month number, e.g. a string ending in "07" gives
            // MONTHS[6]; on any failure (null, too short, not numeric, out of range) the catch
            // leaves the input as the result.
            String monthDigits = date.substring(date.length() - 2, date.length());
            int month = Integer.parseInt(monthDigits);
            monthStr = MONTHS[month - 1];
        } catch (Exception e) {
        }
        return monthStr;
    }

    /** 转换日期格式: 该月第一天 - 该月最后一天 (dd MMM) */
    public static String getMonthSpace(String date) {
        try {
            // Expects "year-month" with the year first, e.g. a month part of 4 gives "01 Apr - 30
            // Apr"; on any exception the input string is returned unchanged.
            String[] time = date.split("-");
            int month = Integer.parseInt(time[1]);
            int year = Integer.parseInt(time[0]);

            // Fixed English locale, so the month abbreviations don't follow the device language;
            // day and month are joined by a non-breaking space.
            SimpleDateFormat format = new SimpleDateFormat("dd\u00a0MMM", java.util.Locale.ENGLISH);
            Calendar ca = Calendar.getInstance();
            ca.set(Calendar.YEAR, year);
            ca.set(Calendar.MONTH, month - 1); // 设置月份
            ca.set(Calendar.DAY_OF_MONTH, 1); // 设置天数为1

            // 格式化该月第一天的的日期
            String first = format.format(ca.getTime());

            // 回滚到该月最后一天
            ca.roll(Calendar.DAY_OF_MONTH, -1);
            // 格式化该月最后一天的日期
            String last = format.format(ca.getTime());

            // The roll from day 1 by -1 above wrapped to the last day of the same month, since
            // roll never changes the month or year.
            date = first + " - " + last;
        } catch (Exception e) {
        }
        return date;
    }

    /** 根据日期获取对应的英文月份 */
    public static String getMonthStrByDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH is already 0-based, so it indexes MONTHS directly.
        int month = calendar.get(Calendar.MONTH);
        return getMonthStr(month);
    }

    /** 根据英文月份取得对应的月份数字(1-12)，找不到时返回0 */
    public static int getMonthIntegerByStr(String str) {
        // Matching is exact against the resource strings; an unknown name gives indexOf -1 and so
        // 0, a known one gives 1 to 12.
        int idx = Arrays.asList(MONTHS).indexOf(str);
        return idx + 1;
    }

    /** 过去几个月 */
    public static int[] getPastMonths(Date date, int num) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int[] preMonth = new int[num];
        // The calendar is reset to date after each pass, so offsets are not cumulative; the offset
        // i − num runs 0, −1, … and index k holds the 0-based month k months before date, e.g. num
        // 3 with a March date → {2, 1, 0}.
        for (int i = num; i > 0; i--) {
            calendar.add(Calendar.MONTH, i - num);
            preMonth[num - i] = calendar.get(Calendar.MONTH);
            calendar.setTime(date);
        }
        return preMonth;
    }

    /** 根据month(0-11) 获取当前时间 */
    public static Date getCurrentDateByMonth(int month) {
        // 取当前日期。
        Calendar calendar = Calendar.getInstance();
        // Keeps today's year, day and time and replaces only the month (0 to 11).
        calendar.set(Calendar.MONTH, month);
        return calendar.getTime();
    }

    /** 根据英文月份 获取当前时间 */
    public static Date getCurrentDateByMonthStr(String monthStr) {
        int idx = Arrays.asList(MONTHS).indexOf(monthStr);
        Date date = null;
        // Unknown month names give null instead of a date.
        if (idx != -1) {
            date = getCurrentDateByMonth(idx);
        }
        return date;
    }

    public static Date getCurrentDateFromServer() {
        return null;
    }

    /** 过去几个月的月份: yyyy-MM-dd/英文月份/年份 */
    public static String[] getPastMonthswithYearArr(Date date, int num) {
        String[] monthArray = new String[num];
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        for (int i = num; i > 0; i--) {
            calendar.add(Calendar.MONTH, i - num);
            // Each entry is "yyyy-MM-dd/month name/year" for the date moved k months back, index 0
            // being date's own month; the day comes from date, clamped by Calendar.add in shorter
            // months.
            monthArray[num - i] = date2String(FORMAT_DATE, calendar.getTime()) + "/" + getMonthStr(calendar.get(Calendar.MONTH)) + "/" + calendar.get(Calendar.YEAR);
            calendar.setTime(date);
        }
        return monthArray;
    }

    /** 过去几个月的月份: 年份/月份数字/英文月份 */
    public static String[][] getPastMonthStrswithYearArr(Date date, int num) {
        String[] monthArray = new String[num];
        String[] monthNumArray = new String[num];
        String[] yearArray = new String[num];

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        for (int i = num; i > 0; i--) {
            calendar.add(Calendar.MONTH, i - num);
            yearArray[num - i] = String.valueOf(calendar.get(Calendar.YEAR));
            monthNumArray[num - i] = String.valueOf(calendar.get(Calendar.MONTH) + 1);
            monthArray[num - i] = getMonthStr(calendar.get(Calendar.MONTH));
            Logger.i(monthArray[num - i]);
            calendar.setTime(date);
        }
        // Row 0 holds years, row 1 month numbers 1 to 12 as strings and row 2 month names; in
        // every row index 0 is date's own month and each later index is one month further back.
        String[][] dateArr = new String[3][num]; // 3个元素：年份，月份数字，英文月份
        dateArr[0] = yearArray;
        dateArr[1] = monthNumArray;
        dateArr[2] = monthArray;

        return dateArr;
    }

    public static String[][] getPastMonthStrswithYearArrBeforeDate(Date date, int num) {
        String[] monthArray = new String[num];
        String[] monthNumArray = new String[num];
        String[] yearArray = new String[num];

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        for (int i = num; i > 0; i--) {
            // The extra −1 starts one month earlier than getPastMonthStrswithYearArr, so date's
            // own month is left out, e.g. num 2 with a March date gives month numbers {"2", "1"}.
            calendar.add(Calendar.MONTH, i - num - 1);
            yearArray[num - i] = String.valueOf(calendar.get(Calendar.YEAR));
            monthNumArray[num - i] = String.valueOf(calendar.get(Calendar.MONTH) + 1);
            monthArray[num - i] = getMonthStr(calendar.get(Calendar.MONTH));
            Logger.i(monthArray[num - i]);
            calendar.setTime(date);
        }
        String[][] dateArr = new String[3][num]; // 3个元素：年份，月份数字，英文月份
        dateArr[0] = yearArray;
        dateArr[1] = monthNumArray;
        dateArr[2] = monthArray;

        return dateArr;
    }

    /**
     * 获取指定日期对应的月份共多少天
     *
     * @param date
     * @return
     */
    public static int getMonthDays(Date date) {
        // Setting day 1 and rolling back one day wraps to the last day of the same month, whose
        // day number is the month's length, e.g. 30 for June.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // 为日期设置为 1号
        calendar.set(Calendar.DATE, 1);
        // 在本月内回滚一天，即本月最后一天
        calendar.roll(Calendar.DATE, -1);
        // 当前月天数
        return calendar.get(Calendar.DATE);
    }

}
