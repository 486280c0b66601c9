/*
 * Drives a calendar screen: a month-paging calendar with a header for the selected day, a
 * press-and-hold popup of that day's yi/ji text, six category icons that filter the calendar, a
 * weather panel and a paged news list from one of two sources. onCreateView binds the views, then
 * initData wires the adapters and starts the weather, news and selected-date loads, and
 * bindListeners attaches the click and touch handlers. Weather is found either from a saved city
 * code or by IP geolocation matched against the bundled city.json asset. Results, day info, saved
 * months and network changes arrive as EventBus events, which are delivered only between onStart
 * and onStop. The main-thread handler, the page counters and the two news lists are shared state:
 * the loaders write them and EmptyAwareAdapter reads them.
 */
package com.mivinex.constellation.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.mivinex.constellation.R;
import com.mivinex.constellation.entity.DayInfo;
import com.mivinex.constellation.entity.NewsModel;
import com.mivinex.constellation.entity.TaobaoIpInfo;
import com.mivinex.constellation.entity.TtNewsModel;
import com.mivinex.constellation.entity.WeatherModel;
import com.mivinex.constellation.model.ConstellationData;
import com.mivinex.constellation.model.DayInfoHolder;
import com.mivinex.constellation.model.FlagHolder;
import com.mivinex.constellation.module.calendar.CalendarBean;
import com.mivinex.constellation.module.calendar.CalendarDataLoader;
import com.mivinex.constellation.module.calendar.CalendarDateView;
import com.mivinex.constellation.module.calendar.CalendarLayout;
import com.mivinex.constellation.module.calendar.CalendarAdapter;
import com.mivinex.constellation.module.calendar.CalendarUtils;
import com.mivinex.constellation.module.calendar.CalendarView;
import com.mivinex.constellation.ui.adapter.NewsAdapter;
import com.mivinex.constellation.ui.adapter.TtNewsAdapter;
import com.mivinex.constellation.ui.view.CitySelectedDialog;
import com.mivinex.constellation.util.ConstellationDataLoader;
import com.mivinex.constellation.util.ConstellationUtils;
import com.mivinex.constellation.util.EventStats;
import com.mivinex.constellation.util.ExecutorUtils;
import com.mivinex.constellation.util.FileUtils;
import com.mivinex.constellation.util.LogUtils;
import com.mivinex.constellation.util.NetworkUtils;
import com.mivinex.constellation.util.PreferenceUtils;
import com.mivinex.constellation.util.ToastUtils;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The context used throughout comes from MyBaseFragment. initData, bindListeners and onLazyLoad
 * override its hooks, and onCreateView calls the first two itself.
 */
public class CalendarFragment extends MyBaseFragment {
    Unbinder unbinder;
    /**
     * URL prefix that ends in "page=", so loadNews appends newsPage to it. It is set in initData,
     * and while it is null or empty loadNews returns without a request.
     */
    private String newsBaseUrl;
    /**
     * Prefix for the alternate news source, completed with ttNewsPage in loadTtNews; an empty
     * value disables that loader.
     */
    private String ttNewsBaseUrl;
    /**
     * A single wrapper is used for whichever news source initData picks, and both loaders call
     * notifyDataSetChanged on it after refilling their list.
     */
    private LoadMoreWrapper newsAdapter;
    /**
     * Created on the first location click and reused; onDestroy dismisses it and drops the
     * reference.
     */
    private Dialog citySelectDialog;
    /**
     * Built lazily by showYiJiPopup and reused for every later press.
     */
    private PopupWindow yiJiPopup;
    /**
     * Built on the first date-row click by initTimePicker and reused; its listeners write back
     * into the calendar pager.
     */
    private TimePickerView timePickerView;

    @BindView(R.id.calendarDateView)
    CalendarDateView mCalendarDateView;
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.iv_chuxing)
    ImageView mIvChuxing;
    @BindView(R.id.iv_dongtu)
    ImageView mIvDongtu;
    @BindView(R.id.iv_jiaqu)
    ImageView mIvJiaqu;
    @BindView(R.id.iv_kaiye)
    ImageView mIvKaiye;
    @BindView(R.id.iv_nacai)
    ImageView mIvNacai;
    @BindView(R.id.iv_refresh_weather)
    ImageView mIvRefreshWeather;
    @BindView(R.id.iv_ruzhai)
    ImageView mIvRuzhai;
    @BindView(R.id.iv_tem_quan)
    ImageView mIvTemQuan;
    @BindView(R.id.iv_today)
    ImageView mIvToday;
    @BindView(R.id.ll_date)
    LinearLayout mLlDate;
    @BindView(R.id.ll_location)
    LinearLayout mLlLocation;
    @BindView(R.id.ll_refresh_news)
    LinearLayout mLlRefreshNews;
    @BindView(R.id.ll_refresh_weather)
    LinearLayout mLlRefreshWeather;
    @BindView(R.id.ll_yj)
    LinearLayout mLlYj;
    @BindView(R.id.root_view)
    LinearLayout mRootView;
    @BindView(R.id.rv_news)
    RecyclerView mRvNews;
    @BindView(R.id.sv_content)
    NestedScrollView mSvContent;
    @BindView(R.id.tv_air)
    TextView mTvAir;
    @BindView(R.id.tv_china_day)
    TextView mTvChinaDay;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_day_of_month)
    TextView mTvDayOfMonth;
    @BindView(R.id.tv_ji)
    TextView mTvJi;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_temp)
    TextView mTvTemp;
    @BindView(R.id.tv_temp_range)
    TextView mTvTempRange;
    @BindView(R.id.tv_weather_type)
    TextView mTvWeatherType;
    @BindView(R.id.tv_week)
    TextView mTvWeek;
    @BindView(R.id.tv_wind)
    TextView mTvWind;
    @BindView(R.id.tv_yi)
    TextView mTvYi;

    /**
     * Date string of the day currently shown in the header, updated by refreshSelectedDate and
     * item clicks and only logged elsewhere.
     */
    private String          selectedDate;
    /**
     * Backing list of the NewsAdapter. It is cleared and refilled with each non-empty page, never
     * appended to.
     */
    private List<NewsModel.DataBean> newsList   = new ArrayList<>();
    private List<TtNewsModel> ttNewsList = new ArrayList<>();

    /**
     * Next page number to request for each source. It advances after every non-empty page and
     * falls back to 1 when a later page returns nothing, so the refresh button cycles through the
     * pages.
     */
    private int newsPage   = 1;
    private int ttNewsPage = 1;

    /**
     * Year, month and day of the moment this fragment instance was constructed, as split by
     * CalendarUtils.
     */
    public int[] currentDate = CalendarUtils.getYearMonthDay(new Date());

    /**
     * Static, so it is shared by every instance. 0 means no category; onViewClicked sets 1 to 6
     * for the individual icons, and initData resets it to 0.
     */
    public static int selectedYiCategory;

    /**
     * Shows the yi/ji popup above the yi/ji row. The view and window are created once, and each
     * call only rewrites the two texts and re-measures before showing.
     */
    private void showYiJiPopup(String yi, String ji) {
        if (yiJiPopup == null) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.pop_yj_detail, null);
            // A tap anywhere on the popup's content closes it.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (yiJiPopup != null) {
                        yiJiPopup.dismiss();
                    }
                }
            });
            // The last argument makes the window focusable. The empty ColorDrawable gives it a
            // transparent background.
            yiJiPopup = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            yiJiPopup.setBackgroundDrawable(new ColorDrawable());
        }

        View contentView = yiJiPopup.getContentView();

        TextView tvYi = contentView.findViewById(R.id.tv_yi);
        TextView tvJi = contentView.findViewById(R.id.tv_ji);
        tvYi.setText(yi);
        tvJi.setText(ji);

        // Passing 0 for both specs measures unconstrained (MeasureSpec UNSPECIFIED), which yields
        // the content's natural height before the window is laid out.
        contentView.measure(0, 0);
        int measuredHeight = contentView.getMeasuredHeight();

        // showAsDropDown places the top at the anchor's bottom plus the offset. With a content
        // height of 300 and an anchor height of 100 the offset is -380, so the popup sits above
        // the row and its bottom overlaps the row's top by 20 px.
        yiJiPopup.showAsDropDown(mLlYj, 0, -(measuredHeight + mLlYj.getHeight()) + 20);
    }

    /**
     * Main-thread queue for posted Runnables and the delayed month reloads tagged 3917. A Message
     * with a callback runs that callback, so handleMessage is never reached for those messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

    /**
     * Re-reads the selected bean from the visible month page, fills the header with it, and
     * schedules a reload of that month's calendar data. Initial setup, the date picker, the today
     * button and network recovery all call it.
     */
    private void refreshSelectedDate() {
        // Cancels any month reload still waiting from an earlier call, so rapid successive
        // selections don't pile up reloads.
        handler.removeMessages(3917);
        handler.post(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                try {
                    final int currentItem = mCalendarDateView.getCurrentItem();
                    // calendarViews is indexed by pager position, so this is the page currently on
                    // screen. A missing index throws, and the catch below absorbs it.
                    final CalendarView calendarView = mCalendarDateView.calendarViews.get(currentItem);
                    Object[] select = calendarView.getSelect();
                    if (select != null) {
                        // getSelect returns an array whose element 2 is the selected CalendarBean;
                        // a null array or bean leaves the header unchanged.
                        final CalendarBean bean = (CalendarBean) select[2];
                        if (bean != null) {

                            //刷新顶部黄历信息
                            selectedDate = String.valueOf(bean.dateString);
                            mTvDate.setText(bean.getDateText());
                            mTvDayOfMonth.setText(bean.day + "");
                            mTvChinaDay.setText(bean.chinaMonth + bean.chinaDay);
                            mTvWeek.setText(bean.getWeekText());

                            //刷新当前月日历黄历
                            ExecutorUtils.getSingleExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    Date date = ConstellationUtils.parseDate(bean.dateString, "yyyy-MM-dd");
                                    try {
                                        Calendar calendar = Calendar.getInstance();
                                        calendar.setTime(date);
                                        final int year = calendar.get(Calendar.YEAR);
                                        // Calendar.MONTH is zero-based, so June gives 5.
                                        final int month = calendar.get(Calendar.MONTH);

                                        // The loop spans eleven offsets around the month, but only
                                        // the pass where i equals month does any work. That pass
                                        // also requires the bean's monthFlag to be 0.
                                        for (int i = month - 5; i < month + 6; i++) {
                                            if (i == month && bean.monthFlag == 0) {
                                                // The cache key has the form yyyyMM, for example
                                                // "202406"; it is removed so that this month's list
                                                // is dropped before the reload.
                                                String keyCacheMonth = ConstellationUtils.formatDate(date, "yyyyMM");
                                                if (CalendarDataLoader.monthCache.containsKey(keyCacheMonth)) {
                                                    CalendarDataLoader.monthCache.remove(keyCacheMonth);
                                                }
                                                // The Runnable becomes the message's callback, and
                                                // the what value lets removeMessages(3917) cancel
                                                // it.
                                                Message message = Message.obtain(handler, new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // loadMonth takes a one-based month, hence month +
                                                        // 1: June is 5 here and is passed as 6. An empty or
                                                        // null result leaves the page as it was.
                                                        List<CalendarBean> calendarBeans = CalendarDataLoader.loadMonth(year, month + 1);
                                                        if (calendarBeans != null && !calendarBeans.isEmpty()) {
                                                            calendarView.setCalendarBeanList(calendarBeans);
                                                            calendarView.updateCalendar(calendarView.calendarBeans);
                                                        }
                                                    }
                                                });
                                                message.what = 3917;
                                                // The 800 ms delay leaves a window in which the next
                                                // call's removeMessages(3917) cancels this reload,
                                                // once the reload is queued.
                                                handler.sendMessageDelayed(message, 800);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the year/month picker. Confirming a date jumps the pager to that month and refreshes
     * the header; cancelling or tapping outside just closes it.
     */
    private void initTimePicker() {
        //时间选择器
        Calendar selectCalendar = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based: 0 is January and 11 is December, so the range runs from
        // 1 January 1901 to 30 December 2049.
        startDate.set(1901, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2049, 11, 30);

        //时间选择器 ，自定义布局
        timePickerView = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, int index, View v) {
                if (mCalendarDateView != null) {
                    LogUtils.d("onTimeSelect", "date: " + ConstellationUtils.formatDate(date, "yyyy-MM-dd"));

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    int selYear = calendar.get(Calendar.YEAR);
                    int selMonth = calendar.get(Calendar.MONTH);

                    calendar.setTime(new Date());
                    int nowYear = calendar.get(Calendar.YEAR);
                    int nowMonth = calendar.get(Calendar.MONTH);

                    // 当前月的位置加上选择的日期与当前日期相差的月数
                    int position = 12 * (nowYear - 1901) + nowMonth + (selYear - nowYear) * 12 + selMonth - nowMonth;
                    boolean smoothScroll = false;
                    mCalendarDateView.setCurrentItem(position, smoothScroll);
                    // The adapter is notified after the jump, and the header is then re-read from
                    // the newly current page.
                    mCalendarDateView.getAdapter().notifyDataSetChanged();
                    refreshSelectedDate();
                }
            }
        }).setDate(selectCalendar)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.my_pickerview_custom_calender, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View view) {
                        TextView tvFinish = view.findViewById(R.id.tv_finish);
                        TextView tvCancel = view.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData passes the wheels' current date to the onTimeSelect
                                // listener above, and then the picker closes.
                                timePickerView.returnData();
                                timePickerView.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                timePickerView.dismiss();
                            }
                        });
                    }
                })
                .setLineSpacingMultiplier(1.6f)
                .setType(new boolean[]{true, true, false, false, false, false, false})
                .setDividerType(WheelView.DividerType.FILL)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.textColor_cecece))
                .isCyclic(false)
                .setOutSideCancelable(true)
                .build();
    }

    /**
     * Fetches one page from the alternate source into ttNewsList. Like loadNews, it does nothing
     * without a base URL and shows a toast with no request when the network is down.
     */
    private void loadTtNews() {
        if (TextUtils.isEmpty(ttNewsBaseUrl)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(context, "请检查网络是否连接！");
            return;
        }

        final String newsUrl = ttNewsBaseUrl + ttNewsPage;
        ConstellationDataLoader.loadTtNewsData(context, newsUrl, new ConstellationDataLoader.TtNewsCallback() {
            @Override
            public void onTtNews(List<TtNewsModel> ns) {
                // An empty page after the first restarts from page 1 once. If page 1 itself is
                // empty, nothing is retried, which prevents an endless loop: for example, page 4
                // comes back empty, the counter is reset to 1, and page 1 is fetched.
                if (ns == null || ns.isEmpty()) {
                    if (ttNewsPage != 1) {
                        ttNewsPage = 1;
                        loadTtNews();
                    }
                } else {
                    // The counter advances before the list is replaced, so the next refresh asks
                    // for the following page.
                    ttNewsPage++;
                    ttNewsList.clear();
                    ttNewsList.addAll(ns);
                    newsAdapter.notifyDataSetChanged();
                }
            }
        }, null);
    }

    /**
     * Same paging as loadTtNews, but for newsList. It also passes an empty-result callback that
     * shows a network warning, where loadTtNews passes null.
     */
    private void loadNews() {
        if (TextUtils.isEmpty(newsBaseUrl)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(context, "请检查网络是否连接！");
            return;
        }

        final String newsUrl = newsBaseUrl + newsPage;
        ConstellationDataLoader.loadNewsData(context, newsUrl, new ConstellationDataLoader.NewsCallback() {
            @Override
            public void onNews(List<NewsModel.DataBean> ns) {
                if (ns == null || ns.isEmpty()) {
                    if (newsPage != 1) {
                        newsPage = 1;
                        loadNews();
                    }
                } else {
                    newsPage++;
                    newsList.clear();
                    newsList.addAll(ns);
                    newsAdapter.notifyDataSetChanged();
                }
            }
        }, new ConstellationDataLoader.EmptyCallback() {
            @Override
            public void onEmpty() {
                ToastUtils.showWarning(context, "请检查网络设置！");
            }
        });
    }

    /**
     * Puts all six category icons back to their unselected images; onViewClicked calls it before
     * highlighting the newly chosen icon.
     */
    private void resetYiCategoryIcons() {
        mIvJiaqu.setImageResource(R.drawable.ic_jiaqu_unselected);
        mIvKaiye.setImageResource(R.drawable.ic_kaiye_unselected);
        mIvChuxing.setImageResource(R.drawable.ic_chuxing_unselected);
        mIvDongtu.setImageResource(R.drawable.ic_dongtu_unselected);
        mIvRuzhai.setImageResource(R.drawable.ic_ruzhai_unselected);
        mIvNacai.setImageResource(R.drawable.ic_nacai_unselected);
    }

    /**
     * Picks the weather path. A saved city code with its flag set goes straight to refreshWeather;
     * otherwise, without a network, the refresh hint is shown; otherwise the city is resolved by
     * IP. The WeatherModel handled by onWeatherModelEvent fills the panel.
     */
    private void loadWeather() {
        boolean isSelectCityCode = PreferenceUtils.getBoolean(context, "is_selected_city_code", false);
        String cityCode = PreferenceUtils.getString(context, "selected_city_code", "");
        LogUtils.d("weather", "isSelectCityCode: " + isSelectCityCode);
        if (isSelectCityCode && !TextUtils.isEmpty(cityCode)) {
            ConstellationDataLoader.refreshWeather();
        } else if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(context, "请检查网络是否连接！");
            showRefreshWeatherHint();
        } else {
            requestIpLocation();
        }
    }

    /**
     * Resolves the province and city from the device's public IP, maps them to a city code from
     * city.json, saves the code and triggers a weather refresh. If the request fails, the fallback
     * endpoint is tried, and a bad response shows the set-location prompt.
     */
    private void requestIpLocation() {
        final String locationUrl = "http://ip.taobao.com/service/getIpInfo.php?ip=myip";
        // Tagging the request with this fragment lets onDestroyView cancel it.
        OkHttpUtils.get()
                .url(locationUrl)
                .addHeader("User-Agent", "Mozilla/4.0 (compatible; MSIE 7.0; Windows 7)")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showDebug(context, "getLocationError1");
                        // Only a transport error moves on to the second endpoint. An empty or
                        // invalid body goes straight to the prompt.
                        requestIpLocationFallback();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (TextUtils.isEmpty(response)) {
                            showSetLocationPrompt();
                            return;
                        }
                        try {
                            TaobaoIpInfo taobaoIpInfo = JSON.parseObject(response, TaobaoIpInfo.class);
                            if (taobaoIpInfo == null) {
                                showSetLocationPrompt();
                                return;
                            }

                            // A nonzero code, missing data, or an empty region or city all end in
                            // the prompt.
                            if (taobaoIpInfo.getCode() != 0) {
                                showSetLocationPrompt();
                                return;
                            }

                            TaobaoIpInfo.DataBean dataBean = taobaoIpInfo.getData();
                            if (dataBean == null) {
                                showSetLocationPrompt();
                                return;
                            }

                            final String region = dataBean.getRegion();
                            final String city = dataBean.getCity();

                            if (TextUtils.isEmpty(region) || TextUtils.isEmpty(city)) {
                                showSetLocationPrompt();
                                return;
                            }

                            // The province and city suffix characters are stripped so the names
                            // match the keys and names in city.json, for example "广东省" becomes
                            // "广东" and "广州市" becomes "广州". The province is saved even if no city
                            // code is found later.
                            final String province = region.replace("省", "").replace("市", "");
                            PreferenceUtils.putString(context, "selected_region", province);
                            final String cityName = city.replace("市", "");

                            // Reading and parsing the asset happen off the main thread. If no
                            // entry matches, nothing further happens and no prompt is shown.
                            ExecutorUtils.getExecutor().runTask(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String jsonString = FileUtils.readAssetFile(context, "city.json");
                                        JSONObject jsonObject = JSON.parseObject(jsonString);
                                        if (jsonObject == null) {
                                            return;
                                        }
                                        // city.json is an object keyed by province, whose arrays
                                        // hold objects with name and code fields.
                                        JSONArray jsonArray = jsonObject.getJSONArray(province);
                                        if (jsonArray == null) {
                                            return;
                                        }
                                        // The loop does not stop at the first match, so every
                                        // entry with the same name and a non-empty code is saved
                                        // in turn and triggers its own refresh.
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            JSONObject cityJson = jsonArray.getJSONObject(i);
                                            String name = cityJson.getString("name");
                                            if (TextUtils.equals(name, cityName)) {
                                                String code = cityJson.getString("code");
                                                if (!TextUtils.isEmpty(code)) {
                                                    PreferenceUtils.putString(context, "selected_city_code", code);
                                                    ConstellationDataLoader.refreshWeather();
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            showSetLocationPrompt();
                        }
                    }
                });
    }

    /**
     * Same parsing and city lookup as requestIpLocation, against the second endpoint. Here an
     * error ends the chain instead of trying anything else.
     */
    private void requestIpLocationFallback() {
        final String locationUrl = "http://ip.taobao.com/service/getIpInfo2.php?ip=myip";
        OkHttpUtils.get()
                .url(locationUrl)
                .addHeader("User-Agent", "Mozilla/4.0 (compatible; MSIE 7.0; Windows 7)")
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showDebug(context, "getLocationError2");
                        // Stops the spinning refresh icon started by the refresh click, since no
                        // WeatherModel event will arrive to stop it.
                        mIvRefreshWeather.clearAnimation();
                        showSetLocationPrompt();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (TextUtils.isEmpty(response)) {
                            showSetLocationPrompt();
                            return;
                        }
                        try {
                            TaobaoIpInfo taobaoIpInfo = JSON.parseObject(response, TaobaoIpInfo.class);
                            if (taobaoIpInfo == null) {
                                showSetLocationPrompt();
                                return;
                            }

                            if (taobaoIpInfo.getCode() != 0) {
                                showSetLocationPrompt();
                                return;
                            }

                            TaobaoIpInfo.DataBean dataBean = taobaoIpInfo.getData();
                            if (dataBean == null) {
                                showSetLocationPrompt();
                                return;
                            }

                            final String region = dataBean.getRegion();
                            final String city = dataBean.getCity();

                            if (TextUtils.isEmpty(region) || TextUtils.isEmpty(city)) {
                                showSetLocationPrompt();
                                return;
                            }

                            final String province = region.replace("省", "").replace("市", "");
                            PreferenceUtils.putString(context, "selected_region", province);
                            final String cityName = city.replace("市", "");

                            ExecutorUtils.getExecutor().runTask(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String jsonString = FileUtils.readAssetFile(context, "city.json");
                                        JSONObject jsonObject = JSON.parseObject(jsonString);
                                        if (jsonObject == null) {
                                            return;
                                        }
                                        JSONArray jsonArray = jsonObject.getJSONArray(province);
                                        if (jsonArray == null) {
                                            return;
                                        }
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            JSONObject cityJson = jsonArray.getJSONObject(i);
                                            String name = cityJson.getString("name");
                                            if (TextUtils.equals(name, cityName)) {
                                                String code = cityJson.getString("code");
                                                if (!TextUtils.isEmpty(code)) {
                                                    PreferenceUtils.putString(context, "selected_city_code", code);
                                                    ConstellationDataLoader.refreshWeather();
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            showSetLocationPrompt();
                        }
                    }
                });
    }

    /**
     * Failure display: the weather values are hidden and the location row reads "设置地区" so a tap
     * opens the city dialog. INVISIBLE keeps the panel's layout space, while GONE removes the
     * refresh row.
     */
    private void showSetLocationPrompt() {
        mIvTemQuan.setVisibility(View.INVISIBLE);
        mTvTemp.setVisibility(View.INVISIBLE);
        mTvWeatherType.setVisibility(View.INVISIBLE);
        mTvTempRange.setVisibility(View.INVISIBLE);
        mTvWind.setVisibility(View.INVISIBLE);
        mTvAir.setVisibility(View.INVISIBLE);
        mLlLocation.setVisibility(View.VISIBLE);
        mTvLocation.setText("设置地区");
        mLlRefreshWeather.setVisibility(View.GONE);
    }

    /**
     * Retry display: the weather values are hidden and only the refresh row is shown. The location
     * row is GONE so the retry action is the only one offered.
     */
    private void showRefreshWeatherHint() {
        mIvTemQuan.setVisibility(View.INVISIBLE);
        mTvTemp.setVisibility(View.INVISIBLE);
        mTvWeatherType.setVisibility(View.INVISIBLE);
        mTvTempRange.setVisibility(View.INVISIBLE);
        mTvWind.setVisibility(View.INVISIBLE);
        mTvAir.setVisibility(View.INVISIBLE);
        mLlLocation.setVisibility(View.GONE);
        mLlRefreshWeather.setVisibility(View.VISIBLE);
    }

    /**
     * Success display: the exact inverse of showRefreshWeatherHint, with every value and the
     * location row visible and the refresh row gone.
     */
    private void showWeatherViews() {
        mIvTemQuan.setVisibility(View.VISIBLE);
        mTvTemp.setVisibility(View.VISIBLE);
        mTvWeatherType.setVisibility(View.VISIBLE);
        mTvTempRange.setVisibility(View.VISIBLE);
        mTvWind.setVisibility(View.VISIBLE);
        mTvAir.setVisibility(View.VISIBLE);
        mLlLocation.setVisibility(View.VISIBLE);
        mLlRefreshWeather.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    void initData() {
        // Every new view starts with no category selected, matching the unselected icons in the
        // freshly inflated layout.
        selectedYiCategory = 0;

        // The two news URLs differ only in channelId, and the choice follows the splash-ad
        // setting.
        if (ConstellationDataLoader.isSplashAdEnabled()) {
            newsBaseUrl = "http://news.example/webapi/external/lists?from=zengqiangqi&channelId=131&num=8&page=";
        } else {
            newsBaseUrl = "http://news.example/webapi/external/lists?from=zengqiangqi&channelId=170&num=8&page=";
        }

        ttNewsBaseUrl = "https://www.ttdailynews.com/api/list.htm?cid=YOUR_CID&category=11&page=";

        // Posting defers the weather load to a later main-loop turn, after onCreateView has
        // returned and bindListeners has attached the handlers.
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadWeather();
            }
        });

        // Each day cell is inflated from item_calendar only when no recycled view is offered;
        // filling the cell is left to the calendar classes.
        mCalendarDateView.setAdapter(new CalendarAdapter() {
            @SuppressLint("SetTextI18n")
            @Override
            public View createView(View convertView, ViewGroup parentView, CalendarBean bean) {
                if (convertView == null) {
                    LayoutInflater layoutInflater = LayoutInflater.from(parentView.getContext());
                    convertView = layoutInflater.inflate(R.layout.item_calendar, null);
                }

                return convertView;
            }
        });
        // A tap on a day updates the header on the next main-loop turn. Unlike
        // refreshSelectedDate, it doesn't reload the month.
        mCalendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemClick(View v, final int position, final CalendarBean bean) {
                LogUtils.d("onTimeSelect", "date: " + bean.dateString);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        selectedDate = String.valueOf(bean.dateString);
                        mTvDate.setText(bean.getDateText());
                        mTvDayOfMonth.setText(bean.day + "");
                        mTvChinaDay.setText(bean.chinaMonth + bean.chinaDay);
                        mTvWeek.setText(bean.getWeekText());

                        mTvDate.setText(bean.getDateText());
                        mTvDayOfMonth.setText(bean.day + "");
                        mTvChinaDay.setText(bean.chinaMonth + bean.chinaDay);
                        mTvWeek.setText(bean.getWeekText());
                    }
                });
            }
        });

        // Fills the header from the pager's initial page as soon as the adapter is in place.
        refreshSelectedDate();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        mRvNews.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off so the list scrolls with the enclosing NestedScrollView
        // instead of on its own.
        mRvNews.setNestedScrollingEnabled(false);

        // The source is fixed here, but later refreshes and EmptyAwareAdapter query isTtNewsSource
        // again, so they only agree with this choice while that value stays the same.
        if (ConstellationDataLoader.isTtNewsSource()) {
            TtNewsAdapter adapter = new TtNewsAdapter(context, ttNewsList, null);
            newsAdapter = new EmptyAwareAdapter(adapter);
            newsAdapter.setLoadMoreView(R.layout.load_more);
            mRvNews.setAdapter(newsAdapter);

            loadTtNews();
        } else {
            NewsAdapter adapter = new NewsAdapter(context, newsList, null);
            newsAdapter = new EmptyAwareAdapter(adapter);
            newsAdapter.setLoadMoreView(R.layout.load_more);
            mRvNews.setAdapter(newsAdapter);

            loadNews();
        }
    }

    /**
     * Attaches the date, today, location, weather-refresh, yi/ji press and news-refresh handlers;
     * onCreateView calls it after initData.
     */
    @Override
    void bindListeners() {

        mLlDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calendar collapses first, so the picker opens over the collapsed layout.
                mCalendarLayout.collapse();

                if (timePickerView == null) {
                    initTimePicker();
                }

                if (timePickerView != null) {
                    try {
                        // Presets the picker to the currently selected day. Any failure in that
                        // lookup is swallowed, and the picker still opens at its previous date.
                        final CalendarView calendarView = mCalendarDateView.calendarViews.get(mCalendarDateView.getCurrentItem());
                        Object[] select = calendarView.getSelect();
                        if (select != null) {
                            final CalendarBean bean = (CalendarBean) select[2];
                            if (bean != null) {
                                final String selectDate = bean.dateString;
                                if (!TextUtils.isEmpty(selectDate)) {
                                    Date date = ConstellationUtils.parseDate(selectDate, "yyyy-MM-dd");
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(date);
                                    timePickerView.setDate(calendar);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    timePickerView.show();
                }
            }
        });

        // Jumps back to the current month when the selection lies in another month. If the
        // selected day is already in the current month, the tap does nothing beyond collapsing.
        mIvToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCalendarLayout.collapse();

                try {
                    final CalendarView calendarView = mCalendarDateView.calendarViews.get(mCalendarDateView.getCurrentItem());
                    Object[] select = calendarView.getSelect();
                    if (select != null) {
                        final CalendarBean bean = (CalendarBean) select[2];
                        if (bean != null) {
                            final String selectDate = bean.dateString;

                            // dateString is "yyyy-MM-dd", so the first seven characters give the
                            // month, for example "2024-06-15" becomes "2024-06". A string shorter
                            // than seven characters throws, and the catch absorbs it.
                            String selectYearAndMonth = selectDate.substring(0, 7);
                            String currentYearAndMonth = ConstellationUtils.formatNow("yyyy-MM");
                            boolean monthEquals = TextUtils.equals(selectYearAndMonth, currentYearAndMonth);
                            if (!monthEquals) {
                                Calendar calendar = Calendar.getInstance();
                                int nowYear = calendar.get(Calendar.YEAR);
                                int nowMonth = calendar.get(Calendar.MONTH);

                                // 当前月在日历中的位置
                                int position = 12 * (nowYear - 1901) + nowMonth;
                                boolean smoothScroll = false;
                                mCalendarDateView.setCurrentItem(position, smoothScroll);
                                mCalendarDateView.getAdapter().notifyDataSetChanged();
                                refreshSelectedDate();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        mLlLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (citySelectDialog == null) {
                    citySelectDialog = new CitySelectedDialog(context, R.style.MyDialog);
                }
                citySelectDialog.show();
            }
        });

        mLlRefreshWeather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rotation is restarted on each tap; onWeatherModelEvent or the fallback error
                // handler clears it.
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_refresh_weather);
                mIvRefreshWeather.clearAnimation();
                mIvRefreshWeather.startAnimation(animation);
                loadWeather();
            }
        });

        // The popup is a press-and-hold preview: it opens on finger down and closes on finger up.
        // Returning true claims the gesture so the up event reaches this listener.
        mLlYj.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        String yi = "";
                        if (mTvYi.getText() != null) {
                            yi = mTvYi.getText().toString();
                        }

                        String ji = "";
                        if (mTvJi.getText() != null) {
                            ji = mTvJi.getText().toString();
                        }

                        // The popup opens only when at least one of the two texts is non-empty.
                        if (!TextUtils.isEmpty(yi) || !TextUtils.isEmpty(ji)) {
                            showYiJiPopup(yi, ji);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (yiJiPopup != null) {
                            yiJiPopup.dismiss();
                        }
                        break;
                }
                return true;
            }
        });

        // Each tap fetches the next page of the active source, replacing the list; after the last
        // page the counter wraps back to page 1.
        mLlRefreshNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConstellationDataLoader.isTtNewsSource()) {
                    loadTtNews();
                } else {
                    loadNews();
                }
            }
        });
    }

    /**
     * All loading happens eagerly from onCreateView, so this hook has nothing to do.
     */
    @Override
    protected void onLazyLoad() {
    }

    /**
     * Order matters: ButterKnife.bind must run before initData and bindListeners, because both
     * dereference the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);

        unbinder = ButterKnife.bind(this, view);
        initData();
        bindListeners();

        return view;
    }

    /**
     * Reloads one month page of the calendar when a saved-month event arrives; the view check
     * guards against an event after the views are unbound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDayInfoSavedEvent(ConstellationData savedMonth) {
        LogUtils.d("dayInfo", "========================================onDayInfoSavedEvent==========================================：" + savedMonth.getHoroscope() + "   " + selectedDate);
        if (mCalendarDateView != null) {
            // Both fields are parsed as integers, so a non-numeric value throws
            // NumberFormatException out of this handler.
            mCalendarDateView.reloadMonth(Integer.parseInt(savedMonth.getSign()), Integer.parseInt(savedMonth.getDateText()));
        }
    }

    /**
     * Dropping every callback and message also cancels pending 3917 month reloads and posted
     * header updates.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        // The dialog is dismissed and dropped only if it is showing; a hidden dialog keeps its
        // reference.
        if (citySelectDialog != null && citySelectDialog.isShowing()) {
            citySelectDialog.dismiss();
            citySelectDialog = null;
        }
    }

    /**
     * View-level teardown. The handler's queue is cleared separately in onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The location requests are tagged with this fragment; their callbacks touch the views.
        OkHttpUtils.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    /**
     * On a network change to enabled, news, weather and the selected date are reloaded in one
     * step; a disabled event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetStateChangeEvent(FlagHolder event) {
        if (event.isEnabled()) {
            //刷新资讯信息
            if (ConstellationDataLoader.isTtNewsSource()) {
                loadTtNews();
            } else {
                loadNews();
            }

            //刷新天气信息
            loadWeather();

            //刷新选中的日期信息
            refreshSelectedDate();
        }
    }

    /**
     * Fills the yi and ji texts for the selected day. A null DayInfo leaves the previous texts,
     * while an empty field clears its own text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedDayYjEvent(DayInfoHolder dayInfoHolder) {
        DayInfo dayInfo = dayInfoHolder.getDayInfo();
        if (dayInfo != null) {
            String yi = dayInfo.getYi();
            String ji = dayInfo.getJi();

            if (!TextUtils.isEmpty(yi)) {
                // Dots become two spaces and the ends are trimmed, so "A.B.C." turns into "A  B
                // C".
                yi = yi.replace(".", "  ").trim();
                mTvYi.setText(yi);
            } else {
                mTvYi.setText("");
            }

            if (!TextUtils.isEmpty(ji)) {
                ji = ji.replace(".", "  ").trim();
                mTvJi.setText(ji);
            } else {
                mTvJi.setText("");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to onStart/onStop, so weather, day-info and network events that
        // arrive while the fragment is stopped are not delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Toggles the yi category filter. Choosing a different icon highlights it alone, passes its
     * code to the calendar and records a "yjClick" stat; choosing the active icon again resets
     * everything to 0 without a stat.
     */
    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_chuxing:
                // The codes are fixed per icon: iv_jiaqu 1, iv_kaiye 2, iv_chuxing 3, iv_dongtu 4,
                // iv_ruzhai 5 and iv_nacai 6.
                if (selectedYiCategory != 3) {
                    selectedYiCategory = 3;
                    resetYiCategoryIcons();
                    mIvChuxing.setImageResource(R.drawable.ic_chuxing_selected);
                    mCalendarDateView.setYiCategory(3);
                    EventStats.onEvent(context, "yjClick", "出行");
                } else {
                    selectedYiCategory = 0;
                    mIvChuxing.setImageResource(R.drawable.ic_chuxing_unselected);
                    mCalendarDateView.setYiCategory(0);
                }
                break;
            case R.id.iv_dongtu:
                if (selectedYiCategory != 4) {
                    selectedYiCategory = 4;
                    resetYiCategoryIcons();
                    mIvDongtu.setImageResource(R.drawable.ic_dongtu_selected);
                    mCalendarDateView.setYiCategory(4);
                    EventStats.onEvent(context, "yjClick", "动土");
                } else {
                    selectedYiCategory = 0;
                    mIvDongtu.setImageResource(R.drawable.ic_dongtu_unselected);
                    mCalendarDateView.setYiCategory(0);
                }
                break;
            case R.id.iv_jiaqu:
                if (selectedYiCategory != 1) {
                    selectedYiCategory = 1;
                    resetYiCategoryIcons();
                    mIvJiaqu.setImageResource(R.drawable.ic_jiaqu_selected);
                    mCalendarDateView.setYiCategory(1);
                    EventStats.onEvent(context, "yjClick", "嫁娶");
                } else {
                    selectedYiCategory = 0;
                    mIvJiaqu.setImageResource(R.drawable.ic_jiaqu_unselected);
                    mCalendarDateView.setYiCategory(0);
                }
                break;
            case R.id.iv_kaiye:
                if (selectedYiCategory != 2) {
                    selectedYiCategory = 2;
                    resetYiCategoryIcons();
                    mIvKaiye.setImageResource(R.drawable.ic_kaiye_selected);
                    mCalendarDateView.setYiCategory(2);
                    EventStats.onEvent(context, "yjClick", "开业");
                } else {
                    selectedYiCategory = 0;
                    mIvKaiye.setImageResource(R.drawable.ic_kaiye_unselected);
                    mCalendarDateView.setYiCategory(0);
                }
                break;
            case R.id.iv_nacai:
                if (selectedYiCategory != 6) {
                    selectedYiCategory = 6;
                    resetYiCategoryIcons();
                    mIvNacai.setImageResource(R.drawable.ic_nacai_selected);
                    mCalendarDateView.setYiCategory(6);
                    EventStats.onEvent(context, "yjClick", "纳财");
                } else {
                    selectedYiCategory = 0;
                    mIvNacai.setImageResource(R.drawable.ic_nacai_unselected);
                    mCalendarDateView.setYiCategory(0);
                }
                break;
            case R.id.iv_ruzhai:
                if (selectedYiCategory != 5) {
                    selectedYiCategory = 5;
                    resetYiCategoryIcons();
                    mIvRuzhai.setImageResource(R.drawable.ic_ruzhai_selected);
                    mCalendarDateView.setYiCategory(5);
                    EventStats.onEvent(context, "yjClick", "入宅");
                } else {
                    selectedYiCategory = 0;
                    mIvRuzhai.setImageResource(R.drawable.ic_ruzhai_unselected);
                    mCalendarDateView.setYiCategory(0);
                }
                break;
        }
    }

    /**
     * Renders a weather result. A result code of 1 fills the panel and may update constellation
     * info; any other code shows a toast and the retry row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onWeatherModelEvent(WeatherModel weatherModel) {
        // Clearing first stops the refresh spinner whatever the outcome.
        mIvRefreshWeather.clearAnimation();
        int resultCode = weatherModel.getResultCode();
        if (resultCode == 1) {
            String aqi = weatherModel.getAqi();
            String city = weatherModel.getCity();
            String highestTem = weatherModel.getHighestTem();
            String lowestTem = weatherModel.getLowestTem();
            String weatherType = weatherModel.getWeatherType();
            String fengxiang = weatherModel.getFengxiang();
            String wendu = weatherModel.getWendu();

            showWeatherViews();
            mTvLocation.setText(city);
            // The degree sign is stripped because the layout shows the current temperature as a
            // bare number.
            mTvTemp.setText(wendu.replace("℃", ""));
            mTvWeatherType.setText(weatherType);
            // For example, a low of "18" and a high of "26" display as "18/26℃".
            mTvTempRange.setText(lowestTem + "/" + highestTem + "℃");
            mTvWind.setText(fengxiang);

            try {
                if (!TextUtils.isEmpty(aqi)) {
                    int aqiVal = Integer.parseInt(aqi);
                    // The bands are 0–50, 51–100, and above 100, each shown with its label after
                    // the number, so an AQI of 75 displays as "75 良". A non-numeric AQI throws and
                    // clears the text.
                    if (aqiVal <= 50) {
                        mTvAir.setText(aqi + " 优");
                    } else if (aqiVal <= 100) {
                        mTvAir.setText(aqi + " 良");
                    } else {
                        mTvAir.setText(aqi + " 差");
                    }
                } else {
                    mTvAir.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
                mTvAir.setText("");
            }

            // The preference defaults to true, so constellation info is updated after each
            // successful weather load unless the preference has been turned off.
            boolean isPop = PreferenceUtils.getBoolean(context, "sp_key_is_pop_fortune_notification", true);
            if (isPop) {
                ConstellationDataLoader.updateConstellationInfo(context);
            }
        } else {
            // The toast separates a missing connection from a failed fetch; both cases end with
            // the retry row.
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastUtils.show(context, "请检查网络是否连接！");
            } else {
                ToastUtils.show(context, "获取天气信息失败！");
            }
            showRefreshWeatherHint();
        }
    }

    /**
     * Keeps the list at zero rows until the active source has data, so the load-more row never
     * appears by itself.
     */
    private class EmptyAwareAdapter extends LoadMoreWrapper {
        public EmptyAwareAdapter(RecyclerView.Adapter adapter) {
            super(adapter);
        }

        @Override
        public int getItemCount() {
            // The source is checked again on every count, so the list read here follows
            // isTtNewsSource as it stands at that moment.
            boolean ttNewsSource = ConstellationDataLoader.isTtNewsSource();
            boolean hasContent;
            if (ttNewsSource) {
                hasContent = ttNewsList != null && ttNewsList.size() != 0;
            } else {
                hasContent = newsList != null && newsList.size() != 0;
            }
            // When there is data, the wrapper's own count is used, which adds its load-more row to
            // the inner items.
            return hasContent ? super.getItemCount() : 0;
        }
    }
}
