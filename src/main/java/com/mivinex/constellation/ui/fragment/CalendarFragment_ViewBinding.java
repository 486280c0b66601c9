/*
 * Binds CalendarFragment's view fields to a layout and sends clicks on six icons to the fragment's
 * single onViewClicked handler, then reverses all of it in unbind. The constructor finds every
 * view by id under source and writes it straight into the fragment's package-visible fields, so
 * the fragment must not read those fields before this runs. Each clickable icon is also kept in
 * one of this binder's own fields, because unbind needs it to clear the listener it attached.
 */
package com.mivinex.constellation.ui.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivinex.constellation.R;
import com.mivinex.constellation.module.calendar.CalendarDateView;
import com.mivinex.constellation.module.calendar.CalendarLayout;

/**
 * T lets one binder serve CalendarFragment or any subclass; target holds the fragment only from
 * construction until unbind.
 */
public class CalendarFragment_ViewBinding<T extends CalendarFragment> implements Unbinder {
    protected T target;
    /**
     * view through view6 hold the six clickable icons in the order they are bound (jiaqu, kaiye,
     * chuxing, dongtu, ruzhai, nacai), and each one is released in unbind.
     */
    private View view;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;

    /**
     * source is the root that every id is searched under; a field is assigned on target as soon as
     * its view is found.
     */
    public CalendarFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // A missing id or a view of another class makes findRequiredViewAsType throw, with the
        // quoted field name in the message, so the layout must contain every id used below.
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mLlDate = Utils.findRequiredViewAsType(source, R.id.ll_date, "field 'mLlDate'", LinearLayout.class);
        target.mCalendarDateView = Utils.findRequiredViewAsType(source, R.id.calendarDateView, "field 'mCalendarDateView'", CalendarDateView.class);
        // One local is reused for each clickable icon: the icon is found once, cast into the
        // fragment field, remembered in this binder's own slot and then given a click listener.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_jiaqu, "field 'mIvJiaqu' and method 'onViewClicked'");
        target.mIvJiaqu = Utils.castView(view, R.id.iv_jiaqu, "field 'mIvJiaqu'", ImageView.class);
        this.view = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick; all six
        // icons forward to the same onViewClicked, which must tell them apart by v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_kaiye, "field 'mIvKaiye' and method 'onViewClicked'");
        target.mIvKaiye = Utils.castView(view, R.id.iv_kaiye, "field 'mIvKaiye'", ImageView.class);
        this.view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_chuxing, "field 'mIvChuxing' and method 'onViewClicked'");
        target.mIvChuxing = Utils.castView(view, R.id.iv_chuxing, "field 'mIvChuxing'", ImageView.class);
        this.view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_dongtu, "field 'mIvDongtu' and method 'onViewClicked'");
        target.mIvDongtu = Utils.castView(view, R.id.iv_dongtu, "field 'mIvDongtu'", ImageView.class);
        this.view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ruzhai, "field 'mIvRuzhai' and method 'onViewClicked'");
        target.mIvRuzhai = Utils.castView(view, R.id.iv_ruzhai, "field 'mIvRuzhai'", ImageView.class);
        this.view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_nacai, "field 'mIvNacai' and method 'onViewClicked'");
        target.mIvNacai = Utils.castView(view, R.id.iv_nacai, "field 'mIvNacai'", ImageView.class);
        this.view6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining views get no listener, so they are only assigned and need no slot in this
        // binder.
        target.mLlLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'mLlLocation'", LinearLayout.class);
        target.mLlRefreshWeather = Utils.findRequiredViewAsType(source, R.id.ll_refresh_weather, "field 'mLlRefreshWeather'", LinearLayout.class);
        target.mIvRefreshWeather = Utils.findRequiredViewAsType(source, R.id.iv_refresh_weather, "field 'mIvRefreshWeather'", ImageView.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        target.mTvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field 'mTvTemp'", TextView.class);
        target.mIvTemQuan = Utils.findRequiredViewAsType(source, R.id.iv_tem_quan, "field 'mIvTemQuan'", ImageView.class);
        target.mTvWeatherType = Utils.findRequiredViewAsType(source, R.id.tv_weather_type, "field 'mTvWeatherType'", TextView.class);
        target.mTvTempRange = Utils.findRequiredViewAsType(source, R.id.tv_temp_range, "field 'mTvTempRange'", TextView.class);
        target.mTvWind = Utils.findRequiredViewAsType(source, R.id.tv_wind, "field 'mTvWind'", TextView.class);
        target.mTvAir = Utils.findRequiredViewAsType(source, R.id.tv_air, "field 'mTvAir'", TextView.class);
        target.mTvDayOfMonth = Utils.findRequiredViewAsType(source, R.id.tv_day_of_month, "field 'mTvDayOfMonth'", TextView.class);
        target.mTvChinaDay = Utils.findRequiredViewAsType(source, R.id.tv_china_day, "field 'mTvChinaDay'", TextView.class);
        target.mTvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'mTvWeek'", TextView.class);
        target.mTvYi = Utils.findRequiredViewAsType(source, R.id.tv_yi, "field 'mTvYi'", TextView.class);
        target.mTvJi = Utils.findRequiredViewAsType(source, R.id.tv_ji, "field 'mTvJi'", TextView.class);
        target.mLlYj = Utils.findRequiredViewAsType(source, R.id.ll_yj, "field 'mLlYj'", LinearLayout.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
        target.mRvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'mRvNews'", RecyclerView.class);
        target.mLlRefreshNews = Utils.findRequiredViewAsType(source, R.id.ll_refresh_news, "field 'mLlRefreshNews'", LinearLayout.class);
        target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
        target.mSvContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'mSvContent'", NestedScrollView.class);
        target.mIvToday = Utils.findRequiredViewAsType(source, R.id.iv_today, "field 'mIvToday'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copying target to a local and checking it first makes a second unbind throw
        // IllegalStateException instead of silently doing nothing.
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling every field drops the fragment's references to the view tree, so the fragment
        // must not touch these fields after unbind.
        t.mTvDate = null;
        t.mLlDate = null;
        t.mCalendarDateView = null;
        t.mIvJiaqu = null;
        t.mIvKaiye = null;
        t.mIvChuxing = null;
        t.mIvDongtu = null;
        t.mIvRuzhai = null;
        t.mIvNacai = null;
        t.mLlLocation = null;
        t.mLlRefreshWeather = null;
        t.mIvRefreshWeather = null;
        t.mTvLocation = null;
        t.mTvTemp = null;
        t.mIvTemQuan = null;
        t.mTvWeatherType = null;
        t.mTvTempRange = null;
        t.mTvWind = null;
        t.mTvAir = null;
        t.mTvDayOfMonth = null;
        t.mTvChinaDay = null;
        t.mTvWeek = null;
        t.mTvYi = null;
        t.mTvJi = null;
        t.mLlYj = null;
        t.mRootView = null;
        t.mRvNews = null;
        t.mLlRefreshNews = null;
        t.mCalendarLayout = null;
        t.mSvContent = null;
        t.mIvToday = null;
        // Each listener is cleared before its slot is nulled, because the slot is this binder's
        // only reference to that icon; the anonymous listeners capture target, so clearing them
        // stops the icons from keeping the fragment reachable.
        this.view.setOnClickListener(null);
        this.view = null;
        this.view2.setOnClickListener(null);
        this.view2 = null;
        this.view3.setOnClickListener(null);
        this.view3 = null;
        this.view4.setOnClickListener(null);
        this.view4 = null;
        this.view5.setOnClickListener(null);
        this.view5 = null;
        this.view6.setOnClickListener(null);
        this.view6 = null;
        // target is nulled last because it is the flag that the guard at the top of unbind reads
        // on a repeat call.
        this.target = null;
    }
}
