package com.mivinex.constellation.module.calendar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivinex.constellation.R;
import com.mivinex.constellation.model.DayInfoHolder;
import com.mivinex.constellation.util.ConstellationUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个月的日历页：7列，行数由格子数决定；格子由CalendarAdapter生成，这里填入公历日、农历日（或节日、节气）
 * 以及今天、选中、补位日期和宜事项高亮的样式
 */
public class CalendarView extends ViewGroup {
    /**
     * The 宜 words of the categories 1..6; almanacs write 开业 as 开市.
     */
    private static final String[][] YI_WORDS = {{}, {"嫁娶"}, {"开业", "开市"}, {"出行"}, {"动土"}, {"入宅"}, {"纳财"}};

    public List<CalendarBean> calendarBeans = new ArrayList<>();
    private CalendarAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private int selectPosition = -1;
    private String selectedDate;
    private int yiCategory;
    private final int itemHeight;

    private final OnClickListener cellClickListener = v -> {
        select(indexOfChild(v));
        announceSelect();
    };

    public interface OnItemClickListener {
        void onItemClick(View view, int position, CalendarBean bean);
    }

    public CalendarView(Context context) {
        super(context);
        itemHeight = getResources().getDimensionPixelSize(R.dimen.calendar_item_height);
    }

    void setAdapter(CalendarAdapter adapter) {
        this.adapter = adapter;
    }

    void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    void setYiCategory(int yiCategory) {
        this.yiCategory = yiCategory;
        select(selectPosition);
    }

    public void setCalendarBeanList(List<CalendarBean> calendarBeans) {
        this.calendarBeans = calendarBeans;
    }

    /**
     * Re-creates the cells from the list. The selected date stays selected when the list holds it;
     * otherwise today is selected in today's month and the 1st in any other. On the page being
     * shown the selection is announced again, as its day info may have arrived.
     */
    public void updateCalendar(List<CalendarBean> beans) {
        calendarBeans = beans;
        for (int i = 0; i < beans.size(); i++) {
            View convertView = getChildAt(i);
            View cell = adapter.createView(convertView, this, beans.get(i));
            if (cell != convertView) {
                if (convertView != null) {
                    removeViewAt(i);
                }
                addView(cell, i);
            }
            cell.setOnClickListener(cellClickListener);
        }
        if (getChildCount() > beans.size()) {
            removeViews(beans.size(), getChildCount() - beans.size());
        }

        String today = ConstellationUtils.formatNow("yyyy-MM-dd");
        int kept = -1, todayPosition = -1, first = -1;
        for (int i = 0; i < beans.size(); i++) {
            CalendarBean bean = beans.get(i);
            if (TextUtils.equals(bean.dateString, selectedDate)) {
                kept = i;
            }
            if (bean.monthFlag == 0 && TextUtils.equals(bean.dateString, today)) {
                todayPosition = i;
            }
            if (bean.monthFlag == 0 && first < 0) {
                first = i;
            }
        }
        select(kept >= 0 ? kept : todayPosition >= 0 ? todayPosition : first);
        requestLayout();

        if (getParent() instanceof CalendarDateView) {
            CalendarDateView calendarDateView = (CalendarDateView) getParent();
            if (calendarDateView.calendarViews.get(calendarDateView.getCurrentItem()) == this) {
                announceSelect();
            }
        }
    }

    /**
     * {cell view, position, CalendarBean} of the selected day, or null when nothing is selected.
     */
    public Object[] getSelect() {
        if (selectPosition < 0 || selectPosition >= calendarBeans.size()) {
            return null;
        }
        return new Object[]{getChildAt(selectPosition), selectPosition, calendarBeans.get(selectPosition)};
    }

    /**
     * Tells the item listener and posts the selected day's DayInfoHolder.
     */
    void announceSelect() {
        Object[] select = getSelect();
        if (select == null) {
            return;
        }
        CalendarBean bean = (CalendarBean) select[2];
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick((View) select[0], selectPosition, bean);
        }
        EventBus.getDefault().post(new DayInfoHolder(bean.dayInfo));
    }

    private void select(int position) {
        selectPosition = position;
        if (position >= 0 && position < calendarBeans.size()) {
            selectedDate = calendarBeans.get(position).dateString;
        }
        String today = ConstellationUtils.formatNow("yyyy-MM-dd");
        for (int i = 0; i < getChildCount() && i < calendarBeans.size(); i++) {
            bind(getChildAt(i), calendarBeans.get(i), i == position, today);
        }
    }

    private void bind(View cell, CalendarBean bean, boolean selected, String today) {
        TextView tvDay = (TextView) cell.findViewById(R.id.tv_day);
        TextView tvLunar = (TextView) cell.findViewById(R.id.tv_lunar);
        boolean otherMonth = bean.monthFlag != 0;
        boolean isToday = !otherMonth && TextUtils.equals(bean.dateString, today);
        boolean highlighted = false;
        if (yiCategory > 0 && yiCategory < YI_WORDS.length && bean.almanacYi != null) {
            for (String word : YI_WORDS[yiCategory]) {
                highlighted |= bean.almanacYi.contains(word);
            }
        }

        // A festival comes first, then a solar term, then the lunar day.
        String festival = bean.festival == null ? "" : bean.festival.trim();
        String special = !festival.isEmpty() ? festival.split("\\s+")[0]
                : bean.solarTerm == null ? "" : bean.solarTerm.trim();
        tvDay.setText(String.valueOf(bean.day));
        tvLunar.setText(special.isEmpty() ? bean.chinaDay : special);

        tvDay.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.calendar_selected_text
                : otherMonth ? R.color.calendar_other_month_text
                : isToday ? R.color.calendar_today_text : R.color.calendar_day_text));
        tvLunar.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.calendar_selected_text
                : otherMonth ? R.color.calendar_other_month_text
                : !special.isEmpty() ? R.color.calendar_term_text : R.color.calendar_lunar_text));
        cell.setSelected(selected);
        cell.setActivated(highlighted);
        cell.setBackgroundResource(selected ? R.color.calendar_selected_bg
                : highlighted ? R.color.calendar_yi_bg : isToday ? R.color.calendar_today_bg : 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width / 7, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, (getChildCount() + 6) / 7 * itemHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int itemWidth = (r - l) / 7;
        for (int i = 0; i < getChildCount(); i++) {
            int left = i % 7 * itemWidth;
            int top = i / 7 * itemHeight;
            getChildAt(i).layout(left, top, left + itemWidth, top + itemHeight);
        }
    }
}
