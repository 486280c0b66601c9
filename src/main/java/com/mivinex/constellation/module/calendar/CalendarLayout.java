package com.mivinex.constellation.module.calendar;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 日历和下面的内容：子View是日历（CalendarTopView）和一个内容View。内容向上拖时日历收起到选中日期所在的一行，
 * 收起后内容在顶部再向下拖时展开
 */
public class CalendarLayout extends ViewGroup implements CalendarTopViewListener {
    private View topView;
    private CalendarTopView calendarTopView;
    private View contentView;
    private boolean collapsed;
    private float downY;
    private final int touchSlop;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (calendarTopView == null && child instanceof CalendarTopView) {
            topView = child;
            calendarTopView = (CalendarTopView) child;
            calendarTopView.setCalendarTopViewChangeListener(this);
        } else {
            contentView = child;
        }
    }

    /**
     * Folds the calendar to the row of the selected day.
     */
    public void collapse() {
        collapsed = true;
        requestLayout();
    }

    @Override
    public void onTopViewChanged(CalendarTopView calendarTopView) {
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && contentView != null) {
            float dy = ev.getY() - downY;
            if (!collapsed && dy < -touchSlop) {
                collapse();
            } else if (collapsed && dy > touchSlop && !contentView.canScrollVertically(-1)) {
                collapsed = false;
                requestLayout();
            }
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (topView != null) {
            measureChild(topView, widthMeasureSpec, heightMeasureSpec);
        }
        if (contentView != null) {
            // When folded, the content fills all but the one row left of the calendar.
            int rowHeight = calendarTopView == null ? 0 : calendarTopView.getItemHeight();
            contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - rowHeight), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contentTop = 0;
        if (topView != null) {
            int rowTop = collapsed ? calendarTopView.getCurrentSelectPosition()[1] : 0;
            int rowHeight = calendarTopView.getItemHeight();
            topView.layout(0, -rowTop, r - l, topView.getMeasuredHeight() - rowTop);
            topView.setClipBounds(collapsed ? new Rect(0, rowTop, r - l, rowTop + rowHeight) : null);
            contentTop = collapsed ? rowHeight : topView.getMeasuredHeight();
        }
        if (contentView != null) {
            contentView.layout(0, contentTop, r - l, contentTop + contentView.getMeasuredHeight());
        }
    }
}
