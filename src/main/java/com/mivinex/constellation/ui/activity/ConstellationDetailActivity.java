/*
 * Shows one constellation's profile and today's fortune for the name passed in the launching
 * intent. onCreate binds the views. initData then reads the profile list from an asset JSON, which
 * is parsed once into a static shared across instances, picks the entry whose name matches, and
 * draws it through showConstellation. loadFortune then fills the fortune panel from a stored
 * response or from a GET request. The sex radio group sets selectedSex and redraws the profile, a
 * network-state event on the bus retries the fortune load, and taps on the back or fortune views
 * either finish the screen or open the today screen.
 */
package com.mivinex.constellation.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.mivinex.constellation.R;
import com.mivinex.constellation.model.FlagHolder;
import com.mivinex.constellation.util.ConstellationDataLoader;
import com.mivinex.constellation.util.ConstellationUtils;
import com.mivinex.constellation.util.BoxHelper;
import com.mivinex.constellation.util.ExecutorUtils;
import com.mivinex.constellation.util.FileUtils;
import com.mivinex.constellation.util.NetworkUtils;
import com.mivinex.constellation.util.ToastUtils;
import com.mivinex.constellation.entity.ConstellationModel;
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

public class ConstellationDetailActivity extends BaseActivity {

    /**
     * Parsed from the asset file and kept in a static field, so later instances of this screen
     * reuse it; initData only fills it while it is null.
     */
    public static ConstellationModel cachedModel = null;
    @BindView(R.id.iv_constellation)
    ImageView mIvConstellation;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.rb_constellation_female)
    RadioButton mRbConstellationFemale;
    @BindView(R.id.rb_constellation_male)
    RadioButton mRbConstellationMale;
    @BindView(R.id.rg_sex)
    RadioGroup mRgSex;
    @BindView(R.id.tv_feature)
    TextView mTvFeature;
    @BindView(R.id.tv_weakness)
    TextView mTvWeakness;
    @BindView(R.id.tv_emotion)
    TextView mTvEmotion;
    @BindView(R.id.tv_best_match)
    TextView mTvBestMatch;
    @BindView(R.id.tv_personality)
    TextView mTvPersonality;
    @BindView(R.id.tv_advantages)
    TextView mTvAdvantages;
    @BindView(R.id.iv_star_fortune)
    ImageView mIvStarFortune;
    @BindView(R.id.iv_star_business)
    ImageView mIvStarBusiness;
    @BindView(R.id.iv_star_love)
    ImageView mIvStarLove;
    @BindView(R.id.iv_star_wealth)
    ImageView mIvStarWealth;
    @BindView(R.id.ll_fortune_detail)
    LinearLayout mLlFortuneDetail;
    @BindView(R.id.tv_lianwang)
    TextView mTvLianwang;
    @BindView(R.id.ll_bg)
    LinearLayout mLlBg;
    @BindView(R.id.tv_health)
    TextView mTvHealth;
    @BindView(R.id.tv_business)
    TextView mTvBusiness;
    @BindView(R.id.tv_luck_color)
    TextView mTvLuckColor;
    @BindView(R.id.tv_luck_number)
    TextView mTvLuckNumber;
    @BindView(R.id.tv_star_fortune)
    TextView mTvStarFortune;
    @BindView(R.id.tv_star_business)
    TextView mTvStarBusiness;
    @BindView(R.id.tv_star_love)
    TextView mTvStarLove;
    @BindView(R.id.tv_star_wealth)
    TextView mTvStarWealth;
    /**
     * Both stay null when no entry matches constellationName, and showConstellation then leaves
     * the profile texts as they are.
     */
    private ConstellationModel.ConstellationsBean.FemaleBean femaleBean;
    private ConstellationModel.ConstellationsBean.MaleBean maleBean;
    private ConstellationModel.ConstellationsBean constellationBean;
    private String constellationName;//星座名

    /**
     * Passes the name under the "constellation_name" extra that initData reads; an empty or null
     * name makes the new screen finish itself with a toast.
     */
    public static void start(Context context, String constellationName) {
        Intent intent = new Intent(context, ConstellationDetailActivity.class);
        intent.putExtra("constellation_name", constellationName);
        context.startActivity(intent);
    }

    /**
     * getStarImage indexes this array by a score divided by 20, so the five entries cover scores 0
     * to 99, and anything higher is clamped to the last entry.
     */
    private static final int[] starDrawables = new int[]{R.drawable.ic_start_1, R.drawable.ic_start_2, R.drawable.ic_start_3, R.drawable.ic_start_4, R.drawable.ic_start_5};

    /**
     * Fills the today-fortune panel from raw JSON, which comes from either the cache or the
     * network. An empty string leaves the panel untouched. A body that is not a JSON object shows
     * the data-error text in mTvLianwang.
     */
    @SuppressLint("SetTextI18n")
    private void showFortune(String responseStr) {
        if (!TextUtils.isEmpty(responseStr)) {
            // Invalid JSON is caught by this check rather than by a parse exception, so the else
            // branch below handles it.
            TodayFortuneModel model = JSON.isValidObject(responseStr) ? JSON.parseObject(responseStr, TodayFortuneModel.class) : null;
            if (model != null) {
                // Hides the offline prompt that loadFortune may have shown before any data
                // arrived.
                mTvLianwang.setVisibility(View.GONE);
                String color = model.getColor();
                int health = model.getHealth();
                int love = model.getLove();
                int money = model.getMoney();
                String number = model.getNumber();
                int sum = model.getSum();
                int work = model.getWork();

                // Health and business are always written. Color and number are written only when
                // present, so a body that lacks them leaves the earlier text in place.
                mTvHealth.setText("健康指数：" + health);
                mTvBusiness.setText("商谈指数：" + work);
                if (!TextUtils.isEmpty(color)) {
                    mTvLuckColor.setText("幸运颜色：" + color);
                }
                if (!TextUtils.isEmpty(number)) {
                    mTvLuckNumber.setText("幸运数字：" + number);
                }
                // Each score becomes a star picture through getStarImage: sum drives the overall
                // row, work the business row, love the love row and money the wealth row.
                mIvStarFortune.setImageResource(getStarImage(sum));
                mIvStarBusiness.setImageResource(getStarImage(work));
                mIvStarLove.setImageResource(getStarImage(love));
                mIvStarWealth.setImageResource(getStarImage(money));
            } else {
                // This branch does not change the visibility of mTvLianwang, so the message shows
                // only if the view is already visible.
                mTvLianwang.setText("数据异常!");
            }
        }
    }

    /**
     * Maps a score to one of five star drawables by integer division by 20. For example, 73 / 20 =
     * 3 gives ic_start_4, 19 gives index 0 and ic_start_1, and 100 / 20 = 5 is clamped to 4,
     * giving ic_start_5.
     */
    public static int getStarImage(int value) {
        int pos = value / 20;
        if (pos >= 5) {
            pos = 4;
        }
        return starDrawables[pos];
    }

    /**
     * Draws the profile for constellationName and selectedSex. The switch picks the Chinese title,
     * the image, the background and the accent color of three text views, and then the bean for
     * the chosen sex fills the texts. It runs from initData and again on every radio change, so
     * each call must fully redo its work.
     */
    @SuppressLint("SetTextI18n")
    private void showConstellation() {
        String cn = "";
        // constellationName is non-null here because initData returns before calling this when the
        // name is empty. An unknown name falls to default, which leaves the image and colors
        // untouched and sets a blank title.
        switch (constellationName) {
            case "aries":
                cn = "白羊座";
                mIvConstellation.setImageResource(R.drawable.ic_constellation_baiyang);
                // Each background goes with the text color of the same family: pink with red,
                // green with green, and blue with blue.
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_pink);
                mTvFeature.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvWeakness.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvEmotion.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                break;
            case "taurus":
                cn = "金牛座";
                mIvConstellation.setImageResource(R.drawable.ic_constellation_jinniu);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_green);
                mTvFeature.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvWeakness.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvEmotion.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                break;
            case "gemini":
                cn = "双子座";
                mIvConstellation.setImageResource(R.drawable.ic_constellation_shuangzi);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_pink);
                mTvFeature.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvWeakness.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvEmotion.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                break;
            case "cancer":
                cn = "巨蟹座";
                mIvConstellation.setImageResource(R.drawable.ic_constellation_juxie);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_pink);
                mTvFeature.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvWeakness.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvEmotion.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                break;
            case "leo":
                cn = "狮子座";
                mIvConstellation.setImageResource(R.drawable.ic_constellation_shizi);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_green);
                mTvFeature.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvWeakness.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvEmotion.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                break;
            case "virgo":
                cn = "处女座";
                mIvConstellation.setImageResource(R.drawable.ic_constellation_chunv);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_blue);
                mTvFeature.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvWeakness.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvEmotion.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                break;
            case "libra":
                cn = "天秤座";
                mIvConstellation.setImageResource(R.drawable.ic_constellation_tiancheng);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_pink);
                mTvFeature.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvWeakness.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvEmotion.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                break;
            case "scorpio":
                cn = "天蝎座";
                mIvConstellation.setImageResource(R.drawable.ic_constellation_tianxie);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_green);
                mTvFeature.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvWeakness.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                mTvEmotion.setTextColor(getResources().getColor(R.color.textColor_constellation_green));
                break;
            case "sagittarius":
                cn = "射手座";
                mIvConstellation.setImageResource(R.drawable.ic_constellation_sheshou);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_blue);
                mTvFeature.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvWeakness.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvEmotion.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                break;
            case "capricorn":
                cn = "摩羯座";
                mIvConstellation.setImageResource(R.drawable.ic_constellation_mojie);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_pink);
                mTvFeature.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvWeakness.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvEmotion.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                break;
            case "aquarius":
                cn = "水瓶座";
                mIvConstellation.setImageResource(R.drawable.ic_constellation_shuiping);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_blue);
                mTvFeature.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvWeakness.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                mTvEmotion.setTextColor(getResources().getColor(R.color.textColor_constellation_blue));
                break;
            case "pisces":
                cn = "双鱼座";
                mIvConstellation.setImageResource(R.drawable.ic_constellation_shuangyu);
                mLlBg.setBackgroundResource(R.drawable.bg_constellation_corner_pink);
                mTvFeature.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvWeakness.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                mTvEmotion.setTextColor(getResources().getColor(R.color.textColor_constellation_red));
                break;
            default:
                break;
        }
        mTvName.setText(cn);
        // 1 means female and 0 means male, the same codes the radio listener in initListeners
        // writes.
        if (selectedSex == 1 && femaleBean != null) {
            mTvFeature.setText("特点：" + femaleBean.getFeatures());
            mTvWeakness.setText("弱点：" + femaleBean.getWeakness());
            mTvEmotion.setText("爱情：" + femaleBean.getEmotion());
            // These last three fields are set without a label prefix, unlike feature, weakness and
            // emotion.
            mTvBestMatch.setText(femaleBean.getBestMatch());
            mTvPersonality.setText(femaleBean.getPersonality());
            mTvAdvantages.setText(femaleBean.getAdvantages());
        } else if (selectedSex == 0 && maleBean != null) {
            mTvFeature.setText("特点：" + maleBean.getFeatures());
            mTvWeakness.setText("弱点：" + maleBean.getWeakness());
            mTvEmotion.setText("爱情：" + maleBean.getEmotion());
            mTvBestMatch.setText(maleBean.getBestMatch());
            mTvPersonality.setText(maleBean.getPersonality());
            mTvAdvantages.setText(maleBean.getAdvantages());
        }
    }

    /**
     * Shows today's fortune for constellationName, using a stored response before trying the
     * network. The URL carries today's date formatted as yyyyMMdd, and the cache key is the MD5 of
     * that URL, so the key changes each day and the first load on a new day misses the cache. It
     * is also called from onNetStateChangeEvent, and on a cache hit that call sends no request.
     */
    private void loadFortune() {
        if (!TextUtils.isEmpty(constellationName)) {
            final String url = ConstellationDataLoader.getXzUrl(constellationName, ConstellationUtils.formatNow("yyyyMMdd"));
            final String cacheKey = StringUtils.md5(url);
            // When the box is null the lookup is skipped, and a fetched response is shown but not
            // stored.
            final io.objectbox.Box<HttpResultCache> box = BoxHelper.getHttpResultCacheBox();
            if (box != null) {
                // The match is on the key alone; the stored time stamp is not checked, so any hit
                // for today's URL is used whatever its age.
                HttpResultCache cache = box.query().equal(HttpResultCache_.key, cacheKey).build().findFirst();
                if (cache != null) {
                    String responseStr = cache.getResult();
                    showFortune(responseStr);
                    // Returning here skips the network entirely; only JSON objects are stored.
                    return;
                }
            }
            // When offline with nothing cached, this shows the prompt in mTvLianwang;
            // onNetStateChangeEvent calls this method again when the network comes back.
            if (!NetworkUtils.isConnected()) {
                mTvLianwang.setVisibility(View.VISIBLE);
                mTvLianwang.setText("联网获取今日运势信息");
            } else {
                try {
                    // tag(this) attaches this activity to the request as its tag.
                    OkHttpUtils.get().url(url).tag(this).build().execute(new StringCallback() {
                        @Override
                        public void onResponse(final String responseStr, int id) {
                            // Only a JSON object is stored, so a bad body is asked for again.
                            if (JSON.isValidObject(responseStr)) {
                                // The store write runs on the shared executor, so the callback
                                // does not wait on the database, and showFortune below runs
                                // without waiting for the write to finish.
                                ExecutorUtils.getExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            HttpResultCache cache = new HttpResultCache();
                                            cache.setKey(cacheKey);
                                            cache.setResult(responseStr);
                                            // A time stamp is stored with each entry, but the
                                            // lookup above reads only the key and the result.
                                            cache.setTimeStamp(System.currentTimeMillis());
                                            if (box != null) {
                                                box.put(cache);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            }
                            // Runs for empty and bad bodies too; showFortune ignores or flags them.
                            showFortune(responseStr);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request only shows a toast; the panel keeps whatever it
                            // showed before.
                            ToastUtils.showToast(context, "获取今日运势数据异常！");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(context, "参数异常！");
                }

            }
        }
    }

    @Override
    void initData() {
        constellationName = getIntent().getStringExtra("constellation_name");
        // finish() does not end onCreate, so initListeners still runs after this return, and the
        // screen closes afterwards.
        if (TextUtils.isEmpty(constellationName)) {
            finish();
            ToastUtils.showToast(context, "星座名参数为空！");
            return;
        }
        try {
            String jsonStr = FileUtils.readAssetFile(context, "constellation.json");
            if (cachedModel == null) {
                cachedModel = JSON.parseObject(jsonStr, ConstellationModel.class);
            }
            // Takes the first entry whose name equals constellationName exactly. If none matches,
            // all three bean fields stay null and showConstellation sets only the title and
            // styling. A null list or any parse error lands in the catch below.
            for (ConstellationModel.ConstellationsBean bean : cachedModel.getConstellations()) {
                if (TextUtils.equals(bean.getConstellationName(), constellationName)) {
                    constellationBean = bean;
                    femaleBean = bean.getFemale();
                    maleBean = bean.getMale();
                    break;
                }
            }
            // The two calls are independent: showConstellation touches only the profile views,
            // while loadFortune touches only the fortune panel and mTvLianwang.
            showConstellation();
            loadFortune();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            ToastUtils.showToast(context, "解析数据出错！");
        }
    }

    /**
     * Starts at 1, so the female profile is shown until the user changes the radio group; the
     * listener fires only on a change, not for the initial state.
     */
    private int selectedSex = 1;

    @Override
    void initListeners() {
        // Only the two sex buttons are handled. Each case sets selectedSex before redrawing,
        // because showConstellation reads it.
        mRgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_constellation_female:
                        selectedSex = 1;
                        showConstellation();
                        break;
                    case R.id.rb_constellation_male:
                        selectedSex = 0;
                        showConstellation();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initData, which writes to them, and initData must set
        // constellationName before loadFortune or a click handler reads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constellation_detail);
        ButterKnife.bind(this);
        initData();
        initListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while the screen is started and unregistered in onStop, so network
        // events that arrive in the background do not start a load.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetStateChangeEvent(FlagHolder holder) {
        if (holder.isEnabled()) {
            loadFortune();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_jrys, R.id.ll_fortune_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_jrys:
            case R.id.ll_fortune_detail:
                ConstellationTodayActivity.start(context, constellationName);
                break;
            default:
                break;
        }
    }

}
