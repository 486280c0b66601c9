package com.mivinex.constellation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivinex.constellation.Await;
import com.mivinex.constellation.R;
import com.mivinex.constellation.entity.CeSuanInfo;
import com.mivinex.constellation.model.FlagHolder;
import com.mivinex.constellation.server.ServerStandIn;
import com.mivinex.constellation.util.BoxHelper;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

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
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NamingScreensTest {

    private static final String SCORE_URL = "http://fortune.example/doc/nl/score.htm";
    private static final String ADVICE_URL = "http://lab.service.example/doc/nl/nameadv.htm";
    /** 1990-01-05 辰时: 己巳 丙子 庚午 庚辰, a strong 庚金 day master lacking 木. */
    private static final Date BIRTH = new GregorianCalendar(1990, Calendar.JANUARY, 5).getTime();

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
    public void scoringShowsTheNameTheBirthAndItsAnalysis() {
        CeSuanActivity page = score("明浩", BIRTH, 4);
        assertEquals("1990年 1月 5日 辰时", cells(page, R.id.tv_year, R.id.tv_month, R.id.tv_day, R.id.tv_hour));
        ViewGroup name = (ViewGroup) page.findViewById(R.id.ll_name);
        assertEquals(3, name.getChildCount());
        assertEquals("明", ((TextView) name.getChildAt(1)).getText().toString());

        Await.until(() -> text(page, R.id.tv_score).length() > 0);
        assertEquals("85分", text(page, R.id.tv_score));
        assertEquals("三才配置：【木火水】", text(page, R.id.tv_sanCaiPeiZhi));
        assertEquals("幸运色：绿色、青色、红色、紫色", text(page, R.id.tv_luckColor));
        assertEquals("讨厌色：白色、金色、黄色、咖啡色", text(page, R.id.tv_badColor));
        assertEquals("职业建议：教育、文化、出版、园林、能源、餐饮、传媒、电子", text(page, R.id.tv_career_advice));
        assertEquals("十神总结：八字中共有根比1个、财0个、官3个、食伤1个、印2个。喜用神建议是：日主庚金身强，宜以木、火为喜用神。",
                text(page, R.id.tv_shiShen_summary));
        assertBirthAnalysis(page);
        assertEquals("31.55% 4.93% 22.63% 18.93% 21.94%", cells(page, R.id.tv_percent_jin, R.id.tv_percent_mu,
                R.id.tv_percent_shui, R.id.tv_percent_huo, R.id.tv_percent_tu));
        int[] bars = {R.id.pb_jin, R.id.pb_shui, R.id.pb_tu, R.id.pb_huo, R.id.pb_mu};
        for (int i = 1; i < bars.length; i++) {
            assertTrue(width(page, bars[i - 1]) > width(page, bars[i]) && width(page, bars[i]) > 0);
        }
        assertEquals("五行个数：2个金 0个木 1个水 3个火 2个土", text(page, R.id.tv_wuXing_num));
        assertEquals("您八字中没有五行偏旺的情况", text(page, R.id.tv_pianWang));
        assertEquals(1, requests(SCORE_URL));
    }

    @Test
    public void scoringTheSameAgainUsesTheCacheAndOfflineItWaitsForTheNetwork() {
        CeSuanActivity first = score("明浩", BIRTH, 4);
        Await.until(() -> text(first, R.id.tv_score).length() > 0
                && BoxHelper.getHttpResultCacheBox().query().build().find().size() == 1);
        assertEquals("85分", text(score("明浩", BIRTH, 4), R.id.tv_score));
        assertEquals(1, requests(SCORE_URL));

        ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        CeSuanActivity offline = score("明浩", BIRTH, 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请检查网络是否连接！", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(offline, R.id.tv_score));
        assertEquals(1, requests(SCORE_URL));

        // The network comes back: the registered screen asks again.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        EventBus.getDefault().post(new FlagHolder(true));
        Await.until(() -> text(offline, R.id.tv_score).length() > 0);
        assertEquals("庚午", text(offline, R.id.tv_bazi_3));
        assertEquals(2, requests(SCORE_URL));
    }

    @Test
    public void namingShowsTheAnalysisAndFiveNamesAndTheNextBatchTheLeastShown() {
        NamedActivity page = advise(BIRTH);
        Await.until(() -> names(page).size() == 5);
        assertBirthAnalysis(page);
        // Logging the answer leaves the application's logger switched off.
        assertEquals(LogLevel.NONE, Logger.t("named").getSettings().getLogLevel());
        List<String> shown = new ArrayList<>();
        for (int batch = 0; batch < 3; batch++) {
            RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_named_advice);
            for (int i = 0; i < 5; i++) {
                String name = ((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString();
                String analysis = ((TextView) list.getChildAt(i).findViewById(R.id.tv_name_analyze)).getText().toString();
                // The surname, then one character of each favourable element with its meaning.
                assertTrue(analysis, analysis.matches("王【五行：土】：姓氏\n\n" + name.charAt(1) + "【五行：([木火])】：.+寓意.+\n\n"
                        + name.charAt(2) + "【五行：(?!\\1)[木火]】：.+寓意.+"));
                assertFalse(name + " shown before", shown.contains(name));
                shown.add(name);
            }
            page.findViewById(R.id.tv_next_batch).performClick();
            Await.until(() -> shown.size() == 15 || names(page).size() == 5 && !shown.contains(names(page).get(0)));
        }
        assertEquals(1, requests(ADVICE_URL));
    }

    @Test
    public void anAnswerOtherThanRc1ShowsNothingOnEitherScreen() {
        // The picker offers days up to 2100; the server answers rc 0 for a birth after today.
        Calendar today = Calendar.getInstance();
        Date tomorrow = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH) + 1).getTime();
        CeSuanActivity scoring = score("明浩", tomorrow, 4);
        NamedActivity naming = advise(tomorrow);
        Await.until(() -> requests(SCORE_URL) == 1 && requests(ADVICE_URL) == 1
                && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, ((ViewGroup) scoring.findViewById(R.id.ll_name)).getChildCount());
        assertEquals("  ", cells(scoring, R.id.tv_score, R.id.tv_bazi_1, R.id.tv_luckColor));
        assertEquals("  ", cells(naming, R.id.tv_bazi_1, R.id.tv_xi_wuXing, R.id.tv_wuXing_lack));
        naming.findViewById(R.id.tv_next_batch).performClick();
        assertEquals(0, names(naming).size());
        scoring.findViewById(R.id.iv_back).performClick();
        naming.findViewById(R.id.iv_back).performClick();
        assertTrue(scoring.isFinishing() && naming.isFinishing());

        // Such an answer is not stored, so opening again asks again.
        score("明浩", tomorrow, 4);
        advise(tomorrow);
        Await.until(() -> requests(SCORE_URL) == 2 && requests(ADVICE_URL) == 2);
    }

    /** The 八字 table and element lines both screens show for {@link #BIRTH} at 辰时. */
    private static void assertBirthAnalysis(Activity page) {
        assertEquals("正印 七杀 日主 比肩", cells(page, R.id.tv_shiShen_1, R.id.tv_shiShen_2, R.id.tv_shiShen_3, R.id.tv_shiShen_4));
        assertEquals("己巳 丙子 庚午 庚辰", cells(page, R.id.tv_bazi_1, R.id.tv_bazi_2, R.id.tv_bazi_3, R.id.tv_bazi_4));
        assertEquals("土火 火水 金火 金土", cells(page, R.id.tv_gzwx_1, R.id.tv_gzwx_2, R.id.tv_gzwx_3, R.id.tv_gzwx_4));
        assertEquals("大林木 涧下水 路旁土 白蜡金", cells(page, R.id.tv_nywx_1, R.id.tv_nywx_2, R.id.tv_nywx_3, R.id.tv_nywx_4));
        assertEquals("取名宜用五行：木、火", text(page, R.id.tv_xi_wuXing));
        assertEquals("取名忌用五行：金、土", text(page, R.id.tv_ji_wuXing));
        assertEquals("您的八字中的五行缺木", text(page, R.id.tv_wuXing_lack));
    }

    /** Opens 测算 with the input CeSuanFragment's confirm button builds for 李 and a given name. */
    private CeSuanActivity score(String firstName, Date birthday, int shichen) {
        CeSuanInfo info = new CeSuanInfo();
        info.setFamilyName("李");
        info.setFirstName(firstName);
        info.setGender(1);
        info.setBirthday(birthday);
        info.setShichen(shichen);
        CeSuanActivity.start(host, info);
        return open(CeSuanActivity.class);
    }

    /** Opens 取名 with the input QuMingFragment's confirm button builds for 王, a girl born at 辰时. */
    private NamedActivity advise(Date birthday) {
        CeSuanInfo info = new CeSuanInfo();
        info.setFamilyName("王");
        info.setGender(0);
        info.setBirthday(birthday);
        info.setShichen(4);
        NamedActivity.start(host, info);
        return open(NamedActivity.class);
    }

    private <T extends Activity> T open(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, shadowOf(host).getNextStartedActivity()).setup();
        screens.add(controller);
        return controller.get();
    }

    /** The suggested names the list shows, the footer left out. */
    private static List<String> names(Activity page) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_named_advice);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    private int requests(String url) {
        return Collections.frequency(server.requests(), url);
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String cells(Activity page, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) texts.add(text(page, id));
        return String.join(" ", texts);
    }

    private static int width(Activity page, int id) {
        return page.findViewById(id).getLayoutParams().width;
    }
}
