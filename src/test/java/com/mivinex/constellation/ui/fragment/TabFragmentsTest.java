package com.mivinex.constellation.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.mivinex.constellation.R;
import com.mivinex.constellation.entity.CeSuanInfo;
import com.mivinex.constellation.ui.activity.CeSuanActivity;
import com.mivinex.constellation.ui.activity.ConstellationDetailActivity;
import com.mivinex.constellation.ui.activity.FengShuiDetailActivity;
import com.mivinex.constellation.ui.activity.NamedActivity;
import com.mivinex.constellation.util.ConstellationUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TabFragmentsTest {

    private FragmentActivity host;

    @Test
    public void fengShuiTilesOpenTheirTopics() {
        View tab = show(new FengShuiFragment());
        int[] tiles = {R.id.ll_huxing, R.id.ll_keting, R.id.ll_woshi, R.id.ll_chufang, R.id.ll_yushi, R.id.ll_yangtai,
                R.id.ll_shufang, R.id.ll_yuanzi, R.id.ll_xuanguan, R.id.ll_canting, R.id.ll_xiaoqu, R.id.ll_qiantai,
                R.id.ll_zuowei, R.id.ll_shafa, R.id.ll_caishen, R.id.ll_zhiwu, R.id.ll_yangyu, R.id.ll_shouyintai};
        String[] labels = "户型 客厅 卧室 厨房 卫生间 阳台 书房 院子 玄关 餐厅 小区 前台 座位 沙发 财神 植物 养鱼 收银台".split(" ");
        String[] topics = "hx kt ws cf wsj yt sf ty xg ct xq qt seat saf cai zw fish syt".split(" ");
        expectTilesOpen(tab, tiles, labels, FengShuiDetailActivity.class, "fengshui_id", topics);
    }

    @Test
    public void signTilesOpenTheirSigns() {
        View tab = show(new ConstellationFragment());
        int[] tiles = {R.id.ll_aries, R.id.ll_taurus, R.id.ll_gemini, R.id.ll_cancer, R.id.ll_leo, R.id.ll_virgo,
                R.id.ll_libra, R.id.ll_scorpio, R.id.ll_sagittarius, R.id.ll_capricorn, R.id.ll_aquarius, R.id.ll_pisces};
        String[] labels = "白羊座 金牛座 双子座 巨蟹座 狮子座 处女座 天秤座 天蝎座 射手座 摩羯座 水瓶座 双鱼座".split(" ");
        String[] signs = "aries taurus gemini cancer leo virgo libra scorpio sagittarius capricorn aquarius pisces".split(" ");
        expectTilesOpen(tab, tiles, labels, ConstellationDetailActivity.class, "constellation_name", signs);
    }

    @Test
    public void quMingFormOpensTheNameSuggestions() {
        View form = namingPage(0);
        ((EditText) form.findViewById(R.id.et_family_name)).setText("李");
        pickGender(form, R.id.tv_male);
        assertEquals("男", text(form, R.id.tv_gender));
        pickBirthday(form, 3);
        assertEquals(ConstellationUtils.formatNow("yyyy年M月d日  卯时"), text(form, R.id.tv_birthday));

        tap(form.findViewById(R.id.btn_confirm));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(NamedActivity.class.getName(), opened.getComponent().getClassName());
        CeSuanInfo info = opened.getParcelableExtra("cesuan_info");
        assertEquals("李", info.getFamilyName());
        assertEquals(1, info.getGender());
        assertEquals(3, info.getShichen());
        assertEquals(ConstellationUtils.formatNow("yyyyMMdd"), ConstellationUtils.formatDate(info.getBirthday(), "yyyyMMdd"));
    }

    @Test
    public void ceSuanFormOpensTheScoring() {
        View form = namingPage(1);
        ((EditText) form.findViewById(R.id.et_family_name)).setText("欧阳");
        ((EditText) form.findViewById(R.id.et_first_name)).setText("修");
        pickGender(form, R.id.tv_female);
        assertEquals("女", text(form, R.id.tv_gender));
        pickBirthday(form, 11);
        assertEquals(ConstellationUtils.formatNow("yyyy年M月d日  亥时"), text(form, R.id.tv_birthday));

        tap(form.findViewById(R.id.btn_confirm));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(CeSuanActivity.class.getName(), opened.getComponent().getClassName());
        CeSuanInfo info = opened.getParcelableExtra("cesuan_info");
        assertEquals("欧阳", info.getFamilyName());
        assertEquals("修", info.getFirstName());
        assertEquals(0, info.getGender());
        assertEquals(11, info.getShichen());
    }

    @Test
    public void formsRefuseAnEmptyOrBadFieldOneAtATime() {
        View quMing = namingPage(0);
        expectRefusal(quMing, "请填写姓氏");
        ((EditText) quMing.findViewById(R.id.et_family_name)).setText("Li");
        expectRefusal(quMing, "姓不合法！");
        ((EditText) quMing.findViewById(R.id.et_family_name)).setText("李");
        expectRefusal(quMing, "请选择性别");
        pickGender(quMing, R.id.tv_male);
        expectRefusal(quMing, "请选择生日");

        View ceSuan = namingPage(1);
        expectRefusal(ceSuan, "请填写姓氏");
        ((EditText) ceSuan.findViewById(R.id.et_family_name)).setText("李");
        expectRefusal(ceSuan, "请填写名字");
        ((EditText) ceSuan.findViewById(R.id.et_first_name)).setText("Bai");
        expectRefusal(ceSuan, "名字不合法！");
        ((EditText) ceSuan.findViewById(R.id.et_first_name)).setText("白");
        expectRefusal(ceSuan, "请选择性别");
        pickGender(ceSuan, R.id.tv_male);
        expectRefusal(ceSuan, "请选择生日");
    }

    /** Hosts the fragment as Main's pager would, in a plain activity. */
    private View show(Fragment fragment) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    /** Opens the naming tab and taps the strip's tab for the page (0 取名, 1 测算). */
    /** Each tile shows its label and, tapped, opens the screen with its value as the extra. */
    private void expectTilesOpen(View tab, int[] tiles, String[] labels, Class<?> screen, String extra, String[] values) {
        for (int i = 0; i < tiles.length; i++) {
            TextView tile = (TextView) tab.findViewById(tiles[i]);
            assertEquals(labels[i], tile.getText().toString());
            tap(tile);
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(screen.getName(), opened.getComponent().getClassName());
            assertEquals(labels[i], values[i], opened.getStringExtra(extra));
        }
    }

    private View namingPage(int position) {
        View tab = show(new NamedFragment());
        SmartTabLayout strip = (SmartTabLayout) tab.findViewById(R.id.vp_tab);
        ViewPager pager = (ViewPager) tab.findViewById(R.id.vp_named);
        assertEquals("取名", ((TextView) strip.getTabAt(0)).getText().toString());
        assertEquals("测算", ((TextView) strip.getTabAt(1)).getText().toString());
        tap(strip.getTabAt(position));
        assertEquals(position, pager.getCurrentItem());
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(position).getView();
    }

    private void expectRefusal(View form, String toast) {
        tap(form.findViewById(R.id.btn_confirm));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    private static void pickGender(View form, int choice) {
        tap(form.findViewById(R.id.tv_gender));
        tap(ShadowDialog.getLatestDialog().findViewById(choice));
    }

    private static void pickBirthday(View form, int shichen) {
        tap(form.findViewById(R.id.tv_birthday));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.shichen)).setCurrentItem(shichen);
        tap(picker.findViewById(R.id.tv_finish));
    }

    /** Clicks, then lets the main looper run (the bindings take one click per frame). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }
}
