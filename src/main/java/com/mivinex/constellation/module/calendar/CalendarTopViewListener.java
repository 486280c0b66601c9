package com.mivinex.constellation.module.calendar;

/**
 * 顶部视图变化回调
 * */
public interface CalendarTopViewListener {
    /**
     * Receives the changed view, so one listener can serve several top views.
     */
    void onTopViewChanged(CalendarTopView calendarTopView);
}
