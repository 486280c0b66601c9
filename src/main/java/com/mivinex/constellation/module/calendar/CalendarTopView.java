package com.mivinex.constellation.module.calendar;

//顶部views公有接口
public interface CalendarTopView {
    /**
     * Registers the callback that is notified when this top view changes.
     */
    void setCalendarTopViewChangeListener(CalendarTopViewListener listener);

    int getItemHeight();
    /**
     * 提供选中年月供外部调用
     * */
    int[] getCurrentSelectPosition();
}
