/*
 * Shows a name-advice reading for a person whose birth details arrive in the launching intent, and
 * lists suggested names below it. onCreate binds the views, then initData fills the date and hour
 * labels, builds the advice list and calls requestAdvice. requestAdvice first looks for a stored
 * reply under an MD5 key of the request, and otherwise posts the parameters as JSON; either path
 * ends in showResult, which parses the reply into the chart views and refills advices.
 * showNextBatch copies up to five sorted entries into shownAdvices, the list the RecyclerView
 * adapter draws from. While the screen is started, a network-state event repeats the request.
 */
package com.mivinex.constellation.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.mivinex.constellation.R;
import com.mivinex.constellation.model.FlagHolder;
import com.mivinex.constellation.util.BoxHelper;
import com.mivinex.constellation.util.ConstellationUtils;
import com.mivinex.constellation.util.DisplayUtils;
import com.mivinex.constellation.util.ExecutorUtils;
import com.mivinex.constellation.util.LogUtils;
import com.mivinex.constellation.util.NetworkUtils;
import com.mivinex.constellation.util.ToastUtils;
import com.mivinex.constellation.entity.CeSuanInfo;
import com.mivinex.constellation.entity.HttpResultCache;
import com.mivinex.constellation.entity.HttpResultCache_;
import com.mivinex.constellation.entity.ItemNamedAdviceModel;
import com.mivinex.constellation.entity.NamedResultModel;
import com.mivinex.constellation.ui.adapter.NamedAdviceAdapter;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NamedActivity extends BaseActivity {

    /**
     * Birth date as yyyyMMdd, sent as the "birth" parameter and folded into the cache key; it
     * stays null when the intent carries no info or no birthday, which makes requestAdvice stop
     * with a toast.
     */
    private String birthDate;

    /**
     * Hour index from the intent; 0 to 11 select a label in initData, and a negative value is
     * rejected by requestAdvice.
     */
    private int shichen;

    /**
     * Passed through unchanged to the request body and the cache key.
     */
    private int gender;

    private String familyName;

    /**
     * Every advice entry from the latest parsed reply; cleared and refilled by showResult and
     * sorted in place by showNextBatch.
     */
    private List<ItemNamedAdviceModel> advices;

    /**
     * The entries on screen; this instance is handed to the adapter in initData and afterwards
     * only cleared and refilled, never reassigned.
     */
    private List<ItemNamedAdviceModel> shownAdvices;

    /**
     * Notified after each change to shownAdvices.
     */
    private LoadMoreWrapper adapter;

    /**
     * initData reads the info back under the same "cesuan_info" key, so the two keys must match.
     */
    public static void start(Context context, CeSuanInfo cesuanInfo) {
        Intent intent = new Intent(context, NamedActivity.class);
        intent.putExtra("cesuan_info", cesuanInfo);
        context.startActivity(intent);
    }

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.tv_year)
    TextView mTvYear;

    @BindView(R.id.tv_month)
    TextView mTvMonth;

    @BindView(R.id.tv_day)
    TextView mTvDay;

    @BindView(R.id.tv_hour)
    TextView mTvHour;

    @BindView(R.id.tv_bazi_1)
    TextView mTvBazi1;

    @BindView(R.id.tv_bazi_2)
    TextView mTvBazi2;

    @BindView(R.id.tv_bazi_3)
    TextView mTvBazi3;

    @BindView(R.id.tv_bazi_4)
    TextView mTvBazi4;

    @BindView(R.id.tv_shiShen_1)
    TextView mTvShiShen1;

    @BindView(R.id.tv_shiShen_2)
    TextView mTvShiShen2;

    @BindView(R.id.tv_shiShen_3)
    TextView mTvShiShen3;

    @BindView(R.id.tv_shiShen_4)
    TextView mTvShiShen4;

    @BindView(R.id.tv_bazi_gender)
    TextView mTvBaziGender;

    @BindView(R.id.tv_gzwx_1)
    TextView mTvGzwx1;

    @BindView(R.id.tv_gzwx_2)
    TextView mTvGzwx2;

    @BindView(R.id.tv_gzwx_3)
    TextView mTvGzwx3;

    @BindView(R.id.tv_gzwx_4)
    TextView mTvGzwx4;

    @BindView(R.id.tv_nywx_1)
    TextView mTvNywx1;

    @BindView(R.id.tv_nywx_2)
    TextView mTvNywx2;

    @BindView(R.id.tv_nywx_3)
    TextView mTvNywx3;

    @BindView(R.id.tv_nywx_4)
    TextView mTvNywx4;

    @BindView(R.id.tv_shiShen_summary)
    TextView mTvShiShenSummary;

    @BindView(R.id.tv_percent_jin)
    TextView mTvPercentJin;

    @BindView(R.id.pb_jin)
    View mPbJin;

    @BindView(R.id.pb_mu)
    View mPbMu;

    @BindView(R.id.pb_shui)
    View mPbShui;

    @BindView(R.id.pb_huo)
    View mPbHuo;

    @BindView(R.id.pb_tu)
    View mPbTu;

    @BindView(R.id.tv_percent_mu)
    TextView mTvPercentMu;

    @BindView(R.id.tv_percent_shui)
    TextView mTvPercentShui;

    @BindView(R.id.tv_percent_huo)
    TextView mTvPercentHuo;

    @BindView(R.id.tv_percent_tu)
    TextView mTvPercentTu;

    @BindView(R.id.tv_wuXing_num)
    TextView mTvWuXingNum;

    @BindView(R.id.tv_xi_wuXing)
    TextView mTvXiWuXing;

    @BindView(R.id.tv_ji_wuXing)
    TextView mTvJiWuXing;

    @BindView(R.id.tv_pianWang)
    TextView mTvPianWang;

    @BindView(R.id.tv_wuXing_lack)
    TextView mTvWuXingLack;

    @BindView(R.id.rv_named_advice)
    RecyclerView mRvNamedAdvice;

    @BindView(R.id.tv_next_batch)
    TextView mTvNextBatch;

    @SuppressLint("SetTextI18n")
    @Override
    void initData() {
        // A missing extra skips all label setup and leaves birthDate and familyName null, so the
        // later requestAdvice call only shows the parameter-error toast.
        CeSuanInfo cesuanInfo = getIntent().getParcelableExtra("cesuan_info");
        if (cesuanInfo != null) {
            Date birthday = cesuanInfo.getBirthday();
            if (birthday != null) {
                // For a birthday of 5 March 1990 this gives 19900305.
                birthDate = ConstellationUtils.formatDate(birthday, "yyyyMMdd");
                String year = ConstellationUtils.formatDate(birthday, "yyyy");
                // "M" and "d" drop leading zeros, so the same date shows 3月 and 5日.
                String month = ConstellationUtils.formatDate(birthday, "M");
                String day = ConstellationUtils.formatDate(birthday, "d");
                mTvYear.setText(year + "年");
                mTvMonth.setText(month + "月");
                mTvDay.setText(day + "日");
            }

            familyName = cesuanInfo.getFamilyName();
            gender = cesuanInfo.getGender();
            shichen = cesuanInfo.getShichen();
            // Index 0 to 11 maps to the twelve periods in order; any other value matches no case
            // and leaves the hour label as laid out.
            switch (shichen) {
                case 0:
                    mTvHour.setText("子时");
                    break;
                case 1:
                    mTvHour.setText("丑时");
                    break;
                case 2:
                    mTvHour.setText("寅时");
                    break;
                case 3:
                    mTvHour.setText("卯时");
                    break;
                case 4:
                    mTvHour.setText("辰时");
                    break;
                case 5:
                    mTvHour.setText("巳时");
                    break;
                case 6:
                    mTvHour.setText("午时");
                    break;
                case 7:
                    mTvHour.setText("未时");
                    break;
                case 8:
                    mTvHour.setText("申时");
                    break;
                case 9:
                    mTvHour.setText("酉时");
                    break;
                case 10:
                    mTvHour.setText("戌时");
                    break;
                case 11:
                    mTvHour.setText("亥时");
                    break;
            }
        }

        advices = new ArrayList<>();
        shownAdvices = new ArrayList<>();
        // The adapter gets shownAdvices rather than advices, so only the current batch is drawn.
        NamedAdviceAdapter namedAdapter = new NamedAdviceAdapter(context, shownAdvices, null);
        adapter = new AdviceLoadMoreWrapper(namedAdapter);
        adapter.setLoadMoreView(R.layout.load_more);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRvNamedAdvice.setLayoutManager(layoutManager);
        mRvNamedAdvice.setAdapter(adapter);
        mRvNamedAdvice.setNestedScrollingEnabled(false);

        // Runs last, after the list and adapter exist, because a cached reply is shown at once and
        // showResult writes into advices and the adapter.
        requestAdvice();
    }

    @Override
    void initListeners() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mTvNextBatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextBatch();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_named);
        // Binding must come before initData, which writes straight into the bound views.
        ButterKnife.bind(this);

        initData();
        initListeners();
    }

    /**
     * Called from initData and on each network-enabled event; the validation and cache lookup run
     * every time before any request.
     */
    private void requestAdvice() {
        if (TextUtils.isEmpty(birthDate) || TextUtils.isEmpty(familyName) || shichen < 0) {
            ToastUtils.show(context, "参数异常！");
            return;
        }

        String apiUrl = "http://lab.service.example/doc/nl/nameadv.htm";
        // cache key derived from the request url and its parameters
        final String key = org.greenrobot.essentials.StringUtils.md5(apiUrl + "birth=" + birthDate + "hour=" + shichen + "gender=" + gender + "fname=" + familyName);
        // When the box is null, both the lookup and the later store are skipped, so every valid
        // call goes to the network.
        final Box<HttpResultCache> box = BoxHelper.getHttpResultCacheBox();
        if (box != null) {
            // The first row with a matching key is used whatever its stored timestamp, and no
            // request is sent.
            HttpResultCache cache = box.query().equal(HttpResultCache_.key, key)
                    .build()
                    .findFirst();
            if (cache != null) {
                showResult(cache.getResult());
                return;
            }
        }

        // Only reached on a cache miss, so a cached result still shows offline.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.show(context,"请检查网络是否连接！");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("birth", birthDate);
        params.put("hour", shichen);
        params.put("gender", gender);
        params.put("fname", familyName);
        // The parameters go as one JSON string in the POST body, e.g.
        // {"birth":"19900305","hour":3,...}; a HashMap gives no fixed key order.
        JSONObject jsonObject = new JSONObject(params);
        OkHttpUtils.postString()
                .url(apiUrl)
                .tag(this)
                .content(JSON.toJSONString(jsonObject))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged; the screen keeps what it showed until a
                        // network-enabled event triggers another attempt.
                        LogUtils.error("named", "onError1", e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.t("named").d("cesuanRusult=" + response);
                        // Only a reply that reads as a result is cached, so an error reply is
                        // asked for again; showResult ignores the rest.
                        if (NamedResultModel.parsejsonStrToModel(response) != null) {
                            // The store runs on the background executor to keep the database write
                            // off the callback thread; a failure there is printed and the reply is
                            // still shown below.
                            ExecutorUtils.getExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        HttpResultCache cache = new HttpResultCache();
                                        cache.setKey(key);
                                        cache.setResult(response);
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
                        // Called for every reply, including ones that don't parse.
                        showResult(response);
                    }
                });
    }

    /**
     * Each section is filled independently: one whose text is missing or has the wrong number of
     * parts keeps its previous content. Any exception ends the remaining steps and is printed, and
     * views filled before it keep their new values.
     */
    @SuppressLint("SetTextI18n")
    private void showResult(String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                NamedResultModel model = NamedResultModel.parsejsonStrToModel(response);
                if (model != null) {
                    String shiShen = model.getShiShen();
                    if (!TextUtils.isEmpty(shiShen)) {
                        // The longer form of the label is shortened before splitting, and the trim
                        // removes outer spaces before the comma count is checked.
                        shiShen = shiShen.replace("正印（印绶）", "正印");
                        shiShen = shiShen.trim();
                        String[] shiShenArray = shiShen.split(",");
                        // Three comma parts fill slots 1, 2 and 4 while slot 3 reads 日主, e.g.
                        // "A,B,C" gives A, B, 日主, C; any other count leaves all four labels
                        // unchanged.
                        if (shiShenArray.length == 3) {
                            mTvShiShen1.setText(shiShenArray[0]);
                            mTvShiShen2.setText(shiShenArray[1]);
                            mTvShiShen3.setText("日主");
                            mTvShiShen4.setText(shiShenArray[2]);
                        }
                    }

                    String baZi = model.getBaZi();
                    // The eight characters are read as four pairs, e.g. "ABCDEFGH" gives AB, CD,
                    // EF, GH; any other length leaves the labels unchanged.
                    if (!TextUtils.isEmpty(baZi) && baZi.length() == 8) {
                        String bazi1 = baZi.substring(0, 2);
                        String bazi2 = baZi.substring(2, 4);
                        String bazi3 = baZi.substring(4, 6);
                        String bazi4 = baZi.substring(6, 8);
                        mTvBazi1.setText(bazi1);
                        mTvBazi2.setText(bazi2);
                        mTvBazi3.setText(bazi3);
                        mTvBazi4.setText(bazi4);
                    }

                    String gzwx = model.getGanZhiWuXing();
                    if (!TextUtils.isEmpty(gzwx)) {
                        String[] gzwxArray = gzwx.split(",");
                        // Needs exactly four parts; split drops trailing empty parts, so "a,b,c,"
                        // counts as three and changes nothing.
                        if (gzwxArray.length == 4) {
                            mTvGzwx1.setText(gzwxArray[0]);
                            mTvGzwx2.setText(gzwxArray[1]);
                            mTvGzwx3.setText(gzwxArray[2]);
                            mTvGzwx4.setText(gzwxArray[3]);
                        }
                    }

                    String nywx = model.getNaYinWuXing();
                    if (!TextUtils.isEmpty(nywx)) {
                        String[] nywxArray = nywx.split(",");
                        // Same four-part rule as the column above.
                        if (nywxArray.length == 4) {
                            mTvNywx1.setText(nywxArray[0]);
                            mTvNywx2.setText(nywxArray[1]);
                            mTvNywx3.setText(nywxArray[2]);
                            mTvNywx4.setText(nywxArray[3]);
                        }
                    }

                    String shiShenSummary = model.getShiShenSummary();
                    if (!TextUtils.isEmpty(shiShenSummary)) {
                        String prefix = "十神总结：";
                        shiShenSummary = prefix + shiShenSummary;
                        SpannableString spannableString = new SpannableString(shiShenSummary);
                        // Prefix and remainder get separate styles; span ends are exclusive, so
                        // the first span covers exactly the prefix characters.
                        spannableString.setSpan(new TextAppearanceSpan(context, R.style.style_cesuan_1), 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new TextAppearanceSpan(context, R.style.style_cesuan_2), prefix.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        mTvShiShenSummary.setText(spannableString);
                    }

                    float jWeights = model.getjWeights();
                    float mWeights = model.getmWeights();
                    float sWeights = model.getsWeights();
                    float hWeights = model.gethWeights();
                    float tWeights = model.gettWeights();
                    // When all weights are zero, each ratio is 0/0, a NaN that the int cast turns
                    // into 0, so every bar gets width 0 and reads 0.0%.
                    float total = jWeights + mWeights + sWeights + hWeights + tWeights;

                    // Truncates to two decimals rather than rounding: weights 1, 2, 3, 4, 5 give
                    // total 15 and 1*10000/15 = 666.67, cut to 666, then 6.66; the five shares sum
                    // to 99.98, not 100.
                    float jPercent = (int) (jWeights * 10000 / total) / 100f;
                    float mPercent = (int) (mWeights * 10000 / total) / 100f;
                    float sPercent = (int) (sWeights * 10000 / total) / 100f;
                    float hPercent = (int) (hWeights * 10000 / total) / 100f;
                    float tPercent = (int) (tWeights * 10000 / total) / 100f;

                    // The bars share 80% of the screen width; at 1080 px that is 864, so 6.66%
                    // becomes (int)(864*6.66/100) = 57 px, each 9 dp high.
                    int viewGroupWidth = (int) (DisplayUtils.getScreenWidth(context) * 0.8);
                    int viewHeight = DisplayUtils.dpToPx(context, 9);

                    // Fresh LinearLayout params replace whatever params the bar had, so margins
                    // set on it in the layout file don't carry over.
                    LinearLayout.LayoutParams layoutParamsJ = new LinearLayout.LayoutParams((int)(viewGroupWidth * jPercent/100f), viewHeight);
                    mPbJin.setLayoutParams(layoutParamsJ);

                    LinearLayout.LayoutParams layoutParamsM = new LinearLayout.LayoutParams((int)(viewGroupWidth * mPercent/100f), viewHeight);
                    mPbMu.setLayoutParams(layoutParamsM);

                    LinearLayout.LayoutParams layoutParamsS = new LinearLayout.LayoutParams((int)(viewGroupWidth * sPercent/100f), viewHeight);
                    mPbShui.setLayoutParams(layoutParamsS);

                    LinearLayout.LayoutParams layoutParamsH = new LinearLayout.LayoutParams((int)(viewGroupWidth * hPercent/100f), viewHeight);
                    mPbHuo.setLayoutParams(layoutParamsH);

                    LinearLayout.LayoutParams layoutParamsT = new LinearLayout.LayoutParams((int)(viewGroupWidth * tPercent/100f), viewHeight);
                    mPbTu.setLayoutParams(layoutParamsT);

                    // Float concatenation prints at least one decimal, e.g. 20.0% and 0.0%.
                    mTvPercentJin.setText(jPercent + "%");
                    mTvPercentMu.setText(mPercent + "%");
                    mTvPercentShui.setText(sPercent + "%");
                    mTvPercentHuo.setText(hPercent + "%");
                    mTvPercentTu.setText(tPercent + "%");

                    int jNum = model.getjNum();
                    int mNum = model.getmNum();
                    int sNum = model.getsNum();
                    int hNum = model.gethNum();
                    int tNum = model.gettNum();
                    // Each count is shown as received, zero included.
                    mTvWuXingNum.setText("五行个数：" + jNum + "个金" + " " + mNum + "个木" + " " + sNum + "个水"
                            + " " + hNum  + "个火" + " " + tNum + "个土");

                    String xiWx = model.getXiWuXing();
                    String jiWx = model.getJiWuXing();
                    // A missing value concatenates as the text "null" after the prefix.
                    mTvXiWuXing.setText("取名宜用五行：" + xiWx);
                    mTvJiWuXing.setText("取名忌用五行：" + jiWx);

                    if (model.isWuXingPianWang()) {
                        mTvPianWang.setText("您八字中有五行偏旺的情况");
                    } else {
                        mTvPianWang.setText("您八字中没有五行偏旺的情况");
                    }

                    StringBuilder wxLack = new StringBuilder();
                    // Each missing element but 金 is appended with a leading separator: mNum and
                    // hNum zero gives "、木、火", trimmed below to 木、火, while jNum and mNum zero gives
                    // 金、木 directly.
                    if (jNum == 0) {
                        wxLack.append("金");
                    }
                    if (mNum == 0) {
                        wxLack.append("、木");
                    }
                    if (sNum == 0) {
                        wxLack.append("、水");
                    }
                    if (hNum == 0) {
                        wxLack.append("、火");
                    }
                    if (tNum == 0) {
                        wxLack.append("、土");
                    }

                    String result = wxLack.toString();
                    if (!TextUtils.isEmpty(result)) {
                        // replaceFirst takes a regex, but this separator has no special meaning in
                        // one, so only the leading separator is removed.
                        if (result.startsWith("、")) {
                            result = result.replaceFirst("、", "");
                        }
                        mTvWuXingLack.setText("您的八字中的五行缺" + result);
                    } else {
                        mTvWuXingLack.setText("您的八字中的五行无所缺");
                    }

                    // A null list makes addAll throw after advices is cleared; the catch absorbs
                    // it, leaving advices empty and the previous batch still on screen.
                    List<ItemNamedAdviceModel> list = model.getAdvices();
                    advices.clear();
                    advices.addAll(list);

                    // Shows the first batch from the fresh list.
                    showNextBatch();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sorts advices by the entries' own ordering and shows its first five, or all of them when
     * there are five or fewer; an empty or unset list leaves the screen as it is.
     */
    private void showNextBatch() {
        if (advices == null || advices.isEmpty()) {
            return;
        }

        // The sort changes the order of advices itself, not a copy.
        Collections.sort(advices);

        if (advices.size() <= 5) {
            shownAdvices.clear();
            shownAdvices.addAll(advices);
            adapter.notifyDataSetChanged();
            return;
        }

        // subList is a view onto advices; addAll copies its elements into shownAdvices, so a later
        // clear of advices doesn't change what is drawn.
        List<ItemNamedAdviceModel> subList = advices.subList(0, 5);
        shownAdvices.clear();
        shownAdvices.addAll(subList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so network events are handled only while the
        // screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Re-runs requestAdvice when the flag reports the network usable; if a reply is already
     * stored, this redraws it from the cache without sending a request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetStateChangeEvent(FlagHolder flagHolder) {
        if (flagHolder.isEnabled()) {
            requestAdvice();
        }
    }

    /**
     * Reports zero items while shownAdvices is empty, so neither entries nor the load-more view
     * set in initData appear; otherwise it defers to the wrapper's own count.
     */
    private class AdviceLoadMoreWrapper extends LoadMoreWrapper {

        public AdviceLoadMoreWrapper(RecyclerView.Adapter adapter) {
            super(adapter);
        }

        @Override
        public int getItemCount() {
            if (shownAdvices != null && shownAdvices.size() != 0) {
                return super.getItemCount();
            } else {
                return 0;
            }
        }
    }
}
