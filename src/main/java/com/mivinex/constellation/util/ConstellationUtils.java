/*
 * Date helpers that format and parse with a SimpleDateFormat pattern, plus zodiac lookups.
 * getSignByBirthday picks a Chinese sign name from two month-indexed tables, and
 * getSignEnglishName maps such a name to its lowercase English name.
 */
package com.mivinex.constellation.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ConstellationUtils {
    /**
     * Row m-1 holds the sign before the cutoff day of month m and the sign from that day on.
     */
    private static String[][] dateRanges = {{"摩羯座", "水瓶座"}, {"水瓶座", "双鱼座"},
            {"双鱼座", "白羊座"}, {"白羊座", "金牛座"}, {"金牛座", "双子座"}, {"双子座", "巨蟹座"},
            {"巨蟹座", "狮子座"}, {"狮子座", "处女座"}, {"处女座", "天秤座"}, {"天秤座", "天蝎座"},
            {"天蝎座", "射手座"}, {"射手座", "摩羯座"}};
    /**
     * Entry m-1 is the first day of month m that belongs to the second sign of row m-1.
     */
    private static int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /**
     * 按格式获取当前时间
     */
    public static String formatNow(String format) {
        return formatDate(new Date(), format);
    }

    /**
     * 按指定格式格式化日期
     */
    public static String formatDate(Date date, String format) {
        // A new formatter per call, using the default locale, so no formatter state is shared
        // between callers.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 按指定格式转换日期字符串
     */
    public static Date parseDate(String datStr, String formatStr) {
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        Date date = null;
        try {
            // On ParseException the trace is printed and null is returned.
            date = format.parse(datStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * 根据生日获取星座
     * @param birthday birthday字符串形如： 2014-01-27
     */
    public static String getSignByBirthday(String birthday) {
        try {
            String[] birthdaySplit = birthday.split("-");
            // For "2014-01-27", month 1 gives cutoff 20; day 27 is at least 20, so row 0's second
            // entry is returned, which getSignEnglishName maps to "aquarius".
            int cutoffDay = cutoffDays[Integer.parseInt(birthdaySplit[1]) - 1];
            String[] dateRange = dateRanges[Integer.parseInt(birthdaySplit[1]) - 1];
            return Integer.parseInt(birthdaySplit[2]) >= cutoffDay ? dateRange[1]
                    : dateRange[0];
        } catch (Exception e) {
            // Null input, fewer than three parts, non-numeric fields or a month outside 1–12 all
            // end here and yield "".
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获得星座英文名
     * @param sign "白羊座" 转换为"aries"
     */
    public static String getSignEnglishName(String sign) {
        String signEnglishName;
        // A null sign throws NullPointerException from the switch; any unlisted name gives "".
        switch (sign) {
            case "白羊座":
                signEnglishName = "aries";
                break;
            case "金牛座":
                signEnglishName = "taurus";
                break;
            case "双子座":
                signEnglishName = "gemini";
                break;
            case "巨蟹座":
                signEnglishName = "cancer";
                break;
            case "狮子座":
                signEnglishName = "leo";
                break;
            case "处女座":
                signEnglishName = "virgo";
                break;
            case "天秤座":
                signEnglishName = "libra";
                break;
            case "天蝎座":
                signEnglishName = "scorpio";
                break;
            case "射手座":
                signEnglishName = "sagittarius";
                break;
            case "摩羯座":
                signEnglishName = "capricorn";
                break;
            case "水瓶座":
                signEnglishName = "aquarius";
                break;
            case "双鱼座":
                signEnglishName = "pisces";
                break;
            default:
                signEnglishName = "";
                break;
        }

        return signEnglishName;
    }


}
