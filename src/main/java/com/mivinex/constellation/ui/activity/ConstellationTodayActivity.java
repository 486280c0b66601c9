/*
 * Shows today's fortune for one zodiac sign, with the screen's colours and image chosen by the
 * sign name passed in the launch intent. Launching goes through start(). Then onCreate binds the
 * views and initData fills the date, reads the name, applies the sign's theme and calls
 * loadFortune. loadFortune builds a request URL from the name and today's yyyyMMdd date and looks
 * for a stored response under its MD5 hash. It binds that response at once or fetches it over
 * HTTP; a fetched response is stored on a background executor and bound to the views. Between
 * onStart and onStop the activity is registered on the default EventBus, so a network-enabled
 * event can run loadFortune again.
 */
package com.mivinex.constellation.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.mivinex.constellation.R;
import com.mivinex.constellation.model.FlagHolder;
import com.mivinex.constellation.util.BoxHelper;
import com.mivinex.constellation.util.ConstellationDataLoader;
import com.mivinex.constellation.util.ConstellationUtils;
import com.mivinex.constellation.util.ExecutorUtils;
import com.mivinex.constellation.util.NetworkUtils;
import com.mivinex.constellation.util.ToastUtils;
import com.mivinex.constellation.entity.HttpResultCache;
import com.mivinex.constellation.entity.HttpResultCache_;
import com.mivinex.constellation.entity.TodayFortuneModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.essentials.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The context field used for every toast is not declared in this class or imported, so it is
 * inherited from BaseActivity. initData and initListeners override package-private hooks of that
 * base class and are called from onCreate here.
 */
public class ConstellationTodayActivity extends BaseActivity {
    /**
     * Root container whose background drawable is swapped to a pink, green or blue rounded shape
     * by applyConstellationTheme.
     */
    @BindView(R.id.ll_bg)
    LinearLayout mLlBg;

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    /**
     * Filled with the current month and day in initData and recoloured by the theme; it is not
     * touched by bindFortune.
     */
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.iv_constellation)
    ImageView mIvConstellation;
    /**
     * Only recoloured by the theme; no text is set on it in this class, so its text comes from the
     * layout.
     */
    @BindView(R.id.tv_today_fortune)
    TextView mTvTodayFortune;
    @BindView(R.id.tv_match_constellation)
    TextView mTvMatchConstellation;
    /**
     * Receives the desc field of the fortune. Unlike most text views here, it is left out of every
     * theme case and keeps its layout colour.
     */
    @BindView(R.id.tv_comprehensive_fortune)
    TextView mTvComprehensiveFortune;
    /**
     * The four star images are set in bindFortune from the sum, work, love and money scores, in
     * that order.
     */
    @BindView(R.id.iv_star_fortune)
    ImageView mIvStarFortune;
    @BindView(R.id.iv_star_business)
    ImageView mIvStarBusiness;
    @BindView(R.id.iv_star_love)
    ImageView mIvStarLove;
    @BindView(R.id.iv_star_wealth)
    ImageView mIvStarWealth;
    @BindView(R.id.tv_health)
    TextView mTvHealth;
    @BindView(R.id.tv_business)
    TextView mTvBusiness;
    @BindView(R.id.tv_luck_color)
    TextView mTvLuckColor;
    @BindView(R.id.tv_luck_number)
    TextView mTvLuckNumber;
    /**
     * The four star labels are only recoloured by the theme; their text is never set here.
     */
    @BindView(R.id.tv_star_fortune)
    TextView mTvStarFortune;
    @BindView(R.id.tv_star_business)
    TextView mTvStarBusiness;
    @BindView(R.id.tv_star_love)
    TextView mTvStarLove;
    @BindView(R.id.tv_star_wealth)
    TextView mTvStarWealth;

    /**
     * Indexed 0 to 4 by getStarResId, so the icon at index i is shown for scores from 20*i to
     * 20*i+19, and the last icon also for any score of 100 or more. Reordering this array changes
     * which icon each score band shows.
     */
    private static final int[] starIcons = {R.drawable.ic_start_1, R.drawable.ic_start_2,
            R.drawable.ic_start_3, R.drawable.ic_start_4, R.drawable.ic_start_5};
    /**
     * Set once in initData from the intent extra and read by applyConstellationTheme and
     * loadFortune. When it is null or empty the activity finishes before either runs.
     */
    private String constellationName;

    /**
     * The name must be one of the lowercase sign names handled in
     * applyConstellationTheme for a themed screen. An empty value closes the screen at once.
     */
    public static void start(Context context, String constellationName) {
        // The extra key here must stay the same as the key read back in initData, or the screen
        // gets a null name and closes.
        Intent intent = new Intent(context, ConstellationTodayActivity.class);
        intent.putExtra("constellation_name", constellationName);
        // No new-task flag is added, so callers are expected to pass an Activity context.
        context.startActivity(intent);
    }

    @Override
    void initData() {
        // The date label is filled before the name is checked, so this step does not depend on the
        // extra.
        String format = ConstellationUtils.formatNow("M月d日");
        mTvDate.setText(format);

        // getStringExtra gives null when the extra is missing, and TextUtils.isEmpty treats null
        // and the empty string alike.
        constellationName = getIntent().getStringExtra("constellation_name");
        if (TextUtils.isEmpty(constellationName)) {
            // finish() only asks the system to close the activity and does not leave this method,
            // so the return below is what keeps the theme and the load from running on an empty
            // name.
            finish();
            ToastUtils.showToast(context, "星座名参数为空！");
            return;
        }

        // A name that matches none of the twelve cases keeps the layout's default look, but
        // loadFortune still runs and requests a URL built from that name.
        applyConstellationTheme();
        loadFortune();
    }

    @SuppressLint("SetTextI18n")
    private void applyConstellationTheme() {
        // The String switch compares with equals, so matching is case sensitive: "Aries" falls
        // through every case. Switching on null would throw, which initData rules out by returning
        // on an empty name. The cases fall into three looks: pink background with red text for
        // aries, gemini, cancer, libra, capricorn and pisces; green for taurus, leo and scorpio;
        // blue for virgo, sagittarius and aquarius. Every case recolours the same eleven text
        // views.
        switch (constellationName) {
            // A change to the set of recoloured views has to be made in all twelve cases, or some
            // signs keep the layout colour on the missed view.
            case "aries":
                mIvConstellation.setImageResource(R.drawable.ic_constellation_baiyang);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_pink);
                mTvTodayFortune.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvDate.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvMatchConstellation.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvHealth.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvBusiness.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvLuckColor.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvLuckNumber.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvStarFortune.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvStarBusiness.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvStarLove.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvStarWealth.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                break;
            // Green group: the background and the text colour both use the green resources.
            case "taurus":
                mIvConstellation.setImageResource(R.drawable.ic_constellation_jinniu);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_green);
                mTvTodayFortune.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvDate.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvMatchConstellation.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvHealth.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvBusiness.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvLuckColor.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvLuckNumber.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvStarFortune.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvStarBusiness.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvStarLove.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvStarWealth.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                break;
            case "gemini":
                mIvConstellation.setImageResource(R.drawable.ic_constellation_shuangzi);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_pink);
                mTvTodayFortune.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvDate.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvMatchConstellation.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvHealth.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvBusiness.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvLuckColor.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvLuckNumber.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvStarFortune.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvStarBusiness.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvStarLove.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvStarWealth.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                break;
            case "cancer":
                mIvConstellation.setImageResource(R.drawable.ic_constellation_juxie);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_pink);
                mTvTodayFortune.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvDate.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvMatchConstellation.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvHealth.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvBusiness.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvLuckColor.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvLuckNumber.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvStarFortune.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvStarBusiness.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvStarLove.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvStarWealth.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                break;
            case "leo":
                mIvConstellation.setImageResource(R.drawable.ic_constellation_shizi);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_green);
                mTvTodayFortune.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvDate.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvMatchConstellation.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvHealth.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvBusiness.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvLuckColor.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvLuckNumber.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvStarFortune.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvStarBusiness.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvStarLove.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvStarWealth.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                break;
            // Blue group: the background and the text colour both use the blue resources.
            case "virgo":
                mIvConstellation.setImageResource(R.drawable.ic_constellation_chunv);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_blue);
                mTvTodayFortune.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvDate.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvMatchConstellation.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvHealth.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvBusiness.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvLuckColor.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvLuckNumber.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvStarFortune.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvStarBusiness.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvStarLove.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvStarWealth.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                break;
            case "libra":
                mIvConstellation.setImageResource(R.drawable.ic_constellation_tiancheng);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_pink);
                mTvTodayFortune.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvDate.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvMatchConstellation.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvHealth.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvBusiness.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvLuckColor.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvLuckNumber.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvStarFortune.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvStarBusiness.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvStarLove.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvStarWealth.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                break;
            case "scorpio":
                mIvConstellation.setImageResource(R.drawable.ic_constellation_tianxie);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_green);
                mTvTodayFortune.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvDate.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvMatchConstellation.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvHealth.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvBusiness.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvLuckColor.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvLuckNumber.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvStarFortune.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvStarBusiness.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvStarLove.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvStarWealth.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                break;
            case "sagittarius":
                mIvConstellation.setImageResource(R.drawable.ic_constellation_sheshou);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_blue);
                mTvTodayFortune.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvDate.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvMatchConstellation.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvHealth.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvBusiness.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvLuckColor.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvLuckNumber.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvStarFortune.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvStarBusiness.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvStarLove.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvStarWealth.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                break;
            case "capricorn":
                mIvConstellation.setImageResource(R.drawable.ic_constellation_mojie);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_pink);
                mTvTodayFortune.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvDate.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvMatchConstellation.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvHealth.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvBusiness.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvLuckColor.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvLuckNumber.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvStarFortune.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvStarBusiness.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvStarLove.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvStarWealth.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                break;
            case "aquarius":
                mIvConstellation.setImageResource(R.drawable.ic_constellation_shuiping);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_blue);
                mTvTodayFortune.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvDate.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvMatchConstellation.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvHealth.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvBusiness.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvLuckColor.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvLuckNumber.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvStarFortune.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvStarBusiness.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvStarLove.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvStarWealth.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                break;
            case "pisces":
                mIvConstellation.setImageResource(R.drawable.ic_constellation_shuangyu);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_pink);
                mTvTodayFortune.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvDate.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvMatchConstellation.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvHealth.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvBusiness.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvLuckColor.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvLuckNumber.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvStarFortune.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvStarBusiness.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvStarLove.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvStarWealth.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                break;
        }

    }

    @Override
    void initListeners() {

    }

    private void loadFortune() {
        // The same guard covers calls from onNetStateChangeEvent, which can run on its own, apart
        // from initData.
        if (!TextUtils.isEmpty(constellationName)) {
            // Because today's date is part of the URL, the hash differs from one day to the next,
            // so a stored entry from an earlier day is never matched and a new request is made.
            String url = ConstellationDataLoader.getXzUrl(constellationName, ConstellationUtils.formatNow("yyyyMMdd"));
            // the request URL, hashed, is the cache key
            final String key = StringUtils.md5(url);
            // The box can come back null, and both branches below handle that by passing it on
            // unchanged.
            final io.objectbox.Box<HttpResultCache> box = BoxHelper.getHttpResultCacheBox();
            if (box != null) {
                // findFirst returns the first entry with this key, or null if none exists. The
                // stored timeStamp is not checked, so any entry found is used as it is.
                HttpResultCache httpResultCache = box.query().equal(HttpResultCache_.key, key).build().findFirst();
                if (httpResultCache != null) {
                    String content = httpResultCache.getResult();
                    // On a cache hit no request is made, and the stored body is bound right away
                    // on the calling thread.
                    bindFortune(content);
                } else {
                    load(url, key, box);
                }
            } else {
                // With no cache box the fortune is still fetched and shown. The store step in load
                // is skipped because it checks the box for null.
                load(url, key, box);
            }
        }
    }

    /**
     * key and box are final because the anonymous callback and the storing Runnable read them
     * after this method has returned.
     */
    private void load(String url, final String key, final io.objectbox.Box<HttpResultCache> box) {
        // When offline, only a toast is shown and nothing is retried here. Recovery relies on the
        // network-state event handled in onNetStateChangeEvent.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(context, "请检查网络是否连接！");
        } else {
            try {
                // tag(this) marks the request with this activity, which lets the library cancel
                // requests by that tag.
                OkHttpUtils.get()
                        .url(url)
                        .tag(this)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Nothing is stored on error, so the next loadFortune call with
                                // the same key goes back to the network.
                                ToastUtils.showToast(context, "获取数据异常！");
                            }

                            @Override
                            public void onResponse(final String response, int id) {
                                // store the response in the cache off the main thread
                                ExecutorUtils.getExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // A new entity is built for each response, holding the
                                            // hash, the raw body and the time it arrived.
                                            HttpResultCache cache = new HttpResultCache();
                                            cache.setKey(key);
                                            cache.setResult(response);
                                            cache.setTimeStamp(System.currentTimeMillis());
                                            // The box can be null here when storage was
                                            // unavailable at lookup time. The response is then
                                            // displayed but not kept.
                                            // Only a JSON object is stored, so a bad body is
                                            // asked for again.
                                            if (box != null && JSON.isValidObject(response)) {
                                                box.put(cache);
                                            }
                                        } catch (Exception e) {
                                            // Storage errors are only printed. bindFortune is
                                            // called outside this Runnable, so the fortune is
                                            // still shown when the store fails.
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                // Binding is started right after the store is handed to the
                                // executor and does not wait for it, so the views can update
                                // before the entry is written.
                                bindFortune(response);
                            }
                        });
            } catch (Exception e) {
                // Catches exceptions thrown while the request is built or queued, such as a URL
                // the HTTP client rejects. The user sees a toast, and no callback will run for
                // this request.
                e.printStackTrace();
                ToastUtils.showToast(context, "参数异常！");
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindFortune(String content) {
        // A body that is not a JSON object is ignored without a message, so the views keep what
        // they showed before.
        if (JSON.isValidObject(content)) {
            // fastjson fills the model by matching JSON field names to the model's properties.
            TodayFortuneModel todayFortuneModel = JSON.parseObject(content, TodayFortuneModel.class);
            String color = todayFortuneModel.getColor();
            String desc = todayFortuneModel.getDesc();
            int health = todayFortuneModel.getHealth();
            int love = todayFortuneModel.getLove();
            String match = todayFortuneModel.getMatch();
            int money = todayFortuneModel.getMoney();
            String number = todayFortuneModel.getNumber();
            int sum = todayFortuneModel.getSum();
            int work = todayFortuneModel.getWork();

            // Text fields are written only when non-empty, so a blank match, desc, colour or
            // number keeps the earlier or layout text.
            if (!TextUtils.isEmpty(match)) {
                mTvMatchConstellation.setText("速配星座：" + match);
            }

            if (!TextUtils.isEmpty(desc)) {
                mTvComprehensiveFortune.setText(desc);
            }

            // The numeric scores are always written. For example, a health of 80 gives the health
            // label followed by 80.
            mTvHealth.setText("健康指数：" + health);
            mTvBusiness.setText("商谈指数：" + work);

            if (!TextUtils.isEmpty(color)) {
                mTvLuckColor.setText("幸运颜色：" + color);
            }

            if (!TextUtils.isEmpty(number)) {
                mTvLuckNumber.setText("幸运数字：" + number);
            }

            // Each score is mapped to its icon through getStarResId. A sum of 85 gives 85 / 20 =
            // 4, the last icon.
            mIvStarFortune.setImageResource(getStarResId(sum));
            // The work score drives both the business text above and this star row.
            mIvStarBusiness.setImageResource(getStarResId(work));
            mIvStarLove.setImageResource(getStarResId(love));
            mIvStarWealth.setImageResource(getStarResId(money));
        }
    }

    // one star per 20 points, capped at five stars
    public static int getStarResId(int score) {
        // Integer division truncates, so 0 to 19 gives index 0, 45 gives 2 and 99 gives 4. A score
        // of 100 gives 5, which the cap below turns into 4 to stay inside the five-entry array.
        int index = score / 20;
        if (index >= 5)
            index = 4;
        return starIcons[index];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, and bind before initData, because
        // initData writes to the bound views at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constellation_today);
        ButterKnife.bind(this);
        initData();
        initListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop pairs each call, so network events
        // reach this screen only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetStateChangeEvent(FlagHolder holder) {
        // Only an enabled network state triggers a reload. Because loadFortune checks the cache
        // first, a body stored earlier the same day is bound again without a new request.
        if (holder.isEnabled()) {
            loadFortune();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The back arrow closes the screen in the same way as an empty name does in initData.
        finish();
    }
}
