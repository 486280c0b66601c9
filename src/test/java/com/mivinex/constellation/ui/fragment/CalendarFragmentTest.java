package com.mivinex.constellation.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.bigkoo.pickerview.lib.WheelView;
import com.mivinex.constellation.Await;
import com.mivinex.constellation.R;
import com.mivinex.constellation.app.MyApplication;
import com.mivinex.constellation.entity.MonthInfo_;
import com.mivinex.constellation.model.FlagHolder;
import com.mivinex.constellation.module.calendar.CalendarBean;
import com.mivinex.constellation.module.calendar.CalendarDataLoader;
import com.mivinex.constellation.module.calendar.CalendarDateView;
import com.mivinex.constellation.module.calendar.CalendarView;
import com.mivinex.constellation.server.ServerStandIn;
import com.mivinex.constellation.ui.activity.WebWithTopActivity;
import com.mivinex.constellation.ui.widget.NumberPickerView;
import com.mivinex.constellation.util.BoxHelper;
import com.mivinex.constellation.util.ConstellationDataLoader;
import com.mivinex.constellation.util.PreferenceUtils;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

/** The calendar tab, hosted in a plain FragmentActivity until MainActivity is built. */
@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {

    private static final String TT_NEWS = "https://www.ttdailynews.com/api/list.htm?cid=YOUR_CID&category=11&page=";

    private final Context app = MyApplication.getInstance();
    private final List<ActivityController<FragmentActivity>> screens = new ArrayList<>();
    private final LocalDate today = LocalDate.now();
    private ServerStandIn server;

    @Before
    public void setUp() {
        server = ServerStandIn.start();
        BoxHelper.getMonthInfoBox().removeAll();
        BoxHelper.getDayInfoBox().removeAll();
        BoxHelper.getHttpResultCacheBox().removeAll();
        CalendarDataLoader.monthCache.clear();
        ConstellationDataLoader.saveMonthDayInfo(String.format("%d%02d", today.getYear(), today.getMonthValue()));
        Await.until(() -> BoxHelper.getMonthInfoBox().query().build().find().size() == 1);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<FragmentActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void monthOpensOnTodayAndATappedDayFillsTheHeaderAndTheYiJiRowWhichShowsWhileHeld() {
        FragmentActivity activity = open();
        CalendarDateView grid = (CalendarDateView) activity.findViewById(R.id.calendarDateView);
        assertEquals(position(today), grid.getCurrentItem());
        settle(() -> text(activity, R.id.tv_yi).equals(yi(today)));
        assertEquals(String.valueOf(today.getDayOfMonth()), text(activity, R.id.tv_day_of_month));

        // A plain day (no festival or solar term) shows its lunar day in the cell.
        LocalDate day = today.withDayOfMonth(1);
        while (day.equals(today) || !lunar(day).getJieQi().isEmpty() || !lunar(day).getFestivals().isEmpty()
                || !Solar.fromYmd(day.getYear(), day.getMonthValue(), day.getDayOfMonth()).getFestivals().isEmpty()) {
            day = day.plusDays(1);
        }
        View cell = cell(grid, day);
        assertEquals(lunar(day).getDayInChinese(), ((TextView) cell.findViewById(R.id.tv_lunar)).getText().toString());
        cell.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(yi(day), text(activity, R.id.tv_yi));
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月", text(activity, R.id.tv_date));
        assertEquals(String.valueOf(day.getDayOfMonth()), text(activity, R.id.tv_day_of_month));
        assertEquals(lunar(day).getMonthInChinese() + "月" + lunar(day).getDayInChinese(), text(activity, R.id.tv_china_day));
        assertEquals("周" + "一二三四五六日".charAt(day.getDayOfWeek().getValue() - 1), text(activity, R.id.tv_week));
        assertEquals(String.join("  ", lunar(day).getDayJi()), text(activity, R.id.tv_ji));

        View row = activity.findViewById(R.id.ll_yj);
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        PopupWindow popup = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(yi(day), ((TextView) popup.getContentView().findViewById(R.id.tv_yi)).getText().toString());
        assertEquals(text(activity, R.id.tv_ji), ((TextView) popup.getContentView().findViewById(R.id.tv_ji)).getText().toString());
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertFalse(popup.isShowing());
    }

    @Test
    public void monthPickerJumpsToTheChosenMonthAndTodayComesBack() {
        FragmentActivity activity = open();
        CalendarDateView grid = (CalendarDateView) activity.findViewById(R.id.calendarDateView);
        Dialog picker = pickMay2020(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picker.isShowing());
        assertEquals(position(LocalDate.of(2020, 5, 1)), grid.getCurrentItem());
        assertEquals("2020年5月", text(activity, R.id.tv_date));
        assertEquals("1", text(activity, R.id.tv_day_of_month));
        assertEquals("周五", text(activity, R.id.tv_week));

        activity.findViewById(R.id.iv_today).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(position(today), grid.getCurrentItem());
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月", text(activity, R.id.tv_date));
        assertEquals(String.valueOf(today.getDayOfMonth()), text(activity, R.id.tv_day_of_month));
    }

    @Test
    public void aMonthStoredAfterItsPageIsBuiltShowsItsAlmanacWhenSwipedToOrPickedOfflineAndFetchedLater() {
        FragmentActivity activity = open();
        CalendarDateView grid = (CalendarDateView) activity.findViewById(R.id.calendarDateView);
        // The next month's page was built beside this one, before its month was stored.
        LocalDate next = today.plusMonths(1).withDayOfMonth(1);
        settle(() -> !BoxHelper.getMonthInfoBox().query().equal(MonthInfo_.ym,
                String.format("%d%02d", next.getYear(), next.getMonthValue())).build().find().isEmpty());
        grid.setCurrentItem(position(next));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(yi(next), text(activity, R.id.tv_yi));
        LocalDate term = next;
        while (lunar(term).getJieQi().isEmpty() || !lunar(term).getFestivals().isEmpty()
                || !Solar.fromYmd(term.getYear(), term.getMonthValue(), term.getDayOfMonth()).getFestivals().isEmpty()) {
            term = term.plusDays(1);
        }
        assertEquals(lunar(term).getJieQi(), ((TextView) cell(grid, term).findViewById(R.id.tv_lunar)).getText().toString());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pickMay2020(activity);
        settle(() -> ShadowToast.showedToast("无法获取运势数据，请检查网络连接！"));
        assertEquals(yi(next), text(activity, R.id.tv_yi));
        shadowOf(connectivity).setActiveNetworkInfo(online);
        EventBus.getDefault().post(new FlagHolder(true));
        settle(() -> text(activity, R.id.tv_yi).equals(yi(LocalDate.of(2020, 5, 1))));
    }

    @Test
    public void aYiCategoryMarksItsDaysAnotherTakesOverAndASecondTapClears() {
        FragmentActivity activity = open();
        CalendarDateView grid = (CalendarDateView) activity.findViewById(R.id.calendarDateView);
        ImageView jiaqu = (ImageView) activity.findViewById(R.id.iv_jiaqu);
        ImageView kaiye = (ImageView) activity.findViewById(R.id.iv_kaiye);

        jiaqu.performClick();
        assertEquals(R.drawable.ic_jiaqu_selected, resId(jiaqu));
        assertEquals(daysGoodFor("嫁娶"), marked(grid));
        assertFalse(marked(grid).isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        kaiye.performClick();
        assertEquals(R.drawable.ic_jiaqu_unselected, resId(jiaqu));
        assertEquals(R.drawable.ic_kaiye_selected, resId(kaiye));
        assertEquals(daysGoodFor("开市"), marked(grid));

        shadowOf(Looper.getMainLooper()).idle();
        kaiye.performClick();
        assertEquals(R.drawable.ic_kaiye_unselected, resId(kaiye));
        assertTrue(marked(grid).isEmpty());
    }

    @Test
    public void weatherFollowsTheIpPlaceAndTheChosenCityAndReloadsWhenTheNetworkIsBack() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        FragmentActivity activity = open();
        assertTrue(ShadowToast.showedToast("请检查网络是否连接！"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_refresh_weather).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_location).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_temp).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        View spinner = activity.findViewById(R.id.iv_refresh_weather);
        activity.findViewById(R.id.ll_refresh_weather).performClick();
        assertNotNull(spinner.getAnimation());
        settle(() -> text(activity, R.id.tv_location).equals("杭州"));
        assertNull(spinner.getAnimation());
        assertTrue(server.requests().contains("http://wthrcdn.etouch.cn/weather_mini?citykey=101210101"));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_refresh_weather).getVisibility());
        assertTrue(text(activity, R.id.tv_temp).matches("-?\\d+"));
        assertTrue(text(activity, R.id.tv_temp_range).matches("-?\\d+/-?\\d+℃"));
        assertTrue(text(activity, R.id.tv_wind).endsWith("风"));
        assertTrue(text(activity, R.id.tv_air).matches("\\d+ [优良差]"));
        assertFalse(text(activity, R.id.tv_weather_type).isEmpty());

        // The dialog opens on the located province; one step up the wheel is 江苏, then 苏州.
        activity.findViewById(R.id.ll_location).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        NumberPickerView provinces = (NumberPickerView) dialog.findViewById(R.id.nv_province);
        assertEquals("浙江", provinces.getContentByCurrValue());
        provinces.scrollBy(0, provinces.getHeight() / 3);
        assertEquals("江苏", provinces.getContentByCurrValue());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cities = (RecyclerView) dialog.findViewById(R.id.rv_city);
        assertEquals("苏州", ((TextView) cities.getChildAt(2).findViewById(R.id.tv_city)).getText().toString());
        cities.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ContextCompat.getColor(app, R.color.blue_9EC6F4),
                ((ColorDrawable) cities.getChildAt(2).getBackground()).getColor());
        dialog.findViewById(R.id.btn_complete).performClick();
        assertFalse(dialog.isShowing());
        settle(() -> text(activity, R.id.tv_location).equals("苏州"));
        assertEquals("101190401", PreferenceUtils.getString(app, "selected_city_code", ""));
    }

    @Test
    public void leavingTheTabWhileItsPlaceIsAskedForDropsTheLateAnswer() {
        String lookup = "http://ip.taobao.com/service/getIpInfo.php?ip=myip";
        // A slow answer with no place for the address, which would show the set-region prompt.
        server.answer(lookup, new MockResponse().setBody("{\"code\":1,\"data\":\"invaild ip.\"}")
                .setHeadersDelay(1, TimeUnit.SECONDS));
        FragmentActivity activity = open();
        Await.until(() -> server.requests().contains(lookup));
        activity.getSupportFragmentManager().beginTransaction()
                .remove(activity.getSupportFragmentManager().findFragmentById(android.R.id.content)).commitNow();
        // Delivered to the unbound views, the answer would throw here.
        Await.until(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCityTheWeatherServiceDoesNotKnowOffersTheRefresh() {
        PreferenceUtils.putBoolean(app, "is_selected_city_code", true);
        PreferenceUtils.putString(app, "selected_city_code", "101999999");
        FragmentActivity activity = open();
        settle(() -> "获取天气信息失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_refresh_weather).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_temp).getVisibility());
    }

    @Test
    public void newsListsAPageTheNextOnAskOpensAnItemAndFollowsTheConfiguredSource() {
        FragmentActivity activity = open();
        RecyclerView news = (RecyclerView) activity.findViewById(R.id.rv_news);
        settle(() -> news.getChildCount() == 11);
        assertNotNull(news.getChildAt(2).findViewById(R.id.iv_ad_3));
        String first = title(news, 0);
        activity.findViewById(R.id.ll_refresh_news).performClick();
        settle(() -> !title(news, 0).equals(first));
        assertTrue(server.requests().contains(TT_NEWS + "2"));
        news.getChildAt(0).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebWithTopActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(title(news, 0), web.getStringExtra(WebWithTopActivity.EXTRA_TITLE));
        assertTrue(web.getStringExtra(WebWithTopActivity.EXTRA_URL).startsWith("https://www.ttdailynews.com/news/"));

        server.config().put("newssrc", "zqq");
        ConstellationDataLoader.checkAppConfig(app);
        Await.until(() -> !ConstellationDataLoader.isTtNewsSource());
        FragmentActivity other = open();
        RecyclerView list = (RecyclerView) other.findViewById(R.id.rv_news);
        settle(() -> list.getChildCount() == 9);
        list.getChildAt(0).performClick();
        Intent article = shadowOf(other).getNextStartedActivity();
        assertEquals(title(list, 0), article.getStringExtra(WebWithTopActivity.EXTRA_TITLE));
        assertTrue(article.getStringExtra(WebWithTopActivity.EXTRA_URL).startsWith("http://news.example/article/"));
    }

    @Test
    public void offlineTheNextPageAsksForTheNetworkAndKeepsThePageShown() {
        FragmentActivity activity = open();
        RecyclerView news = (RecyclerView) activity.findViewById(R.id.rv_news);
        settle(() -> news.getChildCount() == 11);
        String first = title(news, 0);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.ll_refresh_news).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请检查网络是否连接！", ShadowToast.getTextOfLatestToast());
        assertEquals(first, title(news, 0));
        assertFalse(server.requests().contains(TT_NEWS + "2"));
    }

    private FragmentActivity open() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        screens.add(controller);
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CalendarFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Picks 2020年5月 in the month picker and returns the picker. */
    private static Dialog pickMay2020(Activity activity) {
        activity.findViewById(R.id.ll_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(2020 - 1901);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(4);
        picker.findViewById(R.id.tv_finish).performClick();
        return picker;
    }

    /** Lets the app's delayed work (the month reload after 800 ms) and the server answer. */
    private static void settle(Callable<Boolean> condition) {
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.call();
        });
    }

    private static int position(LocalDate date) {
        return 12 * (date.getYear() - 1901) + date.getMonthValue() - 1;
    }

    private static Lunar lunar(LocalDate date) {
        return Solar.fromYmd(date.getYear(), date.getMonthValue(), date.getDayOfMonth()).getLunar();
    }

    private static String yi(LocalDate date) {
        return String.join("  ", lunar(date).getDayYi());
    }

    private static CalendarView page(CalendarDateView grid) {
        return grid.calendarViews.get(grid.getCurrentItem());
    }

    private static View cell(CalendarDateView grid, LocalDate date) {
        CalendarView page = page(grid);
        for (int i = 0; i < page.getChildCount(); i++) {
            CalendarBean bean = page.calendarBeans.get(i);
            if (bean.monthFlag == 0 && bean.dateString.equals(date.toString())) {
                return page.getChildAt(i);
            }
        }
        throw new AssertionError("no cell for " + date);
    }

    /** The dates of this month whose 宜 holds the word. */
    private TreeSet<String> daysGoodFor(String word) {
        TreeSet<String> days = new TreeSet<>();
        for (LocalDate d = today.withDayOfMonth(1); d.getMonth() == today.getMonth(); d = d.plusDays(1)) {
            if (lunar(d).getDayYi().contains(word)) {
                days.add(d.toString());
            }
        }
        return days;
    }

    private static TreeSet<String> marked(CalendarDateView grid) {
        TreeSet<String> days = new TreeSet<>();
        CalendarView page = page(grid);
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).isActivated()) {
                days.add(page.calendarBeans.get(i).dateString);
            }
        }
        return days;
    }

    private static int resId(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static String title(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        TextView title = (TextView) row.findViewById(row.findViewById(R.id.tv_title_1) != null ? R.id.tv_title_1 : R.id.tv_title_2);
        return title.getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
