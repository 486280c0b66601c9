package com.mivinex.constellation.module.calendar;

import java.util.Calendar;
import java.util.Date;

public class CalendarUtils {
    /**
     * 每个月指定年的月份的日期数
     */
    public static int getMonthDayCount(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum((Calendar.DAY_OF_MONTH));
    }

    /**
     * 指定日期是星期几（周日为1）
     */
    public static int getWeekDay(int year, int month, int date) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, date);
        return calendar.get(Calendar.DAY_OF_WEEK);// 返回从周日开始
    }

    /**
     * Returns the year, the 1-based month and the day in the default time zone.
     */
    public static int[] getYearMonthDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
    }

}
