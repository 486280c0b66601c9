/*
 * Shows the user's profile card from stored preferences, along with today's sign fortune and a
 * five-element (wuxing) chart for the stored birth date. onCreateView binds the views, then
 * initData sets up the two detail links and calls loadUserInfo. loadUserInfo reads name, gender,
 * birthday, hour slot and avatar from preferences, then starts both requests. Each request hashes
 * a URL string into a key and looks it up in the ObjectBox result cache. It goes to the network
 * only on a miss, stores a usable response on a background executor, and ends in the matching show
 * method. Returning from the info editor with request code 2, or an enabled FlagHolder event while
 * the fragment is started, runs the loading again.
 */
package com.mivinex.constellation.ui.fragment;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.logger.Logger;
import com.mivinex.constellation.R;
import com.mivinex.constellation.model.FlagHolder;
import com.mivinex.constellation.util.BoxHelper;
import com.mivinex.constellation.util.ConstellationDataLoader;
import com.mivinex.constellation.util.ConstellationUtils;
import com.mivinex.constellation.util.DisplayUtils;
import com.mivinex.constellation.util.ExecutorUtils;
import com.mivinex.constellation.util.LogUtils;
import com.mivinex.constellation.util.NetworkUtils;
import com.mivinex.constellation.util.PreferenceUtils;
import com.mivinex.constellation.util.ToastUtils;
import com.mivinex.constellation.entity.HttpResultCache;
import com.mivinex.constellation.entity.HttpResultCache_;
import com.mivinex.constellation.entity.TodayFortuneModel;
import com.mivinex.constellation.entity.WuxingResultModel;
import com.mivinex.constellation.ui.activity.ConstellationTodayActivity;
import com.mivinex.constellation.ui.activity.SettingActivity;
import com.mivinex.constellation.ui.activity.UserInfoActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.objectbox.Box;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.essentials.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hooks initData, initListeners and initExtra are overrides that onCreateView calls in order;
 * context and launchActivity are not declared here and come from MyBaseFragment.
 */
public class MineFragment extends MyBaseFragment{


    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.iv_setting)
    ImageView mIvSetting;

    @BindView(R.id.iv_user_image)
    ImageView mIvUserImage;
    @BindView(R.id.iv_gender)
    ImageView mIvGender;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.iv_star_fortune)
    ImageView mIvStarFortune;
    @BindView(R.id.tv_match)
    TextView mTvMatch;
    /**
     * Made visible only when showConstellationResult runs, which also swaps the card background.
     */
    @BindView(R.id.ll_fortune_detail)
    LinearLayout mLlFortuneDetail;
    @BindView(R.id.iv_star_business)
    ImageView mIvStarBusiness;
    @BindView(R.id.tv_business)
    TextView mTvBusiness;
    @BindView(R.id.iv_star_love)
    ImageView mIvStarLove;
    @BindView(R.id.tv_health)
    TextView mTvHealth;
    @BindView(R.id.iv_star_wealth)
    ImageView mIvStarWealth;
    @BindView(R.id.tv_luck_color)
    TextView mTvLuckColor;
    @BindView(R.id.tv_luck_number)
    TextView mTvLuckNumber;
    @BindView(R.id.tv_edit_info)
    TextView mTvEditInfo;
    @BindView(R.id.ll_fortune_bg)
    LinearLayout mLlFortuneBg;
    @BindView(R.id.iv_constellation)
    ImageView mIvConstellation;
    /**
     * Its click listener is set in requestConstellationInfo, not in initListeners, because it
     * needs the sign's English name.
     */
    @BindView(R.id.tv_constellation_detail)
    TextView mTvConstellationDetail;
    @BindView(R.id.ll_xiwuxing)
    LinearLayout mLlXiwuxing;
    @BindView(R.id.ll_jiwuxing)
    LinearLayout mLlJiwuxing;
    @BindView(R.id.tv_wuxing_num)
    TextView mTvWuxingNum;
    @BindView(R.id.tv_wuxing)
    TextView mTvWuxing;
    @BindView(R.id.tv_wuxing_detail)
    TextView mTvWuxingDetail;
    /**
     * Shown and hidden by clicks on mTvWuxingDetail.
     */
    @BindView(R.id.ll_wuxing_dsc)
    LinearLayout mLlWuxingDsc;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;


    @Override
    void initData() {
        // Both detail links get the same markup: grey corner brackets around a blue, underlined 详情
        // label.
        mTvWuxingDetail.setText(Html.fromHtml("<font color='#787878'>﹝</font><font color='#68B8FE'><u>"+"详情"+"</u></font><font color='#787878'>﹞</font>"));
        mTvConstellationDetail.setText(Html.fromHtml("<font color='#787878'>﹝</font><font color='#68B8FE'><u>"+"详情"+"</u></font><font color='#787878'>﹞</font>"));
        // Runs only after ButterKnife has bound the fields, because it writes to them straight
        // away.
        loadUserInfo();
    }

    /**
     * 解析五行结果并展示
     *
     */
    @SuppressLint("SetTextI18n")
    private void showWuxingResult(String result) {
        // An empty result does nothing. Any exception thrown during parsing or view building is
        // only printed, so the views can be left partly updated.
        Logger.t("mine").d("WuxingResultSaved="+result);
        if (!TextUtils.isEmpty(result)){
            try {
                // A null model skips every update, so the chart keeps its previous contents.
                WuxingResultModel mWuxingResultModel = WuxingResultModel.parsejsonStrToModel(result);
                if (mWuxingResultModel != null){
                    int jNum = mWuxingResultModel.getjNum();
                    int mNum = mWuxingResultModel.getmNum();
                    int sNum = mWuxingResultModel.getsNum();
                    int hNum = mWuxingResultModel.gethNum();
                    int tNum = mWuxingResultModel.gettNum();
                    String xiWuXing = mWuxingResultModel.getXiWuXing();
                    String jiWuXing = mWuxingResultModel.getJiWuXing();
                    // The icons are rebuilt only for a non-empty string; an empty one leaves the
                    // icons the container already holds.
                    if (!TextUtils.isEmpty(xiWuXing)){
                        //更新喜五行
                        mLlXiwuxing.removeAllViews();
                        // Elements are separated by the 、 mark, so "金、水" yields two icons.
                        String[] split = xiWuXing.split("、");
                        for (int i = 0; i < split.length; i++) {
                            // Each icon is a 20dp square with its image centered inside.
                            ImageView mImageView = new ImageView(context);
                            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(context, 20), DisplayUtils.dp2px(context, 20));
                            mImageView.setLayoutParams(mLayoutParams);
                            mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            // A token other than the five listed still adds a 20dp view, but
                            // without an image.
                            switch (split[i]) {
                                case "金":
                                    mImageView.setImageResource(R.drawable.ic_jin);
                                    break;
                                case "木":
                                    mImageView.setImageResource(R.drawable.ic_mu);
                                    break;
                                case "水":
                                    mImageView.setImageResource(R.drawable.ic_shui);
                                    break;
                                case "火":
                                    mImageView.setImageResource(R.drawable.ic_huo);
                                    break;
                                case "土":
                                    mImageView.setImageResource(R.drawable.ic_tu);
                                    break;
                            }
                            // The first icon sits flush and every later one gets an 8dp left
                            // margin; three icons get margins of 0, 8 and 8 dp.
                            if (i != 0) {
                                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
                                llp.setMargins(DisplayUtils.dp2px(context, 8), 0, 0, 0);
                                mLlXiwuxing.addView(mImageView, llp);
                            } else {
                                mLlXiwuxing.addView(mImageView);
                            }
                        }
                    }
                    // Same rebuild rule as above, applied to the disfavoured elements and their
                    // own container.
                    if (!TextUtils.isEmpty(jiWuXing)){
                        //更新忌五行
                        mLlJiwuxing.removeAllViews();
                        String[] split = jiWuXing.split("、");
                        for (int i = 0; i < split.length; i++) {
                            ImageView mImageView = new ImageView(context);
                            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(context, 20), DisplayUtils.dp2px(context, 20));
                            mImageView.setLayoutParams(mLayoutParams);
                            mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            switch (split[i]) {
                                case "金":
                                    mImageView.setImageResource(R.drawable.ic_jin);
                                    break;
                                case "木":
                                    mImageView.setImageResource(R.drawable.ic_mu);
                                    break;
                                case "水":
                                    mImageView.setImageResource(R.drawable.ic_shui);
                                    break;
                                case "火":
                                    mImageView.setImageResource(R.drawable.ic_huo);
                                    break;
                                case "土":
                                    mImageView.setImageResource(R.drawable.ic_tu);
                                    break;
                            }
                            if (i != 0) {
                                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
                                llp.setMargins(DisplayUtils.dp2px(context, 8), 0, 0, 0);
                                mLlJiwuxing.addView(mImageView, llp);
                            } else {
                                mLlJiwuxing.addView(mImageView);
                            }
                        }
                    }
                    // Counts appear in the fixed order metal, wood, water, fire, earth.
                    String contentWuxing="五 行 个 数："+jNum+"个金 "+mNum+"个木 "+sNum+"个水 "+hNum+"个火 "+tNum+"个土";
                    String contentWuxingSupplement="";
                    StringBuilder sb=new StringBuilder();
                    // Collects the elements whose count is zero. Every entry after metal is
                    // written with a leading separator, so the list may start with one.
                    if (jNum==0){
                        sb.append("金");
                    }
                    if (mNum==0){
                        sb.append("、木");
                    }
                    if (sNum==0){
                        sb.append("、水");
                    }
                    if (hNum==0){
                        sb.append("、火");
                    }
                    if (tNum==0){
                        sb.append("、土");
                    }
                    // For example, jNum=2, mNum=0, tNum=0 gives "、木、土", which becomes "木、土" after
                    // the leading mark is removed. If no count is zero, the string is empty and
                    // the 无所缺 sentence is used instead.
                    String strQueWuxing = sb.toString();
                    if (!TextUtils.isEmpty(strQueWuxing)){
                        if (strQueWuxing.startsWith("、")){
                            strQueWuxing = strQueWuxing.replaceFirst("、","");
                        }
                        contentWuxingSupplement = contentWuxing.concat("\n您的八字中的五行缺"+strQueWuxing);
                    }else {
                        contentWuxingSupplement = contentWuxing.concat("\n您的八字中的五行无所缺");
                    }
                    String contentWuxingFull = "";
                    // Appends one of two closing clauses, depending on whether the model flags an
                    // over-strong element.
                    if (mWuxingResultModel.isWuXingPianWang()){
                        contentWuxingFull=contentWuxingSupplement.concat("，您八字中有五行偏旺的情况");
                    }else {
                        contentWuxingFull=contentWuxingSupplement.concat("，您八字中没有五行偏旺的情况");
                    }
                    SpannableString wuxingSpannable = new SpannableString(contentWuxingFull);
                    // The first 8 characters are the label "五 行 个 数：" including its spaces;
                    // changing the label text means changing this offset too.
                    wuxingSpannable.setSpan(new TextAppearanceSpan(context, R.style.style_wuxing_num_1), 0, 8,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    wuxingSpannable.setSpan(new TextAppearanceSpan(context, R.style.style_wuxing_num_2), 8, wuxingSpannable.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvWuxingNum.setText(wuxingSpannable);
                }
            } catch (Exception e) {
                // Only printed; the caller never learns the result failed.
                e.printStackTrace();
            }
        }
    }



    /**
     * 解析今日星座运势结果并展示
     *
     * @param result 星座运势的 JSON 数据
     */
    @SuppressLint("SetTextI18n")
    private void showConstellationResult(String result) {
        Logger.t("mine").d("ConstellationResultSaved=" + result);
        // Only a JSON object is read; any other body leaves the card as it is.
        if (JSON.isValidObject(result)) {
            // Only a JSON object reaches this line, but its fields may still be missing and read
            // as the model's defaults.
            TodayFortuneModel mTodayFortuneModel = JSON.parseObject(result, TodayFortuneModel.class);
            String color = mTodayFortuneModel.getColor();
            String desc = mTodayFortuneModel.getDesc();
            int health = mTodayFortuneModel.getHealth();
            int love = mTodayFortuneModel.getLove();
            String match = mTodayFortuneModel.getMatch();
            int money = mTodayFortuneModel.getMoney();
            String number = mTodayFortuneModel.getNumber();
            int sum = mTodayFortuneModel.getSum();
            int work = mTodayFortuneModel.getWork();
            // Switches the card to its filled look; there is no path here that switches it back.
            mLlFortuneBg.setBackgroundResource(R.drawable.bg_mine_white_corner);
            mLlFortuneDetail.setVisibility(View.VISIBLE);
            // An empty match, color or number leaves that line's previous text; health and work
            // are always written.
            if (!TextUtils.isEmpty(match)){
                mTvMatch.setText("速配星座："+match);
            }
            mTvHealth.setText("健康指数："+health);
            mTvBusiness.setText("商谈指数："+work);
            if (!TextUtils.isEmpty(color)){
                mTvLuckColor.setText("幸运颜色："+color);
            }
            if (!TextUtils.isEmpty(number)){
                mTvLuckNumber.setText("幸运数字："+number);
            }
            // The overall, work, love and money scores are turned into star images by
            // ConstellationTodayActivity.getStarResId; love and money get no text line.
            mIvStarFortune.setImageResource(ConstellationTodayActivity.getStarResId(sum));
            mIvStarBusiness.setImageResource(ConstellationTodayActivity.getStarResId(work));
            mIvStarLove.setImageResource(ConstellationTodayActivity.getStarResId(love));
            mIvStarWealth.setImageResource(ConstellationTodayActivity.getStarResId(money));
        }
    }

    @Override
    void initListeners() {
        mIvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens settings without waiting for a result.
                launchActivity(SettingActivity.class);
            }
        });

        mTvEditInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 must match the check in onActivityResult, or edits will not
                // refresh the card.
                Intent intent = new Intent(context, UserInfoActivity.class);
                startActivityForResult(intent,2);
            }
        });

        // Toggles the description on each click: GONE becomes VISIBLE and anything else becomes
        // GONE.
        mTvWuxingDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLlWuxingDsc.getVisibility()==View.GONE){
                    mLlWuxingDsc.setVisibility(View.VISIBLE);
                }else {
                    mLlWuxingDsc.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({})
    public void onViewClicked() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the editor reloads; a cancelled one leaves the card as it
        // was.
        if (resultCode==Activity.RESULT_OK && requestCode==2){
            loadUserInfo();
        }
    }

    @SuppressLint("SetTextI18n")
    private void loadUserInfo(){
        // Family name and given name are joined with no separator; both default to empty text.
        String family_name = PreferenceUtils.get(context, "sp_key_my_family_name", "");
        String first_name = PreferenceUtils.get(context, "sp_key_my_first_name", "");
        mTvName.setText(family_name+first_name);
        // 1 shows the male icon and 0 the female icon; the default -1, or any other value, leaves
        // the icon's visibility as it was.
        int gender = PreferenceUtils.get(context, "sp_key_my_gender", -1);
        if (gender==1){
            mIvGender.setVisibility(View.VISIBLE);
            mIvGender.setImageResource(R.drawable.ic_male);
        }else if (gender==0){
            mIvGender.setVisibility(View.VISIBLE);
            mIvGender.setImageResource(R.drawable.ic_female);
        }
        // Long.MIN_VALUE marks a birthday that was never saved, so the birthday line is left
        // alone.
        long birthday = PreferenceUtils.get(context, "sp_key_my_birthday", Long.MIN_VALUE);
        if (birthday!=Long.MIN_VALUE){
            Date birthday_date = new Date(birthday);
            int birthday_shichen = PreferenceUtils.get(context, "sp_key_my_birthday_shichen", -1);
            // Slots 0 to 11 map to the twelve two-hour periods; for example, 3 appends 卯时 after
            // the date. -1 or any other value leaves the text unchanged.
            switch (birthday_shichen){
                case 0:
                    mTvBirthday.setText(ConstellationUtils.formatDate(birthday_date,"yyyy年M月d日  子时"));
                    break;
                case 1:
                    mTvBirthday.setText(ConstellationUtils.formatDate(birthday_date,"yyyy年M月d日  丑时"));
                    break;
                case 2:
                    mTvBirthday.setText(ConstellationUtils.formatDate(birthday_date,"yyyy年M月d日  寅时"));
                    break;
                case 3:
                    mTvBirthday.setText(ConstellationUtils.formatDate(birthday_date,"yyyy年M月d日  卯时"));
                    break;
                case 4:
                    mTvBirthday.setText(ConstellationUtils.formatDate(birthday_date,"yyyy年M月d日  辰时"));
                    break;
                case 5:
                    mTvBirthday.setText(ConstellationUtils.formatDate(birthday_date,"yyyy年M月d日  巳时"));
                    break;
                case 6:
                    mTvBirthday.setText(ConstellationUtils.formatDate(birthday_date,"yyyy年M月d日  午时"));
                    break;
                case 7:
                    mTvBirthday.setText(ConstellationUtils.formatDate(birthday_date,"yyyy年M月d日  未时"));
                    break;
                case 8:
                    mTvBirthday.setText(ConstellationUtils.formatDate(birthday_date,"yyyy年M月d日  申时"));
                    break;
                case 9:
                    mTvBirthday.setText(ConstellationUtils.formatDate(birthday_date,"yyyy年M月d日  酉时"));
                    break;
                case 10:
                    mTvBirthday.setText(ConstellationUtils.formatDate(birthday_date,"yyyy年M月d日  戌时"));
                    break;
                case 11:
                    mTvBirthday.setText(ConstellationUtils.formatDate(birthday_date,"yyyy年M月d日  亥时"));
                    break;
            }
        }
        // The avatar is stored as URI text; an empty value keeps whatever image the layout shows.
        final String userImageUri = PreferenceUtils.get(context, "user_image_uri", "");
        if (!TextUtils.isEmpty(userImageUri)){
            try {
                Uri uri = Uri.parse(userImageUri);
                if (uri != null) {
                    try {
                        // Disk and memory caching are both off, so each load re-reads the URI and
                        // a replaced image at the same URI shows up. The placeholder and error
                        // images are the same drawable, and the image is circle-cropped.
                        Glide.with(this)
                                .load(uri)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .transform(new CropCircleTransformation(context))
                                .placeholder(R.drawable.ic_user_unknow2)
                                .error(R.drawable.ic_user_unknow2)
                                .into(mIvUserImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Both requests run on every load, each deciding from its own cache whether the network is
        // needed.
        requestConstellationInfo();
        requestWuxingInfo();
    }

    /**
     * Needs a saved birthday; without one it does nothing at all, not even the offline toast.
     */
    private void requestWuxingInfo() {
        long birthday = PreferenceUtils.get(context, "sp_key_my_birthday", Long.MIN_VALUE);
        if (birthday!=Long.MIN_VALUE){
            // The date is turned into compact digits, for example 19900101, for the hash input and
            // the request body.
            String birth = ConstellationUtils.formatDate(new Date(birthday), "yyyyMMdd");
            int birthday_shichen = PreferenceUtils.get(context, "sp_key_my_birthday_shichen", -1);
            // The string built here only feeds the cache key; the request below posts to the bare
            // address with a JSON body.
            final String url = "http://api.horoscope.example/doc/nl/wx.htm"+"birth="+birth+"hour="+birthday_shichen;
            // The key depends on birth date and hour slot alone, so one stored result serves every
            // later day for the same profile.
            final String key = StringUtils.md5(url);
            final Box<HttpResultCache> box = BoxHelper.getHttpResultCacheBox();
            // A null box skips both the cache read here and the write after the response.
            if (box!= null){
                HttpResultCache cached = box.query()
                        .equal(HttpResultCache_.key, key)
                        .build()
                        .findFirst();
                // A hit returns early, so no network call and no offline toast happen.
                if (cached != null){
                    String result = cached.getResult();
                    showWuxingResult(result);
                    return;
                }
            }
            //缓存中不存在五行数据，重新联网请求
            if (!NetworkUtils.isConnected()){
                // Offline with no cached entry: the user only gets a toast and the chart keeps its
                // previous contents.
                ToastUtils.show(context, "请检查网络是否连接！");
            }else {
                // The body is a JSON object holding birth as digit text and hour as the slot
                // number, for example 19900101 and 3.
                Map<String,Object> map = new HashMap<>();
                map.put("birth",birth);
                map.put("hour",birthday_shichen);
                JSONObject jsonObject = new JSONObject(map);
                String jsonData = JSON.toJSONString(jsonObject);
                // The request is tagged with this fragment so that onDestroyView can cancel it.
                OkHttpUtils
                        .postString()
                        .url("http://api.horoscope.example/doc/nl/wx.htm")
                        .tag(this)
                        .content(jsonData)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onResponse(final String result, int id) {
                                Logger.t("mine").d("WuxingResult="+result);
                                // Stores only bodies the model parser accepts, and writes on the
                                // shared executor. The body is shown either way; an unusable body
                                // does nothing in showWuxingResult.
                                if (WuxingResultModel.parsejsonStrToModel(result) != null) {
                                    //结果能读出五行，才保存
                                    ExecutorUtils.getExecutor().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            //将结果以及时间戳保存到缓存
                                            if (box != null) {
                                                try {
                                                    // A fresh row is written on each miss. If two misses
                                                    // overlap, two rows can share a key, and findFirst
                                                    // then returns one of them.
                                                    HttpResultCache cacheEntry = new HttpResultCache();
                                                    cacheEntry.setKey(key);
                                                    cacheEntry.setResult(result);
                                                    // The save time is recorded, but the lookups shown
                                                    // here match on the key alone.
                                                    cacheEntry.setTimeStamp(System.currentTimeMillis());
                                                    box.put(cacheEntry);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                                }
                                showWuxingResult(result);
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Nothing is cached on failure, so the next load or network event
                                // tries again.
                                LogUtils.logError("mine", "updateWuxingInfo", e);
                                ToastUtils.show(context,"获取五行数据异常！");
                            }
                        });
            }
        }

    }

    /**
     * Needs a saved birthday; it sets the sign image, wires the detail link, then loads today's
     * fortune.
     */
    private void requestConstellationInfo() {
        long birthday = PreferenceUtils.get(context, "sp_key_my_birthday", Long.MIN_VALUE);
        if (birthday!=Long.MIN_VALUE){
            //更新星座信息
            String birthday_date = ConstellationUtils.formatDate(new Date(birthday),"yyyy-MM-dd");
            // The sign is worked out from the birthday as yyyy-MM-dd text; an empty sign skips
            // everything below.
            final String sign = ConstellationUtils.getSignByBirthday(birthday_date);// 通过生日转换
            if (!TextUtils.isEmpty(sign)){
                //更新UI
                final String signEnglishName = ConstellationUtils.getSignEnglishName(sign);
                // An English name outside these twelve leaves the sign image unchanged.
                switch (signEnglishName){
                    case "aries":
                        mIvConstellation.setImageResource(R.drawable.ic_xz_baiyang);
                        break;
                    case "taurus":
                        mIvConstellation.setImageResource(R.drawable.ic_xz_jinniu);
                        break;
                    case "gemini":
                        mIvConstellation.setImageResource(R.drawable.ic_xz_shuangzi);
                        break;
                    case "cancer":
                        mIvConstellation.setImageResource(R.drawable.ic_xz_juxie);
                        break;
                    case "leo":
                        mIvConstellation.setImageResource(R.drawable.ic_xz_shizi);
                        break;
                    case "virgo":
                        mIvConstellation.setImageResource(R.drawable.ic_xz_chunv);
                        break;
                    case "libra":
                        mIvConstellation.setImageResource(R.drawable.ic_xz_tiancheng);
                        break;
                    case "scorpio":
                        mIvConstellation.setImageResource(R.drawable.ic_xz_tianxie);
                        break;
                    case "sagittarius":
                        mIvConstellation.setImageResource(R.drawable.ic_xz_sheshou);
                        break;
                    case "capricorn":
                        mIvConstellation.setImageResource(R.drawable.ic_xz_mojie);
                        break;
                    case "aquarius":
                        mIvConstellation.setImageResource(R.drawable.ic_xz_shuiping);
                        break;
                    case "pisces":
                        mIvConstellation.setImageResource(R.drawable.ic_xz_shuangyu);
                        break;
                }
                // The listener is replaced on every call, so the link always opens the current
                // sign's daily page.
                if (!TextUtils.isEmpty(signEnglishName)){
                    mTvConstellationDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ConstellationTodayActivity.start(context, signEnglishName);
                        }
                    });
                    //去请求网络数据
                    String date = ConstellationUtils.formatNow("yyyyMMdd");
                    // The URL includes today's date, so the key changes each day; repeat loads on
                    // the same day reuse the cached result.
                    final String url = ConstellationDataLoader.getXzUrl(signEnglishName,date);
                    final String key = StringUtils.md5(url);
                    final Box<HttpResultCache> box = BoxHelper.getHttpResultCacheBox();
                    // Same cache rule as the wuxing request: a null box skips the cache, and a hit
                    // returns before any network work.
                    if (box!= null){
                        HttpResultCache cached = box.query()
                                .equal(HttpResultCache_.key, key)
                                .build()
                                .findFirst();
                        if (cached != null){
                            String result = cached.getResult();
                            showConstellationResult(result);
                            return;
                        }
                    }
                    //缓存中不存在星座数据，重新联网请求
                    if (!NetworkUtils.isConnected()){
                        // Offline with no cached entry for today: a toast only, and the fortune
                        // card is left as it was.
                        ToastUtils.show(context, "请检查网络是否连接！");
                    }else {
                        // A plain GET to the built URL, tagged with this fragment for
                        // cancellation.
                        OkHttpUtils
                                .get()
                                .url(url)
                                .tag(this)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onResponse(final String result, int id) {
                                        Logger.t("mine").d("ConstellationResult="+result);
                                        // Only a body that is a JSON object is stored, with the
                                        // write done on the shared executor.
                                        if (JSON.isValidObject(result)) {
                                            //结果是 JSON 对象，才保存
                                            ExecutorUtils.getExecutor().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    //将结果以及时间戳保存到缓存
                                                    if (box != null) {
                                                        try {
                                                            HttpResultCache cacheEntry = new HttpResultCache();
                                                            cacheEntry.setKey(key);
                                                            cacheEntry.setResult(result);
                                                            cacheEntry.setTimeStamp(System.currentTimeMillis());
                                                            box.put(cacheEntry);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                        // Shown even when it was not stored;
                                        // showConstellationResult ignores anything that is not a
                                        // JSON object.
                                        showConstellationResult(result);
                                    }

                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        // Failure is logged and shown as a toast; with nothing
                                        // cached, a later load retries.
                                        LogUtils.logError("mine", "updateConstellationInfo", e);
                                        ToastUtils.show(context,"获取星座数据异常！");
                                    }
                                });
                    }
                }
            }
        }
    }


    @Override
    protected void initExtra() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop; the two calls must stay paired or
        // registration throws or leaks.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before initData and initListeners because both touch the bound fields
        // right away.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        initData();
        initListeners();
        return view;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The requests are tagged with this fragment; their callbacks touch the views.
        OkHttpUtils.getInstance().cancelTag(this);
        // Unbinding clears the bound fields, so nothing that reads them may run after this point.
        unbinder.unbind();
    }

    /**
     * Delivered on the main thread because both requests update views. It reruns only the two
     * requests, not the profile read, and on cache hits no network call is made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetStateChangeEvent(FlagHolder event){
        //更新数据信息
        if (event.isEnabled()){
            requestConstellationInfo();
            requestWuxingInfo();
        }
    }
}
