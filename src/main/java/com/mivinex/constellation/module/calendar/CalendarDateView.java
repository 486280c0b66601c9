package com.mivinex.constellation.module.calendar;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.mivinex.constellation.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 按月翻页的日历：第 12*(年-1901)+(月-1) 页是那个月，共1901年1月到2049年12月；打开时在本月
 */
public class CalendarDateView extends ViewPager implements CalendarTopView {
    private static final int FIRST_YEAR = 1901;
    private static final int LAST_YEAR = 2049;

    /**
     * The month pages that exist, keyed by pager position.
     */
    public SparseArray<CalendarView> calendarViews = new SparseArray<>();
    private CalendarAdapter adapter;
    private CalendarView.OnItemClickListener onItemClickListener;
    private CalendarTopViewListener calendarTopViewListener;
    private int yiCategory;

    private final CalendarView.OnItemClickListener pageItemClickListener = new CalendarView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, CalendarBean bean) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, position, bean);
            }
            if (calendarTopViewListener != null) {
                calendarTopViewListener.onTopViewChanged(CalendarDateView.this);
            }
        }
    };

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
                CalendarView calendarView = calendarViews.get(position);
                if (calendarView != null) {
                    calendarView.announceSelect();
                }
            }
        });
    }

    /**
     * Shows the months with cells from the adapter and opens on today's month.
     */
    public void setAdapter(CalendarAdapter adapter) {
        this.adapter = adapter;
        Calendar calendar = Calendar.getInstance();
        int position = 12 * (calendar.get(Calendar.YEAR) - FIRST_YEAR) + calendar.get(Calendar.MONTH);
        position = Math.max(0, Math.min(position, 12 * (LAST_YEAR - FIRST_YEAR + 1) - 1));
        // The page is made now, so that callers can read its selection before the first layout.
        getMonthPage(position);
        setAdapter(new MonthPagerAdapter());
        setCurrentItem(position, false);
    }

    public void setOnItemClickListener(CalendarView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Highlights, on every page, the days whose 宜 holds the category's word (1 嫁娶, 2 开业, 3 出行,
     * 4 动土, 5 入宅, 6 纳财); 0 clears.
     */
    public void setYiCategory(int yiCategory) {
        this.yiCategory = yiCategory;
        for (int i = 0; i < calendarViews.size(); i++) {
            calendarViews.valueAt(i).setYiCategory(yiCategory);
        }
    }

    /**
     * Fills the month's page again, if it is built, once its day info is stored.
     */
    public void reloadMonth(int year, int month) {
        CalendarView calendarView = calendarViews.get(12 * (year - FIRST_YEAR) + month - 1);
        if (calendarView != null) {
            CalendarDataLoader.monthCache.remove(String.format(Locale.US, "%d%02d", year, month));
            calendarView.updateCalendar(CalendarDataLoader.loadMonth(year, month));
        }
    }

    private CalendarView getMonthPage(int position) {
        CalendarView calendarView = calendarViews.get(position);
        if (calendarView == null || calendarView.getParent() != null) {
            calendarView = new CalendarView(getContext());
            calendarView.setAdapter(adapter);
            calendarView.setOnItemClickListener(pageItemClickListener);
            calendarView.setYiCategory(yiCategory);
            calendarView.setCalendarBeanList(CalendarDataLoader.loadMonth(FIRST_YEAR + position / 12, position % 12 + 1));
            calendarView.updateCalendar(calendarView.calendarBeans);
            calendarViews.put(position, calendarView);
        }
        return calendarView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // As high as the rows of the month shown.
        CalendarView calendarView = calendarViews.get(getCurrentItem());
        int rows = calendarView == null ? 5 : (calendarView.calendarBeans.size() + 6) / 7;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rows * getItemHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    public void setCalendarTopViewChangeListener(CalendarTopViewListener listener) {
        this.calendarTopViewListener = listener;
    }

    @Override
    public int getItemHeight() {
        return getResources().getDimensionPixelSize(R.dimen.calendar_item_height);
    }

    /**
     * {left, top, right, bottom} of the selected cell in the month shown.
     */
    @Override
    public int[] getCurrentSelectPosition() {
        CalendarView calendarView = calendarViews.get(getCurrentItem());
        Object[] select = calendarView == null ? null : calendarView.getSelect();
        int position = select == null ? 0 : (Integer) select[1];
        int itemWidth = getWidth() / 7;
        int left = position % 7 * itemWidth;
        int top = position / 7 * getItemHeight();
        return new int[]{left, top, left + itemWidth, top + getItemHeight()};
    }

    private class MonthPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return 12 * (LAST_YEAR - FIRST_YEAR + 1);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            CalendarView calendarView = getMonthPage(position);
            container.addView(calendarView);
            return calendarView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            if (calendarViews.get(position) == object) {
                calendarViews.remove(position);
            }
        }

        /**
         * notifyDataSetChanged makes the pages again, with their months read afresh.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
