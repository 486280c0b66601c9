package com.mivinex.constellation.module.calendar;

import android.text.TextUtils;

import com.mivinex.constellation.app.MyApplication;
import com.mivinex.constellation.entity.DayInfo;
import com.mivinex.constellation.entity.MonthInfo;
import com.mivinex.constellation.entity.MonthInfo_;
import com.mivinex.constellation.util.AppUtils;
import com.mivinex.constellation.util.BoxHelper;
import com.mivinex.constellation.util.ConstellationDataLoader;
import com.mivinex.constellation.util.ConstellationUtils;
import com.mivinex.constellation.util.ExecutorUtils;
import com.mivinex.constellation.util.LogUtils;
import com.mivinex.constellation.util.NetworkUtils;
import com.mivinex.constellation.util.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.objectbox.Box;

public class CalendarDataLoader {
    /**
     * Keyed by yyyyMM. Insertion order is kept, so adding a 16th month drops the earliest inserted
     * one and at most 15 months remain.
     */
    public static LinkedHashMap<String, List<CalendarBean>> monthCache =
            new LinkedHashMap<String, List<CalendarBean>>() {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, List<CalendarBean>> eldest) {
                    return size() > 15;
                }
            };

    /**
     * The day may be out of range because Calendar rolls it over: (2024, 3, 0) becomes 2024-02-29.
     * The fields are read back after this normalization.
     */
    public static CalendarBean createCalendarBean(int year, int month, int day, List<DayInfo> dayInfos) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        CalendarBean bean = new CalendarBean(year, month, day);
        bean.week = CalendarUtils.getWeekDay(year, month, day) ;
        String[] date = LunarUtils.getLunarMonthDay(year, month, day);

        bean.chinaMonth = date[0];
        bean.chinaDay = date[1];
        String dateString = ConstellationUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
        bean.dateString = dateString;

        // Only the first DayInfo whose date equals the yyyy-MM-dd string is used.
        if (dayInfos != null && dayInfos.size() > 0) {
            for (DayInfo dayInfo : dayInfos) {
                if (TextUtils.equals(dayInfo.getDate(), dateString)) {
                    bean.hasDayInfo = true;
                    bean.dayInfo = dayInfo;
                    bean.solarTerm = dayInfo.getJieqi();
                    bean.festival = dayInfo.getJieri();

                    bean.almanacYi = dayInfo.getYi();
                    bean.almanacJi = dayInfo.getJi();

                    break;
                }
            }
        }

        return bean;
    }

    /**
     * Builds a grid that starts on Sunday and is filled with days from the neighbouring months.
     * The month is 1-based and may overflow, so 13 becomes January of the next year.
     */
    public static List<CalendarBean> loadMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;

        LogUtils.debug("onTimeSelect", "year=" + year + "    month=" + month);

        // Pads a single-digit month to fit the 6-character key, so 2024 and 3 give "202403". This
        // assumes a four-digit year.
        String ym = year + "" + month;
        if (ym.length() != 6) {
            ym = year + "0" + month;
        }
        List<CalendarBean> cacheMonth = null;
        if (monthCache.containsKey(ym)) {
            cacheMonth = monthCache.get(ym);
            if (cacheMonth != null) {
                return cacheMonth;
            } else {
                // A null entry is dropped so that the month is rebuilt below.
                monthCache.remove(ym);
            }
        }

        List<CalendarBean> monthBeanList = new ArrayList<>();
        List<DayInfo> dayInfos = null;

        LogUtils.debug("ymInfo", "ym =" + ym);

        final Box<MonthInfo> monthInfoBox = BoxHelper.getMonthInfoBox();
        if (monthInfoBox != null) {
            final List<MonthInfo> monthInfos = monthInfoBox.query()
                    .equal(MonthInfo_.ym, ym)
                    .build().find();//同一月份可能有多份，多余的在下面删除
            if (monthInfos != null && monthInfos.size() > 0) {
                if (monthInfos.size() > 1) {
                    ToastUtils.showDebug(MyApplication.getInstance(), "monthInfos.size()=" + monthInfos.size()
                            + "   " + monthInfos.get(0).getYm());
                }
                // One month may have several records. The first is used and the rest are deleted
                // asynchronously; with a single record the sublist is empty.
                dayInfos = monthInfos.get(0).getDayInfos();

                MyApplication.getInstance().getBoxStore().runInTxAsync(
                        () -> monthInfoBox.remove(monthInfos.subList(1, monthInfos.size())), null);

            } else {
                LogUtils.debug("ymInfo", "monthInfos == null||monthInfos.size()<=0");
                // The network fetch must not run on the main thread, so there it goes to an
                // executor; on other threads it runs inline. In both cases this call continues
                // without day info.
                if (AppUtils.isMainThread()) {
                    final String finalYm = ym;
                    ExecutorUtils.getInstance().execute(() -> {
                        if (!NetworkUtils.isNetworkAvailable()) {
                            ToastUtils.show(MyApplication.getInstance(), "无法获取运势数据，请检查网络连接！");
                        } else {
                            ConstellationDataLoader.saveMonthDayInfo(finalYm);
                        }
                    });
                } else {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        ToastUtils.show(MyApplication.getInstance(), "无法获取运势数据，请检查网络连接！");
                    } else {
                        ConstellationDataLoader.saveMonthDayInfo(ym);
                    }
                }
            }
        } else {
            LogUtils.debug("ymInfo", "monthInfoBox==null");
        }

        int week = CalendarUtils.getWeekDay(year, month, 1);
        int monthDays = CalendarUtils.getMonthDayCount(year, month);

        //前面需要补的
        int preFillDay = week - 1;
        for (int i = preFillDay; i > 0; i--) {
            // 1 - i is zero or negative, which Calendar turns into the last days of the previous
            // month.
            CalendarBean calendarBean = createCalendarBean(year, month, 1 - i, dayInfos);
            calendarBean.monthFlag = -1;
            monthBeanList.add(calendarBean);
        }

        for (int i = 0; i < monthDays; i++) {
            CalendarBean calendarBean = createCalendarBean(year, month, i + 1, dayInfos);
            monthBeanList.add(calendarBean);
        }

        //后面补
        int postFillDay = Math.max(5, (preFillDay + monthDays + 6) / 7) * 7 - preFillDay - monthDays;
        for (int i = 0; i < postFillDay; i++) {
            CalendarBean calendarBean = createCalendarBean(year, month, monthDays + i + 1, dayInfos);
            calendarBean.monthFlag = 1;
            monthBeanList.add(calendarBean);
        }


        // A month built without day info is not cached, so the next load queries and fetches
        // again.
        if (dayInfos != null && !dayInfos.isEmpty()) {
            monthCache.put(ym, monthBeanList);
        }

        return monthBeanList;
    }
}
