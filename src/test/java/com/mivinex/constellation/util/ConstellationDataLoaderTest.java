package com.mivinex.constellation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivinex.constellation.Await;
import com.mivinex.constellation.app.MyApplication;
import com.mivinex.constellation.entity.DayInfo;
import com.mivinex.constellation.entity.HttpResultCache;
import com.mivinex.constellation.entity.MonthInfo;
import com.mivinex.constellation.entity.MonthInfo_;
import com.mivinex.constellation.entity.NewsModel;
import com.mivinex.constellation.entity.TodayFortuneModel;
import com.mivinex.constellation.entity.TtNewsModel;
import com.mivinex.constellation.entity.WeatherModel;
import com.mivinex.constellation.model.ConstellationData;
import com.mivinex.constellation.server.ServerStandIn;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class ConstellationDataLoaderTest {

    private final Context context = MyApplication.getInstance();
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private ServerStandIn server;

    @Subscribe
    public void onEvent(ConstellationData data) {
        events.add(data);
    }

    @Subscribe
    public void onEvent(WeatherModel weather) {
        events.add(weather);
    }

    @Before
    public void setUp() {
        server = ServerStandIn.start();
        BoxHelper.getMonthInfoBox().removeAll();
        BoxHelper.getDayInfoBox().removeAll();
        BoxHelper.getHttpResultCacheBox().removeAll();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void savesAMonthAndTellsSubscribers() {
        ConstellationDataLoader.saveMonthDayInfo("201705");
        Await.until(() -> events.size() == 1);

        List<MonthInfo> months = BoxHelper.getMonthInfoBox().query().equal(MonthInfo_.ym, "201705").build().find();
        assertEquals(1, months.size());
        List<DayInfo> days = months.get(0).getDayInfos();
        assertEquals(31, days.size());
        assertEquals("2017-05-01", days.get(0).getDate());
        assertFalse(days.get(0).getYi().isEmpty());

        // A stored month is not fetched again.
        int asked = server.requests().size();
        ConstellationDataLoader.saveMonthDayInfo("201705");
        assertEquals(asked, server.requests().size());
    }

    @Test
    public void fortuneReachesTheNotificationAndIsCached() {
        storeThisMonth();
        bornOn("1990-04-01");

        ConstellationDataLoader.updateConstellationInfo(context);
        Await.until(() -> fortuneNotifications().getAllNotifications().size() == 1);
        Await.until(() -> BoxHelper.getHttpResultCacheBox().query().build().find().size() == 1);
        HttpResultCache cache = BoxHelper.getHttpResultCacheBox().query().build().find().get(0);
        TodayFortuneModel fortune = JSON.parseObject(cache.getResult(), TodayFortuneModel.class);
        String title = title();
        assertTrue(title, title.contains("白羊座") && title.contains(fortune.getColor())
                && title.contains(fortune.getNumber()) && title.contains(fortune.getMatch()));

        WidgetHelper.getInstance().cancelFortuneNotification(context);
        assertTrue(fortuneNotifications().getAllNotifications().isEmpty());
        int asked = server.requests().size();
        ConstellationDataLoader.updateConstellationInfo(context);
        Await.until(() -> fortuneNotifications().getAllNotifications().size() == 1);
        assertEquals(asked, server.requests().size());
    }

    @Test
    public void aFortuneThatIsNotJsonIsNeitherShownNorStoredAndIsAskedForAgain() {
        storeThisMonth();
        bornOn("1990-04-01");
        String url = ConstellationDataLoader.getXzUrl("aries", ConstellationUtils.formatNow("yyyyMMdd"));
        server.answer(url, new MockResponse().setBody("<html>502 Bad Gateway</html>"));

        ConstellationDataLoader.updateConstellationInfo(context);
        Await.until(() -> server.requests().contains(url)
                && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fortuneNotifications().getAllNotifications().isEmpty());

        server.answer(url, null);
        ConstellationDataLoader.updateConstellationInfo(context);
        Await.until(() -> fortuneNotifications().getAllNotifications().size() == 1);
        assertEquals(2, Collections.frequency(server.requests(), url));
    }

    @Test
    public void aBirthdayBefore1970GetsItsSignsFortune() {
        storeThisMonth();
        bornOn("1965-11-30");

        ConstellationDataLoader.updateConstellationInfo(context);
        Await.until(() -> fortuneNotifications().getAllNotifications().size() == 1);
        assertTrue(title(), title().contains("射手座"));
    }

    @Test
    public void withoutBirthdayTheWeatherReachesTheNotification() {
        storeThisMonth();
        PreferenceUtils.put(context, "selected_city_code", "101010100");

        ConstellationDataLoader.updateConstellationInfo(context);
        Await.until(() -> fortuneNotifications().getAllNotifications().size() == 1);
        assertTrue(title(), title().matches("-?\\d+℃  \\S+  -?\\d+/-?\\d+℃"));
    }

    @Test
    public void refreshWeatherPostsTheCitysWeatherOrAFailure() {
        PreferenceUtils.put(context, "selected_city_code", "101010100");
        ConstellationDataLoader.refreshWeather();
        Await.until(() -> events.size() == 1);
        WeatherModel weather = (WeatherModel) events.get(0);
        assertEquals(1, weather.getResultCode());
        assertEquals("北京", weather.getCity());
        assertTrue(weather.getWendu().endsWith("℃"));
        assertNotNull(weather.getHighestTem());

        PreferenceUtils.put(context, "selected_city_code", "999999999");
        ConstellationDataLoader.refreshWeather();
        Await.until(() -> events.size() == 2);
        assertEquals(0, ((WeatherModel) events.get(1)).getResultCode());
    }

    @Test
    public void configSwitchesTheSplashAdByChannel() {
        JSONObject switches = server.config().getJSONArray("data").getJSONObject(0);
        switches.put("channel", "official");
        switches.put("splash", 0);
        server.config().put("newssrc", "other");
        server.config().put("fsVer", 7);

        checkConfig();
        assertEquals(server.config().toJSONString(), PreferenceUtils.get(context, "sp_key_app_config", ""));
        assertFalse(ConstellationDataLoader.isSplashAdEnabled());
        assertFalse(ConstellationDataLoader.isTtNewsSource());
        assertEquals(7, (int) PreferenceUtils.get(context, "sp_key_fs_version", 0));
        assertTrue(ConstellationDataLoader.isFsVersionUpdated("kt"));
        ConstellationDataLoader.saveFsVersion("kt");
        assertFalse(ConstellationDataLoader.isFsVersionUpdated("kt"));
    }

    @Test
    public void configSwitchesTheSplashAdByVersionList() {
        server.config().put("ver", "0.9");
        server.config().put("no3rdADType", 0);
        server.config().put("no3rdADVerCode", "3,1-2");
        checkConfig();
        assertFalse(ConstellationDataLoader.isSplashAdEnabled());

        server.config().put("no3rdADVerCode", "2,5-8");
        checkConfig();
        assertTrue(ConstellationDataLoader.isSplashAdEnabled());
    }

    @Test
    public void risingNlVersionWipesTheMonthsAndTheirDaysOnce() {
        server.config().put("nlVer", 5);
        storeThisMonth();
        checkConfig();
        Await.databaseWrites();
        assertTrue(BoxHelper.getMonthInfoBox().query().build().find().isEmpty());
        assertTrue(BoxHelper.getDayInfoBox().query().build().find().isEmpty());
        assertEquals(5, (int) PreferenceUtils.get(context, "sp_key_nl_version", 1));

        BoxHelper.getMonthInfoBox().put(new MonthInfo("201705"));
        checkConfig();
        Await.databaseWrites();
        assertEquals(1, BoxHelper.getMonthInfoBox().query().build().find().size());
    }

    @Test
    public void newsPagesAreDelivered() {
        List<NewsModel.DataBean> news = new ArrayList<>();
        ConstellationDataLoader.loadNewsData(this,
                "http://news.example/webapi/external/lists?from=zengqiangqi&channelId=131&num=8&page=1",
                news::addAll, null);
        Await.until(() -> !news.isEmpty());

        List<TtNewsModel> ttNews = new ArrayList<>();
        ConstellationDataLoader.loadTtNewsData(this,
                "https://www.ttdailynews.com/api/list.htm?cid=YOUR_CID&category=11&page=1", ttNews::addAll, null);
        Await.until(() -> !ttNews.isEmpty());
        assertNotNull(ttNews.get(0).getTitle());

        boolean[] empty = {false};
        ConstellationDataLoader.loadTtNewsData(this,
                "https://www.ttdailynews.com/api/list.htm?cid=YOUR_CID&category=11&page=99",
                list -> ttNews.clear(), () -> empty[0] = true);
        Await.until(() -> empty[0]);
        assertFalse(ttNews.isEmpty());
    }

    private void checkConfig() {
        PreferenceUtils.put(context, "sp_key_app_config", "");
        ConstellationDataLoader.checkAppConfig(context);
        Await.until(() -> !PreferenceUtils.get(context, "sp_key_app_config", "").isEmpty());
    }

    private void bornOn(String date) {
        PreferenceUtils.put(context, "sp_key_my_birthday", ConstellationUtils.parseDate(date, "yyyy-MM-dd").getTime());
    }

    private void storeThisMonth() {
        ConstellationDataLoader.saveMonthDayInfo(ConstellationUtils.formatDate(new Date(), "yyyyMM"));
        Await.until(() -> events.size() == 1);
        events.clear();
    }

    private ShadowNotificationManager fortuneNotifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private String title() {
        Notification notification = fortuneNotifications().getAllNotifications().get(0);
        return notification.extras.getString(Notification.EXTRA_TITLE);
    }
}
