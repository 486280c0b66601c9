package com.mivinex.constellation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mivinex.constellation.Await;
import com.mivinex.constellation.R;
import com.mivinex.constellation.entity.HttpResultCache;
import com.mivinex.constellation.entity.HttpResultCache_;
import com.mivinex.constellation.entity.TodayFortuneModel;
import com.mivinex.constellation.model.FlagHolder;
import com.mivinex.constellation.server.ServerStandIn;
import com.mivinex.constellation.util.BoxHelper;
import com.mivinex.constellation.util.ConstellationUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.essentials.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.objectbox.Query;
import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
public class ConstellationScreensTest {

    private static final int[] STARS = {R.drawable.ic_start_1, R.drawable.ic_start_2, R.drawable.ic_start_3,
            R.drawable.ic_start_4, R.drawable.ic_start_5};

    private final List<ActivityController<?>> screens = new ArrayList<>();
    private ServerStandIn server;
    private Activity host;

    @Before
    public void setUp() {
        server = ServerStandIn.start();
        BoxHelper.getHttpResultCacheBox().removeAll();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Screens left open would stay registered for the network event.
        for (ActivityController<?> screen : screens) {
            screen.close();
        }
        server.stop();
    }

    @Test
    public void detailOfTwoSigns() {
        ConstellationDetailActivity aries = openDetail("aries");
        assertEquals("白羊座", text(aries, R.id.tv_name));
        assertEquals("特点：热情直率，行动快", text(aries, R.id.tv_feature));
        assertEquals("弱点：急躁，缺少耐心", text(aries, R.id.tv_weakness));
        assertEquals("爱情：爱得主动，来得快也去得快", text(aries, R.id.tv_emotion));
        assertEquals("狮子座、射手座", text(aries, R.id.tv_best_match));
        assertEquals(colour(R.color.textColor_constellation_red), textView(aries, R.id.tv_feature).getCurrentTextColor());
        assertEquals(R.drawable.bg_constellation_corner_pink, resId(aries.findViewById(R.id.ll_bg).getBackground()));
        TodayFortuneModel fortune = awaitFortune(aries, "aries");
        assertEquals(1, fortuneRequests("aries"));

        aries.findViewById(R.id.rb_constellation_male).performClick();
        assertEquals("特点：精力充沛，爱冒险", text(aries, R.id.tv_feature));
        assertEquals("他像一团火，喜欢竞争，遇到困难也不退缩。", text(aries, R.id.tv_personality));
        assertEquals("果断，领导力强，做事有效率", text(aries, R.id.tv_advantages));

        // Both links open today's fortune for the same sign.
        for (int link : new int[]{R.id.iv_jrys, R.id.ll_fortune_detail}) {
            aries.findViewById(link).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent today = shadowOf(aries).getNextStartedActivity();
            assertEquals(ConstellationTodayActivity.class.getName(), today.getComponent().getClassName());
            assertEquals("aries", today.getStringExtra("constellation_name"));
        }
        aries.findViewById(R.id.iv_back).performClick();
        assertTrue(aries.isFinishing());

        // A second open shows the stored answer without asking the server again.
        ConstellationDetailActivity again = openDetail("aries");
        assertEquals("健康指数：" + fortune.getHealth(), text(again, R.id.tv_health));
        assertEquals(STARS[Math.min(fortune.getMoney() / 20, 4)], resId(image(again, R.id.iv_star_wealth)));
        assertEquals(1, fortuneRequests("aries"));

        ConstellationDetailActivity virgo = openDetail("virgo");
        assertEquals("处女座", text(virgo, R.id.tv_name));
        assertEquals("特点：细心认真，追求完美", text(virgo, R.id.tv_feature));
        assertEquals(colour(R.color.textColor_constellation_blue), textView(virgo, R.id.tv_emotion).getCurrentTextColor());
        assertEquals(R.drawable.ic_constellation_chunv, resId(image(virgo, R.id.iv_constellation)));
        virgo.findViewById(R.id.rb_constellation_male).performClick();
        assertEquals("弱点：吹毛求疵，想得太多", text(virgo, R.id.tv_weakness));
        awaitFortune(virgo, "virgo");
        assertEquals(1, fortuneRequests("virgo"));
    }

    @Test
    public void detailOfflineAsksForTheNetworkAndLoadsWhenItReturns() {
        ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<ConstellationDetailActivity> controller = detailController("leo");
        ConstellationDetailActivity leo = controller.get();
        TextView lianwang = textView(leo, R.id.tv_lianwang);
        assertEquals(View.VISIBLE, lianwang.getVisibility());
        assertEquals("联网获取今日运势信息", lianwang.getText().toString());
        assertEquals(0, fortuneRequests("leo"));

        // The network comes back: the registered screen reloads on the event.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        EventBus.getDefault().post(new FlagHolder(true));
        awaitFortune(leo, "leo");
        assertEquals(View.GONE, lianwang.getVisibility());

        controller.pause().stop();
        assertFalse(EventBus.getDefault().isRegistered(leo));
    }

    @Test
    public void detailWithoutASignFinishesWithItsToast() {
        ConstellationDetailActivity detail = openDetail("");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.isFinishing());
        assertEquals("星座名参数为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void todaysFortuneShowsMatchDescriptionIndicesAndStars() {
        ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ConstellationTodayActivity.start(host, "scorpio");
        ActivityController<ConstellationTodayActivity> controller = Robolectric.buildActivity(
                ConstellationTodayActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        screens.add(controller);
        ConstellationTodayActivity today = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请检查网络是否连接！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, fortuneRequests("scorpio"));
        assertEquals(ConstellationUtils.formatNow("M月d日"), text(today, R.id.tv_date));
        assertEquals(R.drawable.ic_constellation_tianxie, resId(image(today, R.id.iv_constellation)));
        assertEquals(R.drawable.bg_constellation_corner_green, resId(today.findViewById(R.id.ll_bg).getBackground()));
        assertEquals(colour(R.color.textColor_constellation_green), textView(today, R.id.tv_match_constellation).getCurrentTextColor());

        // Online again: the registered screen loads on the event.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        EventBus.getDefault().post(new FlagHolder(true));
        Await.until(() -> text(today, R.id.tv_comprehensive_fortune).length() > 0);
        TodayFortuneModel fortune = storedFortune("scorpio");
        assertTrue(fortune.getDesc().startsWith("天蝎座"));
        assertEquals("速配星座：" + fortune.getMatch(), text(today, R.id.tv_match_constellation));
        assertEquals(fortune.getDesc(), text(today, R.id.tv_comprehensive_fortune));
        assertIndicesAndStars(today, fortune);
        assertEquals(1, fortuneRequests("scorpio"));

        controller.pause().stop();
        assertFalse(EventBus.getDefault().isRegistered(today));
        today.findViewById(R.id.iv_back).performClick();
        assertTrue(today.isFinishing());
    }

    @Test
    public void aFortuneThatIsNotJsonIsFlaggedOnBothScreensNotStoredAndAskedForAgain() {
        server.answer(fortuneUrl("aries"), new MockResponse().setBody("<html>502 Bad Gateway</html>"));
        ConstellationDetailActivity detail = openDetail("aries");
        Await.until(() -> text(detail, R.id.tv_lianwang).equals("数据异常!"));
        assertFalse(detail.isFinishing());
        assertEquals("", text(detail, R.id.tv_health));

        ConstellationTodayActivity.start(host, "aries");
        ActivityController<ConstellationTodayActivity> controller = Robolectric.buildActivity(
                ConstellationTodayActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        screens.add(controller);
        Await.until(() -> fortuneRequests("aries") == 2
                && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(controller.get(), R.id.tv_comprehensive_fortune));

        // Once the server answers again, the next open asks for it and shows it.
        server.answer(fortuneUrl("aries"), null);
        awaitFortune(openDetail("aries"), "aries");
        assertEquals(3, fortuneRequests("aries"));
    }

    private ConstellationDetailActivity openDetail(String sign) {
        return detailController(sign).get();
    }

    /** Starts the screen with the intent {@link ConstellationDetailActivity#start} sends. */
    private ActivityController<ConstellationDetailActivity> detailController(String sign) {
        ConstellationDetailActivity.start(host, sign);
        ActivityController<ConstellationDetailActivity> controller = Robolectric.buildActivity(
                ConstellationDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        screens.add(controller);
        return controller;
    }

    /** Waits for the panel to be filled from the server and checks it against what was stored. */
    private TodayFortuneModel awaitFortune(Activity detail, String sign) {
        Await.until(() -> text(detail, R.id.tv_health).length() > 0);
        TodayFortuneModel fortune = storedFortune(sign);
        assertIndicesAndStars(detail, fortune);
        return fortune;
    }

    /** The body the server answered for the sign today, as the screen stored it. */
    private static TodayFortuneModel storedFortune(String sign) {
        Query<HttpResultCache> query = BoxHelper.getHttpResultCacheBox().query()
                .equal(HttpResultCache_.key, StringUtils.md5(fortuneUrl(sign))).build();
        Await.until(() -> query.findFirst() != null);
        return JSON.parseObject(query.findFirst().getResult(), TodayFortuneModel.class);
    }

    private static void assertIndicesAndStars(Activity screen, TodayFortuneModel fortune) {
        assertEquals("健康指数：" + fortune.getHealth(), text(screen, R.id.tv_health));
        assertEquals("商谈指数：" + fortune.getWork(), text(screen, R.id.tv_business));
        assertEquals("幸运颜色：" + fortune.getColor(), text(screen, R.id.tv_luck_color));
        assertEquals("幸运数字：" + fortune.getNumber(), text(screen, R.id.tv_luck_number));
        assertEquals(STARS[Math.min(fortune.getSum() / 20, 4)], resId(image(screen, R.id.iv_star_fortune)));
        assertEquals(STARS[Math.min(fortune.getWork() / 20, 4)], resId(image(screen, R.id.iv_star_business)));
        assertEquals(STARS[Math.min(fortune.getLove() / 20, 4)], resId(image(screen, R.id.iv_star_love)));
        assertEquals(STARS[Math.min(fortune.getMoney() / 20, 4)], resId(image(screen, R.id.iv_star_wealth)));
    }

    private static String fortuneUrl(String sign) {
        return "http://res.fortune.example/upload/wnys/xz/" + sign + "/" + ConstellationUtils.formatNow("yyyyMMdd") + ".json";
    }

    private int fortuneRequests(String sign) {
        return Collections.frequency(server.requests(), fortuneUrl(sign));
    }

    private int colour(int res) {
        return host.getResources().getColor(res);
    }

    private static TextView textView(Activity screen, int id) {
        return (TextView) screen.findViewById(id);
    }

    private static String text(Activity screen, int id) {
        return textView(screen, id).getText().toString();
    }

    private static Drawable image(Activity screen, int id) {
        return ((ImageView) screen.findViewById(id)).getDrawable();
    }

    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }
}
