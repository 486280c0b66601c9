package com.mivinex.constellation.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivinex.constellation.Await;
import com.mivinex.constellation.R;
import com.mivinex.constellation.app.MyApplication;
import com.mivinex.constellation.model.FlagHolder;
import com.mivinex.constellation.server.ServerStandIn;
import com.mivinex.constellation.ui.activity.ConstellationTodayActivity;
import com.mivinex.constellation.ui.activity.SettingActivity;
import com.mivinex.constellation.ui.activity.UserInfoActivity;
import com.mivinex.constellation.util.BoxHelper;
import com.mivinex.constellation.util.ConstellationUtils;
import com.mivinex.constellation.util.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private static final String FORTUNE = "http://res.fortune.example/upload/wnys/xz/capricorn/"
            + ConstellationUtils.formatNow("yyyyMMdd") + ".json";
    private final Context app = MyApplication.getInstance();
    private ServerStandIn server;
    private FragmentActivity host;

    @Before
    public void setUp() {
        server = ServerStandIn.start();
        BoxHelper.getHttpResultCacheBox().removeAll();
        PreferenceUtils.putString(app, "sp_key_my_family_name", "李");
        PreferenceUtils.putString(app, "sp_key_my_first_name", "明浩");
        PreferenceUtils.putInt(app, "sp_key_my_gender", 1);
        PreferenceUtils.putLong(app, "sp_key_my_birthday", ConstellationUtils.parseDate("1990-01-05", "yyyy-MM-dd").getTime());
        PreferenceUtils.putInt(app, "sp_key_my_birthday_shichen", 4);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheProfileFortuneAndWuxingCards() {
        assertEquals("李明浩", text(R.id.tv_name));
        assertEquals(View.VISIBLE, host.findViewById(R.id.iv_gender).getVisibility());
        assertEquals("1990年1月5日  辰时", text(R.id.tv_birthday));

        Await.until(() -> host.findViewById(R.id.ll_fortune_detail).getVisibility() == View.VISIBLE);
        assertTrue(text(R.id.tv_match).startsWith("速配星座："));
        assertTrue(text(R.id.tv_luck_number).startsWith("幸运数字："));
        host.findViewById(R.id.tv_constellation_detail).performClick();
        Intent today = shadowOf(host).getNextStartedActivity();
        assertEquals(ConstellationTodayActivity.class.getName(), today.getComponent().getClassName());
        assertTrue(today.getExtras().toString().contains("capricorn"));

        Await.until(() -> text(R.id.tv_wuxing_num).startsWith("五 行 个 数："));
        assertTrue(((LinearLayout) host.findViewById(R.id.ll_xiwuxing)).getChildCount() > 0);
        assertTrue(((LinearLayout) host.findViewById(R.id.ll_jiwuxing)).getChildCount() > 0);
        View details = host.findViewById(R.id.ll_wuxing_dsc);
        host.findViewById(R.id.tv_wuxing_detail).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        host.findViewById(R.id.tv_wuxing_detail).performClick();
        assertEquals(View.GONE, details.getVisibility());

        // The network coming back asks again for what is not cached.
        Await.until(() -> BoxHelper.getHttpResultCacheBox().query().build().find().size() == 2);
        BoxHelper.getHttpResultCacheBox().removeAll();
        int asked = server.requests().size();
        EventBus.getDefault().post(new FlagHolder(true));
        Await.until(() -> server.requests().size() == asked + 2);
    }

    @Test
    public void answersThatDoNotReadAsResultsLeaveTheCardsAsTheyAreAndAreNotStored() throws InterruptedException {
        String wuxing = "http://api.horoscope.example/doc/nl/wx.htm";
        Await.until(() -> text(R.id.tv_wuxing_num).length() > 0
                && host.findViewById(R.id.ll_fortune_detail).getVisibility() == View.VISIBLE);
        String match = text(R.id.tv_match);
        String counts = text(R.id.tv_wuxing_num);
        BoxHelper.getHttpResultCacheBox().removeAll();
        server.answer(FORTUNE, new MockResponse().setBody("<html>502 Bad Gateway</html>"));
        server.answer(wuxing, new MockResponse().setBody("{\"rc\":0}"));
        EventBus.getDefault().post(new FlagHolder(true));
        Await.until(() -> Collections.frequency(server.requests(), FORTUNE) == 2 && Collections.frequency(server.requests(), wuxing) == 2
                && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(match, text(R.id.tv_match));
        assertEquals(counts, text(R.id.tv_wuxing_num));
        Thread.sleep(200); // time for a cache write, were one made
        assertTrue(BoxHelper.getHttpResultCacheBox().query().build().find().isEmpty());
    }

    @Test
    public void leavingWhileTheFortuneIsAskedForDropsTheLateAnswer() {
        Await.until(() -> host.findViewById(R.id.ll_fortune_detail).getVisibility() == View.VISIBLE);
        BoxHelper.getHttpResultCacheBox().removeAll();
        server.answer(FORTUNE, new MockResponse().setBody("{\"color\":\"红色\",\"health\":80}")
                .setHeadersDelay(1, TimeUnit.SECONDS));
        EventBus.getDefault().post(new FlagHolder(true));
        Await.until(() -> Collections.frequency(server.requests(), FORTUNE) == 2);
        host.getSupportFragmentManager().beginTransaction()
                .remove(host.getSupportFragmentManager().findFragmentById(android.R.id.content)).commitNow();
        // Delivered to the unbound views, the answer would throw here.
        Await.until(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensSettingsAndReloadsAfterEditingTheProfile() {
        host.findViewById(R.id.iv_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        host.findViewById(R.id.tv_edit_info).performClick();
        Intent edit = shadowOf(host).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), edit.getComponent().getClassName());
        PreferenceUtils.putString(app, "sp_key_my_first_name", "白");
        shadowOf(host).receiveResult(edit, Activity.RESULT_OK, null);
        assertEquals("李白", text(R.id.tv_name));
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }
}
