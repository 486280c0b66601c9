/*
 * Shows a scoring report for a name and birth moment: it reads the person's data from the
 * launching intent, draws the name as one tile per character, then fetches a JSON result and
 * renders it into the bound views. requestScore first looks for a stored reply in an ObjectBox
 * cache keyed by an MD5 of the request. On a miss, and only when the network is up, it posts the
 * request and both stores and renders the reply. renderResult parses the string once and fills
 * each section independently. A network-state event delivered through EventBus while the screen is
 * started triggers requestScore again.
 */
package com.mivinex.constellation.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.mivinex.constellation.R;
import com.mivinex.constellation.model.FlagHolder;
import com.mivinex.constellation.util.ConstellationUtils;
import com.mivinex.constellation.util.BoxHelper;
import com.mivinex.constellation.util.LogUtils;
import com.mivinex.constellation.util.NetworkUtils;
import com.mivinex.constellation.util.ExecutorUtils;
import com.mivinex.constellation.util.ToastUtils;
import com.mivinex.constellation.util.DisplayUtils;
import com.mivinex.constellation.entity.CeSuanInfo;
import com.mivinex.constellation.entity.CeSuanResultModel;
import com.mivinex.constellation.entity.HttpResultCache;
import com.mivinex.constellation.entity.HttpResultCache_;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import io.objectbox.Box;
import okhttp3.Call;

import org.greenrobot.essentials.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：测算页面
 */
public class CeSuanActivity extends BaseActivity {
    /**
     * All the fields bound below are filled by ButterKnife.bind in onCreate, so none may be
     * touched before that call.
     */
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    /**
     * Container that initData fills with one generated tile per character of the full name.
     */
    @BindView(R.id.ll_name)
    LinearLayout mLlName;

    //分数
    @BindView(R.id.tv_score)
    TextView mTvScore;

    //出生年
    @BindView(R.id.tv_year)
    TextView mTvYear;
    //出生月
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    //出生日
    @BindView(R.id.tv_day)
    TextView mTvDay;
    //出生时辰
    @BindView(R.id.tv_hour)
    TextView mTvHour;

    /**
     * Bound but not written anywhere in this class.
     */
    @BindView(R.id.tv_bazi_gender)
    TextView mTvBaziGender;

    //三才配置
    @BindView(R.id.tv_sanCaiPeiZhi)
    TextView mTvSanCaiPeiZhi;

    //第一组十神
    @BindView(R.id.tv_shiShen_1)
    TextView mTvShiShen1;
    //第二组十神
    @BindView(R.id.tv_shiShen_2)
    TextView mTvShiShen2;
    //第三组十神
    @BindView(R.id.tv_shiShen_3)
    TextView mTvShiShen3;
    //第四组十神
    @BindView(R.id.tv_shiShen_4)
    TextView mTvShiShen4;

    //第一个八字
    @BindView(R.id.tv_bazi_1)
    TextView mTvBazi1;
    //第二个八字
    @BindView(R.id.tv_bazi_2)
    TextView mTvBazi2;
    //第三个八字
    @BindView(R.id.tv_bazi_3)
    TextView mTvBazi3;
    //第四个八字
    @BindView(R.id.tv_bazi_4)
    TextView mTvBazi4;

    //第一个干支五行
    @BindView(R.id.tv_gzwx_1)
    TextView mTvGzwx1;
    //第二个干支五行
    @BindView(R.id.tv_gzwx_2)
    TextView mTvGzwx2;
    //第三个干支五行
    @BindView(R.id.tv_gzwx_3)
    TextView mTvGzwx3;
    //第四个干支五行
    @BindView(R.id.tv_gzwx_4)
    TextView mTvGzwx4;

    //第一个纳音五行
    @BindView(R.id.tv_nywx_1)
    TextView mTvNywx1;
    //第二个纳音五行
    @BindView(R.id.tv_nywx_2)
    TextView mTvNywx2;
    //第三个纳音五行
    @BindView(R.id.tv_nywx_3)
    TextView mTvNywx3;
    //第四个纳音五行
    @BindView(R.id.tv_nywx_4)
    TextView mTvNywx4;

    //金所占百分比
    @BindView(R.id.tv_percent_jin)
    TextView mTvPercentJin;
    //木所占百分比
    @BindView(R.id.tv_percent_mu)
    TextView mTvPercentMu;
    //水所占百分比
    @BindView(R.id.tv_percent_shui)
    TextView mTvPercentShui;
    //火所占百分比
    @BindView(R.id.tv_percent_huo)
    TextView mTvPercentHuo;
    //土所占百分比
    @BindView(R.id.tv_percent_tu)
    TextView mTvPercentTu;

    //五行个数
    @BindView(R.id.tv_wuXing_num)
    TextView mTvWuXingNum;
    //喜用五行
    @BindView(R.id.tv_xi_wuXing)
    TextView mTvXiWuXing;
    //忌用五行
    @BindView(R.id.tv_ji_wuXing)
    TextView mTvJiWuXing;
    //金进度
    @BindView(R.id.pb_jin)
    View mPbJin;
    //木进度
    @BindView(R.id.pb_mu)
    View mPbMu;
    //水进度
    @BindView(R.id.pb_shui)
    View mPbShui;
    //火进度
    @BindView(R.id.pb_huo)
    View mPbHuo;
    //土进度
    @BindView(R.id.pb_tu)
    View mPbTu;

    //偏旺
    @BindView(R.id.tv_pianWang)
    TextView mTvPianWang;

    //五行缺
    @BindView(R.id.tv_wuXing_lack)
    TextView mTvWuXingLack;
    //幸运颜色
    @BindView(R.id.tv_luckColor)
    TextView mTvLuckColor;
    //讨厌颜色
    @BindView(R.id.tv_badColor)
    TextView mTvBadColor;
    //十神总结
    @BindView(R.id.tv_shiShen_summary)
    TextView mTvShiShenSummary;
    //职业建议
    @BindView(R.id.tv_career_advice)
    TextView mTvCareerAdvice;

    /**
     * Birth date as yyyyMMdd; stays null when no info or no birthday was passed, which makes
     * requestScore stop with a toast.
     */
    private String birthStr;
    private String familyName;
    /**
     * Sent to the server as gname, with familyName sent as fname; both are also concatenated to
     * build the name tiles.
     */
    private String firstName;
    /**
     * Passed through unchanged from CeSuanInfo into the request and the cache key.
     */
    private int gender;
    /**
     * Index of the two-hour period: 0 to 11 picks a label in initData, and a negative value makes
     * requestScore refuse to run.
     */
    private int shichen;

    /**
     * Launches this screen with the info under the "cesuan_info" extra, the same key initData
     * reads back.
     */
    public static void start(Context context, CeSuanInfo cesuanInfo) {
        Intent intent = new Intent(context, CeSuanActivity.class);
        intent.putExtra("cesuan_info", cesuanInfo);
        context.startActivity(intent);
    }

    /**
     * Fills every result section from one JSON reply; each section checks its own field, so a
     * missing or malformed field leaves only that section's views as they were.
     */
    @SuppressLint("SetTextI18n")
    private void renderResult(String resultStr) {
        Logger.t("cesuan").d("cesuanRusultSaved=" + resultStr);

        // An empty reply returns before parsing, and a null model skips all rendering, so a bad
        // reply never clears earlier content.
        if (TextUtils.isEmpty(resultStr)) return;

        // Any exception while parsing or rendering is caught and printed, so a partly rendered
        // screen can remain.
        try {
            CeSuanResultModel ceSuanResultModel = CeSuanResultModel.parsejsonStrToModel(resultStr);
            if (ceSuanResultModel != null) {
                int score = ceSuanResultModel.getScore();
                mTvScore.setText(score + "分");
                String sanCai = ceSuanResultModel.getSanCai();
                mTvSanCaiPeiZhi.setText("三才配置：【" + sanCai + "】");

                String luckColor = ceSuanResultModel.getLuckColor();
                if (!TextUtils.isEmpty(luckColor)) {
                    // The span boundaries match the prefix length: "幸运色：" is 4 characters, so
                    // indices 0–4 get the label style and 4 onward the value style; the index must
                    // change if the prefix text does.
                    SpannableString spannableString = new SpannableString("幸运色：" + luckColor);
                    spannableString.setSpan(new TextAppearanceSpan(context, R.style.style_cesuan_1), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new TextAppearanceSpan(context, R.style.style_cesuan_2), 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvLuckColor.setText(spannableString);
                }

                String badColor = ceSuanResultModel.getBadColor();
                if (!TextUtils.isEmpty(badColor)) {
                    SpannableString spannableString = new SpannableString("讨厌色：" + badColor);
                    spannableString.setSpan(new TextAppearanceSpan(context, R.style.style_cesuan_1), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new TextAppearanceSpan(context, R.style.style_cesuan_2), 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvBadColor.setText(spannableString);
                }

                String careerAdvice = ceSuanResultModel.getCareerAdvice();
                if (!TextUtils.isEmpty(careerAdvice)) {
                    SpannableString spannableString = new SpannableString("职业建议：" + careerAdvice);
                    // "职业建议：" is 5 characters, hence 5 rather than the 4 used for the two color
                    // lines.
                    spannableString.setSpan(new TextAppearanceSpan(context, R.style.style_cesuan_1), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new TextAppearanceSpan(context, R.style.style_cesuan_2), 5, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvCareerAdvice.setText(spannableString);
                }


                // The reply carries three entries; the third column is always the fixed label 日主
                // and the reply's third entry goes in the fourth column.
                String shiShen = ceSuanResultModel.getShiShen();
                if (!TextUtils.isEmpty(shiShen)) {
                    // Shortens the long form so the label fits its column; the trim happens before
                    // splitting, so only outer spaces are removed.
                    shiShen = shiShen.replace("正印（印绶）", "正印");
                    shiShen = shiShen.trim();
                    String[] shishens = shiShen.split(",");
                    // Any other count, such as 2 or 4 entries, leaves all four views unchanged.
                    if (shishens.length == 3) {
                        mTvShiShen1.setText(shishens[0]);
                        mTvShiShen2.setText(shishens[1]);
                        mTvShiShen3.setText("日主");
                        mTvShiShen4.setText(shishens[2]);
                    }
                }

                String baZi = ceSuanResultModel.getBaZi();
                // Exactly 8 characters are required and cut into four pairs, e.g. 8 chars
                // "ABCDEFGH" become AB, CD, EF, GH.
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

                // Same four-way comma split as the 纳音 line below; a count other than 4 skips the
                // section.
                String ganZhiWuXing = ceSuanResultModel.getGanZhiWuXing();
                if (!TextUtils.isEmpty(ganZhiWuXing)) {
                    String[] split = ganZhiWuXing.split(",");
                    if (split.length == 4) {
                        mTvGzwx1.setText(split[0]);
                        mTvGzwx2.setText(split[1]);
                        mTvGzwx3.setText(split[2]);
                        mTvGzwx4.setText(split[3]);
                    }
                }

                String naYinWuXing = ceSuanResultModel.getNaYinWuXing();
                if (!TextUtils.isEmpty(naYinWuXing)) {
                    String[] split = naYinWuXing.split(",");
                    if (split.length == 4) {
                        mTvNywx1.setText(split[0]);
                        mTvNywx2.setText(split[1]);
                        mTvNywx3.setText(split[2]);
                        mTvNywx4.setText(split[3]);
                    }
                }

                String shiShenSummary = ceSuanResultModel.getShiShenSummary();
                if (!TextUtils.isEmpty(shiShenSummary)) {
                    SpannableString spannableString = new SpannableString("十神总结：" + shiShenSummary);
                    spannableString.setSpan(new TextAppearanceSpan(context, R.style.style_cesuan_1), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new TextAppearanceSpan(context, R.style.style_cesuan_2), 5, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvShiShenSummary.setText(spannableString);
                }

                // Converts the five weights into percentages of their total, truncated to two
                // decimals, then sizes each bar to that share of 80% of the screen width.
                float jWeights = ceSuanResultModel.getjWeights();
                float mWeights = ceSuanResultModel.getmWeights();
                float sWeights = ceSuanResultModel.getsWeights();
                float hWeights = ceSuanResultModel.gethWeights();
                float tWeights = ceSuanResultModel.gettWeights();
                float sumWeights = jWeights + mWeights + sWeights + hWeights + tWeights;
                // Truncation, not rounding: weight 3 out of a sum of 7 gives 30000/7 = 4285.71,
                // cast to 4285, then 42.85. If all weights are zero, 0/0 is NaN in float math,
                // which casts to 0, so each percent shows 0.0.
                float jPercent = (int) (jWeights * 10000 / sumWeights) / 100f;
                float mPercent = (int) (mWeights * 10000 / sumWeights) / 100f;
                float sPercent = (int) (sWeights * 10000 / sumWeights) / 100f;
                float hPercent = (int) (hWeights * 10000 / sumWeights) / 100f;
                float tPercent = (int) (tWeights * 10000 / sumWeights) / 100f;

                int screenWidth = DisplayUtils.getScreenWidth(context);
                int realWidth = (int) (screenWidth * 0.8);
                // Bar height is a fixed 9dp converted to pixels; only the width varies.
                int progressBarHeight = DisplayUtils.dp2px(context, 9);

                // Width in pixels: on a 1080-pixel screen realWidth is 864, so 42.85% gives 864 *
                // 42.85 / 100 = 370.2, cast to 370. New LayoutParams replace whatever the layout
                // file set for the bar.
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams((int) (realWidth * jPercent / 100), progressBarHeight);
                mPbJin.setLayoutParams(layoutParams1);

                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams((int) (realWidth * mPercent / 100), progressBarHeight);
                mPbMu.setLayoutParams(layoutParams2);

                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams((int) (realWidth * sPercent / 100), progressBarHeight);
                mPbShui.setLayoutParams(layoutParams3);

                LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams((int) (realWidth * hPercent / 100), progressBarHeight);
                mPbHuo.setLayoutParams(layoutParams4);

                LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams((int) (realWidth * tPercent / 100), progressBarHeight);
                mPbTu.setLayoutParams(layoutParams5);

                // Float concatenation prints e.g. 42.85% or 5.0%; the digits follow the truncated
                // values above.
                mTvPercentJin.setText(jPercent + "%");
                mTvPercentMu.setText(mPercent + "%");
                mTvPercentShui.setText(sPercent + "%");
                mTvPercentHuo.setText(hPercent + "%");
                mTvPercentTu.setText(tPercent + "%");

                // These counts feed both the 五行个数 line and the missing-element list built below.
                int jNum = ceSuanResultModel.getjNum();
                int mNum = ceSuanResultModel.getmNum();
                int sNum = ceSuanResultModel.getsNum();
                int hNum = ceSuanResultModel.gethNum();
                int tNum = ceSuanResultModel.gettNum();
                mTvWuXingNum.setText("五行个数：" + jNum + "个金 " + mNum + "个木 " + sNum + "个水 " + hNum + "个火 " + tNum + "个土");

                // Written without an empty check, so a null value shows as the text "null" after
                // the prefix.
                String xiWuXing = ceSuanResultModel.getXiWuXing();
                String jiWuXing = ceSuanResultModel.getJiWuXing();
                mTvXiWuXing.setText("取名宜用五行：" + xiWuXing);
                mTvJiWuXing.setText("取名忌用五行：" + jiWuXing);

                boolean wuXingPianWang = ceSuanResultModel.isWuXingPianWang();
                if (wuXingPianWang) {
                    mTvPianWang.setText("您八字中有五行偏旺的情况");
                } else {
                    mTvPianWang.setText("您八字中没有五行偏旺的情况");
                }

                // Builds the list of elements whose count is zero; every item but 金 carries a
                // leading separator.
                StringBuilder stringBuilder = new StringBuilder();
                if (jNum == 0) stringBuilder.append("金");
                // If 金 is present but 木 and 水 are missing, the builder holds "、木、水", and the
                // leading separator is stripped below to give "木、水".
                if (mNum == 0) stringBuilder.append("、木");
                if (sNum == 0) stringBuilder.append("、水");
                if (hNum == 0) stringBuilder.append("、火");
                if (tNum == 0) stringBuilder.append("、土");
                String lack = stringBuilder.toString();

                // An empty builder means every count is non-zero, which selects the 无所缺 sentence.
                if (!TextUtils.isEmpty(lack)) {
                    if (lack.startsWith("、")) {
                        lack = lack.replaceFirst("、", "");
                    }
                    mTvWuXingLack.setText("您的八字中的五行缺" + lack);
                } else {
                    mTvWuXingLack.setText("您的八字中的五行无所缺");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //测算评分
    private void requestScore() {
        // All of birth date, family name and first name must be non-empty and shichen
        // non-negative; otherwise a toast is shown and nothing is sent.
        if (TextUtils.isEmpty(birthStr) || TextUtils.isEmpty(familyName)
                || TextUtils.isEmpty(firstName) || shichen < 0) {
            ToastUtils.show(context, "参数异常！");
            return;
        }

        final String url = "http://fortune.example/doc/nl/score.htm";
        // This string is used only to derive the cache key; the request body is built separately
        // from the map below, so the two must be kept in step when parameters change.
        final String params = "birth=" + birthStr + "hour=" + shichen + "gender=" + gender
                + "fname=" + familyName + "gname=" + firstName;
        // Same inputs give the same MD5 key, so a repeat request for one person reads the stored
        // reply instead of posting again.
        final String cacheKey = StringUtils.md5(url + params);

        //查看是否有缓存
        final Box<HttpResultCache> box = BoxHelper.getHttpResultCacheBox();
        // BoxHelper may return null; then both the lookup here and the store in the callback are
        // skipped and every call goes to the network.
        if (box != null) {
            // Only the first matching entry is used; its stored timestamp is never compared here,
            // so a hit is used regardless of age.
            HttpResultCache httpResultCache = box.query().equal(HttpResultCache_.key, cacheKey).build().findFirst();
            if (httpResultCache != null) {
                // A cache hit renders and returns without any network call.
                renderResult(httpResultCache.getResult());
                return;
            }
        }

        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.show(context, "请检查网络是否连接！");
            return;
        }

        // Body fields: hour and gender stay ints in the map, so they serialize as JSON numbers,
        // while the other three serialize as strings.
        Map<String, Object> map = new HashMap<>();
        map.put("birth", birthStr);
        map.put("hour", shichen);
        map.put("gender", gender);
        map.put("fname", familyName);
        map.put("gname", firstName);

        //测算评分
        OkHttpUtils.postString()
                .url(url)
                .tag(this)
                .content(JSON.toJSONString(new JSONObject(map)))
                .build()
                .execute(new StringCallback() {
                    // Failure is only logged; the screen keeps whatever it showed, and a later
                    // network event may retry.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e("named", "onError1", e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Logger.t("cesuan").d("cesuanRusult=" + response);

                        // Only a reply that reads as a result is cached, so an error reply is
                        // asked for again.
                        if (CeSuanResultModel.parsejsonStrToModel(response) != null) {
                            // Writing the box runs on a background executor so the store does not
                            // block the callback; the box and key are captured from the enclosing
                            // call.
                            ExecutorUtils.getExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        HttpResultCache httpResultCache = new HttpResultCache();
                                        httpResultCache.setKey(cacheKey);
                                        httpResultCache.setResult(response);
                                        // Records when the entry was stored; nothing in this class
                                        // reads it back.
                                        httpResultCache.setTimeStamp(System.currentTimeMillis());
                                        if (box != null) {
                                            box.put(httpResultCache);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        // Rendering runs for every reply, including ones not cached; renderResult
                        // then does nothing when parsing yields no model.
                        renderResult(response);
                    }
                });
    }

    /**
     * Copies the intent data into the request fields and fills the birth and name views, then
     * starts the score request.
     */
    @SuppressLint("SetTextI18n")
    @Override
    void initData() {
        // Reads the object stored by start; without it every request field keeps its default and
        // requestScore stops at its argument check.
        CeSuanInfo cesuanInfo = getIntent().getParcelableExtra("cesuan_info");
        if (cesuanInfo != null) {
            Date birthday = cesuanInfo.getBirthday();
            if (birthday != null) {
                // The compact yyyyMMdd form is what the request sends; year, month and day are
                // formatted again separately just for display.
                birthStr = ConstellationUtils.formatDate(birthday, "yyyyMMdd");
                String year = ConstellationUtils.formatDate(birthday, "yyyy");
                // "M" and "d" drop leading zeros, so March 5 shows 3月 and 5日.
                String month = ConstellationUtils.formatDate(birthday, "M");
                String day = ConstellationUtils.formatDate(birthday, "d");
                mTvYear.setText(year + "年");
                mTvMonth.setText(month + "月");
                mTvDay.setText(day + "日");
            }
            familyName = cesuanInfo.getFamilyName();
            firstName = cesuanInfo.getFirstName();
            gender = cesuanInfo.getGender();

            shichen = cesuanInfo.getShichen();
            // Values outside 0 to 11 match no case and leave the hour view unchanged.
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

            String name = familyName + firstName;
            if (!TextUtils.isEmpty(name)) {
                // One 65dp square tile per UTF-16 character, so a three-character name gives three
                // tiles.
                for (int i = 0; i < name.length(); i++) {
                    final String word = name.substring(i, i + 1);
                    TextView textView = new TextView(context);
                    textView.setWidth(DisplayUtils.dp2px(context, 65));
                    textView.setHeight(DisplayUtils.dp2px(context, 65));
                    textView.setBackgroundResource(R.drawable.bg_tianzige);
                    textView.setText(word);
                    textView.setTextColor(getResources().getColor(R.color.calendar_red));
                    textView.setTextSize(38);
                    textView.setGravity(Gravity.CENTER);
                    // Every tile after the first gets a 10dp left margin; the first is added with
                    // the container's default params.
                    if (i != 0) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(DisplayUtils.dp2px(context, 10), 0, 0, 0);
                        mLlName.addView(textView, lp);
                    } else {
                        mLlName.addView(textView);
                    }
                }
            }
        }

        // Runs last so the request sees the fields set above.
        requestScore();
    }

    @Override
    void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, and bind before initData, because
        // initData writes to the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ce_suan);
        ButterKnife.bind(this);
        initData();
        initListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration spans onStart to onStop, so network events are received only while the
        // screen is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Unregistering in onStop pairs with onStart; calling it without a matching register would
        // fail.
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Delivered on the main thread, since requestScore may render straight into views from a cache
     * hit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetStateChangeEvent(FlagHolder holder) {
        // When the network comes back the request is retried; if the reply was already cached,
        // this just renders the stored copy again.
        if (holder.isEnabled()) {
            requestScore();
        }
    }
}
