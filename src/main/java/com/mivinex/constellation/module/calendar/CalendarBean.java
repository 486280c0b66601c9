package com.mivinex.constellation.module.calendar;

import com.mivinex.constellation.entity.DayInfo;

public class CalendarBean {
    public int year;
    public int month;
    public int day;
    /**
     * Day of week as Calendar.DAY_OF_WEEK gives it: 1 is Sunday and 7 is Saturday.
     */
    public int week;
    //补位日期（如，若看到本月的日历的后面是下个月的几号，这几号就是补位日期）
    //monthFlag=-1为日历前（上月）面补位日期；monthFlag=0为当月日期，monthFlag=1为日历后（下月）面补位日期
    public int monthFlag;

    public String chinaMonth;
    public String chinaDay;
    public String solarTerm;//节气
    public String festival;//节日
    public String dateString;

    /**
     * This is set together with dayInfo, solarTerm, festival and the almanac fields, and only when
     * a DayInfo with the same date is found. Otherwise those fields stay null.
     */
    public boolean hasDayInfo;
    public DayInfo dayInfo;

    public String almanacYi;
    public String almanacJi;

    public CalendarBean(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Maps week 1..7 to a Chinese weekday name. Any other value, including the unset default 0,
     * gives an empty string.
     */
    public String getWeekText() {
        String weekName = "";
        switch (week) {
            case 1:
                weekName = "周日";
                break;
            case 2:
                weekName = "周一";
                break;
            case 3:
                weekName = "周二";
                break;
            case 4:
                weekName = "周三";
                break;
            case 5:
                weekName = "周四";
                break;
            case 6:
                weekName = "周五";
                break;
            case 7:
                weekName = "周六";
                break;
        }

        return weekName;
    }

    public String getDateText() {
        return year + "年" + month + "月";
    }

    @Override
    public String toString() {
        return "CalendarBean{" +
                "year=" + year +
                ", moth=" + month +
                ", day=" + day +
                ", week=" + week +
                ", monthFlag=" + monthFlag +
                ", chinaMonth='" + chinaMonth + '\'' +
                ", chinaDay='" + chinaDay + '\'' +
                ", jieqi='" + solarTerm + '\'' +
                ", jieri='" + festival + '\'' +
                '}';
    }
}
