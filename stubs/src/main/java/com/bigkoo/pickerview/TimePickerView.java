/*
 * Stand-in for the pickerview fork's date picker (com.bigkoo.pickerview.TimePickerView), which no
 * registry serves: year, month and day wheels, plus the fork's 时辰 wheel, inside the app's own
 * layout given to the builder, shown as a dialog at the bottom of the screen. The layout holds
 * WheelViews with the ids year, month, day and (optionally) shichen; hour, minute and second
 * wheels are not part of the fork's layouts, so those type slots are ignored.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class TimePickerView {

    public interface OnTimeSelectListener {
        /** The picked day (at midnight), the 时辰 index 0 (子) to 11 (亥), and the view given to show. */
        void onTimeSelect(Date date, int shichen, View v);
    }

    private static final String[] SHICHEN = {
            "子时", "丑时", "寅时", "卯时", "辰时", "巳时", "午时", "未时", "申时", "酉时", "戌时", "亥时"};

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date = Calendar.getInstance();
        private Calendar start = new GregorianCalendar(1900, Calendar.JANUARY, 1);
        private Calendar end = new GregorianCalendar(2100, Calendar.DECEMBER, 31);
        private int shichen;
        private int layoutRes;
        private CustomListener customListener;
        private float lineSpacingMultiplier = 1.6f;
        private boolean[] type = {true, true, true, false, false, false, false};
        private WheelView.DividerType dividerType = WheelView.DividerType.FILL;
        private String[] labels = {"", "", ""};
        private boolean centerLabel = true;
        private Integer dividerColor;
        private boolean cyclic;
        private boolean cancelOutside = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** The first and last day the wheels offer (default 1900-01-01 to 2100-12-31). */
        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        /** The 时辰 selected at first, 0 (子) to 11 (亥). */
        public Builder setShichen(int shichen) {
            this.shichen = Math.max(0, Math.min(shichen, SHICHEN.length - 1));
            return this;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            this.lineSpacingMultiplier = multiplier;
            return this;
        }

        /** Which wheels show: year, month, day, hour, minute, second, 时辰. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setDividerType(WheelView.DividerType dividerType) {
            this.dividerType = dividerType;
            return this;
        }

        /** Units shown with the wheels; only year, month and day have wheels here. */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day};
            return this;
        }

        /** true: each unit shows once beside the selected item; false: after every item. */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        /** The colour of the lines around the selected items. */
        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /** Whether the wheels wrap around. */
        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /** Whether a touch outside the picker closes it. */
        public Builder setOutSideCancelable(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public TimePickerView build() {
            if (layoutRes == 0) {
                throw new IllegalStateException("TimePickerView needs the layout given to setLayoutRes");
            }
            return new TimePickerView(this);
        }
    }

    private final OnTimeSelectListener listener;
    private final Dialog dialog;
    private final Calendar start;
    private final Calendar end;
    private final WheelView year;
    private final WheelView month;
    private final WheelView day;
    private final WheelView shichenWheel;
    private int shichen;
    private int firstMonth;
    private int firstDay;
    private View shownFor;

    private TimePickerView(Builder builder) {
        Context context = builder.context;
        listener = builder.listener;
        start = builder.start;
        end = builder.end;
        shichen = builder.shichen;

        FrameLayout root = new FrameLayout(context);
        LayoutInflater.from(context).inflate(builder.layoutRes, root, true);
        View content = root.getChildAt(0);
        year = wheel(content, "year", true);
        month = wheel(content, "month", true);
        day = wheel(content, "day", true);
        shichenWheel = wheel(content, "shichen", false);

        WheelView[] wheels = {year, month, day, shichenWheel};
        boolean[] shown = {slot(builder.type, 0), slot(builder.type, 1), slot(builder.type, 2), slot(builder.type, 6)};
        for (int i = 0; i < wheels.length; i++) {
            WheelView wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            wheel.setVisibility(shown[i] ? View.VISIBLE : View.GONE);
            wheel.setCyclic(builder.cyclic);
            wheel.setDividerType(builder.dividerType);
            wheel.setLineSpacingMultiplier(builder.lineSpacingMultiplier);
            wheel.setCenterLabel(builder.centerLabel);
            if (i < builder.labels.length) {
                wheel.setLabel(builder.labels[i]);
            }
            if (builder.dividerColor != null) {
                wheel.setDividerColor(builder.dividerColor);
            }
        }
        if (shichenWheel != null) {
            List<String> names = new ArrayList<>();
            for (String name : SHICHEN) {
                names.add(name);
            }
            shichenWheel.setItems(names);
            shichenWheel.setCurrentItem(shichen);
        }
        year.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillMonths(selectedYear(), selectedMonth(), selectedDay());
            }
        });
        month.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillDays(selectedYear(), selectedMonth(), selectedDay());
            }
        });
        setDate(builder.date);

        if (builder.customListener != null) {
            builder.customListener.customLayout(content);
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(builder.cancelOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static boolean slot(boolean[] type, int index) {
        return type != null && index < type.length && type[index];
    }

    private static WheelView wheel(View content, String idName, boolean required) {
        Context context = content.getContext();
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        View view = id == 0 ? null : content.findViewById(id);
        if (view instanceof WheelView) {
            return (WheelView) view;
        }
        if (required) {
            throw new IllegalStateException("the picker layout needs a WheelView with the id " + idName);
        }
        return null;
    }

    /** Sets the wheels to this day, kept inside the picker's range. */
    public void setDate(Calendar date) {
        Calendar day = date == null ? Calendar.getInstance() : date;
        if (day.before(start)) {
            day = start;
        } else if (day.after(end)) {
            day = end;
        }
        List<String> years = new ArrayList<>();
        for (int y = start.get(Calendar.YEAR); y <= end.get(Calendar.YEAR); y++) {
            years.add(String.valueOf(y));
        }
        year.setItems(years);
        year.setCurrentItem(day.get(Calendar.YEAR) - start.get(Calendar.YEAR));
        fillMonths(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    private void fillMonths(int y, int m, int d) {
        int first = y == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) : 0;
        int last = y == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) : 11;
        List<String> months = new ArrayList<>();
        for (int i = first; i <= last; i++) {
            months.add(String.valueOf(i + 1));
        }
        firstMonth = first;
        month.setItems(months);
        month.setCurrentItem(Math.max(first, Math.min(m, last)) - first);
        fillDays(y, selectedMonth(), d);
    }

    private void fillDays(int y, int m, int d) {
        int first = 1;
        int last = new GregorianCalendar(y, m, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        if (y == start.get(Calendar.YEAR) && m == start.get(Calendar.MONTH)) {
            first = start.get(Calendar.DAY_OF_MONTH);
        }
        if (y == end.get(Calendar.YEAR) && m == end.get(Calendar.MONTH)) {
            last = Math.min(last, end.get(Calendar.DAY_OF_MONTH));
        }
        List<String> days = new ArrayList<>();
        for (int i = first; i <= last; i++) {
            days.add(String.valueOf(i));
        }
        firstDay = first;
        day.setItems(days);
        day.setCurrentItem(Math.max(first, Math.min(d, last)) - first);
    }

    private int selectedYear() {
        return start.get(Calendar.YEAR) + year.getCurrentItem();
    }

    private int selectedMonth() {
        return firstMonth + month.getCurrentItem();
    }

    private int selectedDay() {
        return firstDay + day.getCurrentItem();
    }

    /** Gives the selected day and 时辰 to the listener. */
    public void returnData() {
        if (shichenWheel != null && shichenWheel.getVisibility() == View.VISIBLE) {
            shichen = shichenWheel.getCurrentItem();
        }
        Date date = new GregorianCalendar(selectedYear(), selectedMonth(), selectedDay()).getTime();
        listener.onTimeSelect(date, shichen, shownFor);
    }

    /** Shows the picker; the view is handed back to the listener. */
    public void show(View v) {
        shownFor = v;
        dialog.show();
    }

    /** Shows the picker without a view. */
    public void show() {
        show(null);
    }

    /** Closes the picker. */
    public void dismiss() {
        dialog.dismiss();
    }
}
