package com.mivinex.constellation.module.calendar;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 公历转农历：农历1900年正月初一（公历1900-01-31）起，到农历2100年年底
 */
public class LunarUtils {
    /**
     * One entry per lunar year from 1900 to 2100. Bits 15..4 tell months 1..12 (set: 30 days, clear:
     * 29), bits 3..0 the leap month (0: none) and bit 16 the leap month's length.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,//1900-1909
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,//1910-1919
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,//1920-1929
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,//1930-1939
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,//1940-1949
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,//1950-1959
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,//1960-1969
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,//1970-1979
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,//1980-1989
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,//1990-1999
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,//2000-2009
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,//2010-2019
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,//2020-2029
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,//2030-2039
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,//2040-2049
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06aa0, 0x1a6c4, 0x0aae0,//2050-2059
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,//2060-2069
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,//2070-2079
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,//2080-2089
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,//2090-2099
            0x0d520};//2100

    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * Returns {month name, day name} of the lunar date for a solar date, e.g. {"闰四月", "十五"};
     * dates outside the table give two empty strings.
     */
    public static String[] getLunarMonthDay(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(1900, Calendar.JANUARY, 31);
        long start = calendar.getTimeInMillis();
        calendar.set(year, month - 1, day);
        long offset = (calendar.getTimeInMillis() - start) / 86400000L;

        int lunarYear = 0;
        while (lunarYear < LUNAR_INFO.length && offset >= yearDays(LUNAR_INFO[lunarYear])) {
            offset -= yearDays(LUNAR_INFO[lunarYear]);
            lunarYear++;
        }
        if (offset < 0 || lunarYear == LUNAR_INFO.length) {
            return new String[]{"", ""};
        }

        int info = LUNAR_INFO[lunarYear];
        int leapMonth = info & 0xf;
        boolean leap = false;
        int lunarMonth = 1;
        while (offset >= monthDays(info, lunarMonth)) {
            offset -= monthDays(info, lunarMonth);
            if (lunarMonth == leapMonth) {
                if (offset < leapDays(info)) {
                    leap = true;
                    break;
                }
                offset -= leapDays(info);
            }
            lunarMonth++;
        }

        int lunarDay = (int) offset + 1;
        String dayName = lunarDay == 10 ? "初十" : lunarDay == 20 ? "二十"
                : DAY_TENS[lunarDay / 10] + DAY_UNITS[lunarDay % 10];
        return new String[]{(leap ? "闰" : "") + MONTH_NAMES[lunarMonth - 1] + "月", dayName};
    }

    private static int monthDays(int info, int month) {
        return (info & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    private static int leapDays(int info) {
        return (info & 0xf) == 0 ? 0 : (info & 0x10000) != 0 ? 30 : 29;
    }

    private static int yearDays(int info) {
        int days = 12 * 29 + leapDays(info);
        for (int month = 1; month <= 12; month++) {
            days += monthDays(info, month) - 29;
        }
        return days;
    }
}
