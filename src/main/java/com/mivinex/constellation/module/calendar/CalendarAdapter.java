package com.mivinex.constellation.module.calendar;

import android.view.View;
import android.view.ViewGroup;

/**
 * Returns the view that shows calendarBean; this may be calendarView itself.
 */
public interface CalendarAdapter {
    /**
     * 生成一个View用来显示calendarBean的日期
     * 若上一步转进来的calendarView能够直接使用则直接操作即可
     * 防止每次都重复创建view对象，提升性能
     */
    View createView(View calendarView, ViewGroup parent, CalendarBean calendarBean);
}
