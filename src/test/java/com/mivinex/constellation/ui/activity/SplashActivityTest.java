package com.mivinex.constellation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mivinex.constellation.Await;
import com.mivinex.constellation.R;
import com.mivinex.constellation.app.MyApplication;
import com.mivinex.constellation.entity.DayInfo;
import com.mivinex.constellation.entity.MonthInfo;
import com.mivinex.constellation.server.ServerStandIn;
import com.mivinex.constellation.service.DownloadApkService;
import com.mivinex.constellation.util.AdPrefs;
import com.mivinex.constellation.util.AppUtils;
import com.mivinex.constellation.util.BoxHelper;
import com.mivinex.constellation.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Main is checked by the intent the splash starts, not by running it. */
    private static final String MAIN = "com.mivinex.constellation.ui.activity.MainActivity";
    private static final String CONFIG = "https://res.config.example/adsw/wnys.html";

    private final Application app = MyApplication.getInstance();
    private final List<ActivityController<SplashActivity>> launches = new ArrayList<>();
    private ServerStandIn server;

    @Before
    public void setUp() {
        server = ServerStandIn.start();
        AdPrefs.clearAll(app);
        BoxHelper.getMonthInfoBox().removeAll();
    }

    @After
    public void tearDown() {
        // Stops the countdown threads of screens still open.
        for (ActivityController<SplashActivity> launch : launches) {
            launch.close();
        }
        server.stop();
    }

    @Test
    public void firstLaunchShowsTheGuideWhoseSecondPageOpensMainOnce() {
        SplashActivity guide = launch().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        assertEquals(View.VISIBLE, pager.getVisibility());
        page(pager, R.drawable.ic_guide_1).performClick();
        assertNull(shadowOf(guide).getNextStartedActivity());

        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
        page(pager, R.drawable.ic_guide_2).performClick();
        assertEquals(MAIN, shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        assertEquals(View.GONE, launch().get().findViewById(R.id.vp_guide).getVisibility());
    }

    @Test
    public void nextLaunchShowsAnAdCountingDownThatSkipOpensMain() {
        AppUtils.setFirstLaunch(false);
        SplashActivity splash = launch().get();
        List<String> shown = new ArrayList<>();
        ((TextView) splash.findViewById(R.id.tv_count_down)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                shown.add(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        awaitAd(splash);
        assertTrue(server.requests().contains(CONFIG));
        assertEquals(1, AdPrefs.getShowTimes(app, "ad_url_1", 0) + AdPrefs.getShowTimes(app, "ad_apk_1", 0));
        Await.until(() -> shown.contains("3s"));
        assertTrue(shown.toString(), "4s,3s,2s,1s,0s".contains(String.join(",", shown)));

        splash.findViewById(R.id.ll_count_down).performClick();
        assertEquals(MAIN, awaitNextScreen(splash));
    }

    @Test
    public void urlAdOpensTheWebPageAndComingBackGoesOnToMain() {
        AppUtils.setFirstLaunch(false);
        keepOnlyAd("ad_url_1");
        ActivityController<SplashActivity> launch = launch();
        SplashActivity splash = launch.get();
        awaitAd(splash);

        splash.findViewById(R.id.iv_kaipin).performClick();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebWithTopActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://res.config.example/adsw/page/weekly.html", page.getStringExtra(WebWithTopActivity.EXTRA_URL));
        assertEquals("星座周刊", page.getStringExtra(WebWithTopActivity.EXTRA_TITLE));
        assertTrue(AdPrefs.isClicked(app, "ad_url_1", false));

        launch.pause().stop().restart().start().resume();
        assertEquals(MAIN, awaitNextScreen(splash));
    }

    @Test
    public void apkAdAsksFirstAndItsConfirmStartsTheDownloadWhileTheCountdownRunsOut() {
        AppUtils.setFirstLaunch(false);
        keepOnlyAd("ad_apk_1");
        SplashActivity splash = launch().get();
        awaitAd(splash);

        splash.findViewById(R.id.iv_kaipin).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定打开\"吉日助手\" ?", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedService());

        splash.findViewById(R.id.iv_kaipin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://res.config.example/adsw/apk/jiri-helper.apk", download.getStringExtra("URL"));
        assertEquals("吉日助手", download.getStringExtra("NAME"));
        assertEquals("http://res.config.example/adsw/img/jiri_icon.png", download.getStringExtra("ICON"));
        assertEquals("com.mivinex.jiri", download.getStringExtra("PKG"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        TextView countdown = (TextView) splash.findViewById(R.id.tv_count_down);
        Await.until(() -> "0s".contentEquals(countdown.getText()));
        assertEquals(MAIN, awaitNextScreen(splash));
    }

    @Test
    public void adsSwitchedOffByTheConfigGoStraightToMain() {
        AppUtils.setFirstLaunch(false);
        server.config().getJSONArray("data").getJSONObject(0).put("splash", 0);
        SplashActivity splash = launch().get();
        Await.until(() -> !PreferenceUtils.getBoolean(app, "is_show_splash_ad", true));
        assertEquals(R.drawable.ic_kaiping, shownPicture(splash));
        assertEquals(MAIN, awaitNextScreen(splash));
        assertEquals(View.GONE, splash.findViewById(R.id.ll_count_down).getVisibility());
        assertTrue(server.requests().stream().noneMatch(url -> url.contains("/adsw/img/")));
    }

    @Test
    public void withNoAdLeftOrAPictureThatFailsTheDefaultPictureLeadsToMain() {
        AppUtils.setFirstLaunch(false);
        for (int i = 0; i < 5; i++) {
            AdPrefs.incrementShowTimes(app, "ad_url_1");
            AdPrefs.incrementShowTimes(app, "ad_apk_1");
        }
        SplashActivity capped = launch().get();
        assertEquals(MAIN, awaitNextScreen(capped));
        assertEquals(R.drawable.ic_kaiping, shownPicture(capped));

        AdPrefs.clearAll(app);
        keepOnlyAd("ad_url_1");
        server.config().getJSONArray("splash").getJSONObject(0).put("pic", "http://res.config.example/adsw/img/gone.txt");
        SplashActivity failed = launch().get();
        assertEquals(MAIN, awaitNextScreen(failed));
        assertEquals(R.drawable.ic_kaiping, shownPicture(failed));
        assertEquals(0, AdPrefs.getShowTimes(app, "ad_url_1", 0));
        assertEquals(View.GONE, failed.findViewById(R.id.rl_bottom).getVisibility());
    }

    @Test
    public void aFailedConfigIsAskedOnceMoreThenTheWatchdogOpensMain() {
        AppUtils.setFirstLaunch(false);
        PreferenceUtils.putString(app, "sp_key_news_source", "other");
        // The stand-in answers 500 when it cannot write the config.
        server.config().put("broken", new Unwritable());
        SplashActivity splash = launch().get();
        Await.until(() -> "tt".equals(PreferenceUtils.getString(app, "sp_key_news_source", ""))
                && Collections.frequency(server.requests(), CONFIG) == 2);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2499));
        assertFalse(splash.isFinishing());
        assertEquals(MAIN, awaitNextScreen(splash));
        assertEquals(2, Collections.frequency(server.requests(), CONFIG));
    }

    @Test
    public void aRisingAlmanacVersionWipesTheStoredMonthsAndDaysOnlyOnce() {
        AppUtils.setFirstLaunch(false);
        server.config().put("nlVer", 5);
        BoxHelper.getMonthInfoBox().put(new MonthInfo("201705"));
        BoxHelper.getDayInfoBox().put(new DayInfo());
        awaitAd(launch().get());
        Await.until(() -> BoxHelper.getMonthInfoBox().query().build().find().isEmpty()
                && BoxHelper.getDayInfoBox().query().build().find().isEmpty());
        assertEquals(5, PreferenceUtils.getInt(app, "sp_key_nl_version", 1));

        BoxHelper.getMonthInfoBox().put(new MonthInfo("201705"));
        awaitAd(launch().get());
        assertEquals(1, BoxHelper.getMonthInfoBox().query().build().find().size());
    }

    /** Starts the activity the manifest's launcher intent names, as the home screen does. */
    private ActivityController<SplashActivity> launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        ActivityController<SplashActivity> launch = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        launches.add(launch);
        shadowOf(Looper.getMainLooper()).idle();
        return launch;
    }

    private void keepOnlyAd(String id) {
        JSONArray ads = server.config().getJSONArray("splash");
        ads.removeIf(ad -> !id.equals(((JSONObject) ad).getString("id")));
    }

    /** Waits until the ad's picture is up with its countdown. */
    private static void awaitAd(SplashActivity splash) {
        Await.until(() -> splash.findViewById(R.id.ll_count_down).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_bottom).getVisibility());
    }

    /** Lets the clock run until the splash finishes, and names the screen it started. */
    private static String awaitNextScreen(SplashActivity splash) {
        Await.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return splash.isFinishing();
        });
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    private static int shownPicture(Activity splash) {
        return shadowOf(((ImageView) splash.findViewById(R.id.iv_kaipin)).getDrawable()).getCreatedFromResId();
    }

    private static View page(ViewPager pager, int background) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (shadowOf(page.getBackground()).getCreatedFromResId() == background) {
                return page;
            }
        }
        throw new AssertionError("no guide page " + background);
    }

    private static void swipeLeft(ViewPager pager) {
        long start = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        float[] xs = {pager.getWidth() * 0.9f, pager.getWidth() * 0.6f, pager.getWidth() * 0.3f, pager.getWidth() * 0.1f};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(start, start + i * 20, action, xs[i], y, 0);
            pager.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A config value the stand-in cannot write out. */
    public static class Unwritable {
        public String getValue() {
            throw new IllegalStateException("config store unavailable");
        }
    }
}
