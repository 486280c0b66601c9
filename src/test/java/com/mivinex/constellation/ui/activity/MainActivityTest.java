package com.mivinex.constellation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.mivinex.constellation.Await;
import com.mivinex.constellation.R;
import com.mivinex.constellation.app.MyApplication;
import com.mivinex.constellation.entity.HttpResultCache;
import com.mivinex.constellation.entity.HttpResultCache_;
import com.mivinex.constellation.server.ServerStandIn;
import com.mivinex.constellation.service.JobSchedulerService;
import com.mivinex.constellation.ui.adapter.FragmentTabAdapter;
import com.mivinex.constellation.ui.fragment.CalendarFragment;
import com.mivinex.constellation.ui.fragment.ConstellationFragment;
import com.mivinex.constellation.ui.fragment.FengShuiFragment;
import com.mivinex.constellation.ui.fragment.MineFragment;
import com.mivinex.constellation.ui.fragment.NamedFragment;
import com.mivinex.constellation.util.BoxHelper;
import com.mivinex.constellation.util.ConstellationUtils;
import com.mivinex.constellation.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = MyApplication.getInstance();
    private ServerStandIn server;

    @Before
    public void setUp() {
        server = ServerStandIn.start();
        BoxHelper.getHttpResultCacheBox().removeAll();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void opensOnTheStarSignTabAndEachButtonShowsItsFragment() {
        BoxHelper.getHttpResultCacheBox().put(cache("old", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L));
        BoxHelper.getHttpResultCacheBox().put(cache("new", System.currentTimeMillis()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(JobSchedulerService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        ViewPager pager = (ViewPager) main.findViewById(R.id.content_vp);
        FragmentTabAdapter tabs = (FragmentTabAdapter) pager.getAdapter();
        assertEquals(3, pager.getCurrentItem());
        Await.until(() -> cached("old") == null);
        assertEquals("new", cached("new").getKey());

        int[] buttons = {R.id.rb_jishi, R.id.rb_fengshui, R.id.rb_quming, R.id.rb_xingzuo, R.id.rb_mine};
        Class<?>[] fragments = {CalendarFragment.class, FengShuiFragment.class, NamedFragment.class,
                ConstellationFragment.class, MineFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(fragments[i].isInstance(tabs.getItem(i)));
            assertTrue(tabs.getItem(i).isVisible());
        }
    }

    @Test
    public void backTwiceExits() {
        PreferenceUtils.putBoolean(app, "is_show_splash_ad", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theRatingDialogCanBeClosedQuitOrAnswered() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ratingDialog(main).findViewById(R.id.iv_close).performClick();
        assertFalse(main.isFinishing());
        // Shown once in 72 hours: the next back press asks to press again.
        main.onBackPressed();
        assertFalse(main.isFinishing());

        ratingDialog(main).findViewById(R.id.btn_quit).performClick();
        assertTrue(main.isFinishing());

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ratingDialog(main).findViewById(R.id.btn_encourage).performClick();
        assertTrue(main.isFinishing());
        assertTrue(PreferenceUtils.getBoolean(app, "whether_has_grade", false));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    @Test
    public void connectivityReturningReloadsTheRegisteredScreens() {
        PreferenceUtils.putLong(app, "sp_key_my_birthday", ConstellationUtils.parseDate("1990-01-05", "yyyy-MM-dd").getTime());
        PreferenceUtils.putInt(app, "sp_key_my_birthday_shichen", 4);
        // The platform delivers its last connectivity broadcast to a new receiver at once.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Robolectric.buildActivity(MainActivity.class).setup();
        Await.until(() -> BoxHelper.getHttpResultCacheBox().query().build().find().size() >= 2);
        BoxHelper.getHttpResultCacheBox().removeAll();
        int asked = wuXingRequests();

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Await.until(() -> wuXingRequests() == asked + 1);
    }

    private static HttpResultCache cached(String key) {
        return BoxHelper.getHttpResultCacheBox().query().equal(HttpResultCache_.key, key).build().findFirst();
    }

    private int wuXingRequests() {
        int count = 0;
        for (String url : server.requests()) {
            count += url.endsWith("/wx.htm") ? 1 : 0;
        }
        return count;
    }

    private static Dialog ratingDialog(MainActivity main) {
        PreferenceUtils.putLong(main, "last_show_grade_pop_time", 0L);
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static HttpResultCache cache(String key, long timeStamp) {
        HttpResultCache cache = new HttpResultCache();
        cache.setKey(key);
        cache.setResult("{}");
        cache.setTimeStamp(timeStamp);
        return cache;
    }
}
