/*
 * Runs the launch screen and then opens MainActivity. On first launch it shows a two-page guide
 * pager. Otherwise it fetches a remote JSON config, which decides from the app version and
 * analytics channel whether to show a randomly chosen splash ad. Several paths race to leave the
 * screen: a 2.5-second timeout, the config callback, the ad image load, the countdown, the skip
 * button and a return to the screen. jumpToMain lets only the first of them schedule the move.
 * mAdDecided and mTimedOut settle whether the timeout or the config response wins, while mStopped
 * halts the countdown thread. The config response also stores settings in preferences, clears
 * global display flags and may wipe cached month and day data.
 */
package com.mivinex.constellation.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.mivinex.constellation.R;
import com.mivinex.constellation.app.MyApplication;
import com.mivinex.constellation.config.AppConfig;
import com.mivinex.constellation.entity.DayInfo;
import com.mivinex.constellation.entity.MonthInfo;
import com.mivinex.constellation.entity.SplashAdBean;
import com.mivinex.constellation.entity.SwitchInfo;
import com.mivinex.constellation.service.DownloadApkService;
import com.mivinex.constellation.ui.adapter.ItemClickListener;
import com.mivinex.constellation.ui.adapter.ViewPagerAdapter;
import com.mivinex.constellation.util.AdPrefs;
import com.mivinex.constellation.util.AppUtils;
import com.mivinex.constellation.util.BoxHelper;
import com.mivinex.constellation.util.ConstellationDataLoader;
import com.mivinex.constellation.util.DisplayUtils;
import com.mivinex.constellation.util.EventStats;
import com.mivinex.constellation.util.ExecutorUtils;
import com.mivinex.constellation.util.PreferenceUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;

public class SplashActivity extends AppCompatActivity {

    private Context mContext;
    /**
     * Parsed config object. It stays null until a response parses as JSON, and loadSplashAd reads
     * its "splash" value.
     */
    private JSONObject mAppConfig;
    private Handler mHandler = new Handler();
    /**
     * Set by the 2.5-second timeout when it fires before any ad decision. A later config response
     * still stores its settings but no longer touches the screen.
     */
    private boolean mTimedOut = false;
    /**
     * Set by the config response only when showSplash is 0, 1 or 2. Any other value, or a failed
     * fetch or parse, leaves it false, so the timeout navigates.
     */
    private boolean mAdDecided = false;
    /**
     * Checked by the countdown thread before each tick. It is set by the skip button, by opening
     * an ad URL and by onStop.
     */
    private boolean mStopped = false;
    /**
     * The first onResume follows onCreate; any later one means the user came back, for example
     * from an opened ad. The first-launch guide stays until it is tapped.
     */
    private boolean mFirstResume = true;
    /**
     * Makes jumpToMain act only on its first call; later calls, even with other delays, are
     * ignored.
     */
    private boolean mNavigated = false;

    @BindView(R.id.iv_kaipin)
    ImageView mIvKaiping;
    @BindView(R.id.tv_count_down)
    TextView mTvCountDown;
    @BindView(R.id.ll_count_down)
    LinearLayout mLlCountDown;
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;
    @BindView(R.id.vp_guide)
    ViewPager mVpGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // Global flags are reset on every launch; the config response may clear showFloatIcon and
        // showBanner again.
        AppConfig.guardMode = 0;
        AppConfig.showFloatIcon = true;
        AppConfig.showBanner = true;
        AdPrefs.resetIfNewDay(this);

        // First launch skips the config fetch and the timeout. The guide stays until the item with
        // id 1 is tapped, which clears the first-launch flag and opens MainActivity.
        if (AppUtils.isFirstLaunch()) {
            ConstellationDataLoader.checkAppConfig(mContext);
            List<View> guideList = new ArrayList<>();
            ImageView guide1 = new ImageView(mContext);
            ImageView guide2 = new ImageView(mContext);
            guide1.setBackgroundResource(R.drawable.ic_guide_1);
            guide2.setBackgroundResource(R.drawable.ic_guide_2);
            guideList.add(guide1);
            guideList.add(guide2);
            ViewPagerAdapter guideAdapter = new ViewPagerAdapter(mContext, guideList, new ItemClickListener() {
                @Override
                public void onItemClick(View view, int id) {
                    if (id == 1) {
                        AppUtils.setFirstLaunch(false);
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            });
            mVpGuide.setVisibility(View.VISIBLE);
            mVpGuide.setAdapter(guideAdapter);
        } else {
            // Goes on to the main screen if the config has not decided the ad in time
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mAdDecided) {
                        mTimedOut = true;
                        jumpToMain(1000);
                    }
                }
            }, 2500);
            // On failure the fetch is retried once. The retry passes a null listener, so a second
            // failure ends the chain and the 2.5-second timeout does the navigation.
            fetchAppConfig(new ConfigFailListener() {
                @Override
                public void onFail(Call call, Exception e, int id) {
                    fetchAppConfig(null);
                }
            });
        }
    }

    /**
     * Picks one ad uniformly at random from the filtered list and shows it; with no usable ad it
     * shows the default image and leaves after one second. For example, three filtered ads give
     * nextInt(3), an index from 0 to 2.
     */
    private void loadSplashAd() {
        if (mAppConfig == null) {
            mIvKaiping.setImageResource(R.drawable.ic_kaiping);
            jumpToMain(1000);
        } else {
            // The config's "splash" value is parsed as a list of ads and then narrowed by
            // filterSplashAds; an empty or null result is handled like a missing config.
            List<SplashAdBean> splashAdBeans = JSON.parseArray(mAppConfig.getString("splash"), SplashAdBean.class);
            List<SplashAdBean> filtered = ConstellationDataLoader.filterSplashAds(mContext, splashAdBeans);
            if (filtered == null || filtered.size() < 1) {
                mIvKaiping.setImageResource(R.drawable.ic_kaiping);
                jumpToMain(1000);
            } else {
                Random random = new Random();
                int index = random.nextInt(filtered.size());
                SplashAdBean adBean = filtered.get(index);
                final String adId = adBean.getId();
                final String adName = adBean.getName();
                final String adType = adBean.getType();
                final String adIcon = adBean.getIcon();
                final String adImgUrl = adBean.getPic();
                final String adUrl = adBean.getUrl();
                final String pkgName = adBean.getPkgName();

                // Skips the load once the activity's fragment manager is destroyed, since Glide
                // cannot start a load for a destroyed activity.
                if (!getSupportFragmentManager().isDestroyed()) {
                    Glide.with(this)
                            .load(adImgUrl)
                            .error(R.drawable.ic_kaiping)
                            .centerCrop()
                            .into(new GlideDrawableImageViewTarget(mIvKaiping) {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    super.onResourceReady(resource, glideAnimation);
                                    mRlBottom.setVisibility(View.VISIBLE);
                                    startCountDown();
                                    EventStats.onEvent(SplashActivity.this, "splashShowAd", "adId", adId);
                                    AdPrefs.incrementShowTimes(mContext, adId);
                                    mIvKaiping.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Only the "url" and "apk" types open anything, but
                                            // every tap is logged and marked as clicked. Opening a
                                            // URL also sets mStopped, so the countdown ends and
                                            // the next onResume leaves the screen.
                                            if (TextUtils.equals(adType, "url")) {
                                                openUrl(adUrl, adName);
                                            } else if (TextUtils.equals(adType, "apk")) {
                                                showApkDialog(adUrl, adName, adIcon, pkgName);
                                            }
                                            EventStats.onEvent(SplashActivity.this, "splashClickAd", "adId", adId);
                                            AdPrefs.setClicked(mContext, adId, true);
                                        }
                                    });
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    mIvKaiping.setImageResource(R.drawable.ic_kaiping);
                                    jumpToMain(500);
                                    super.onLoadFailed(e, errorDrawable);
                                }
                            });
                }
            }
        }
    }

    /**
     * The post is made from a new thread, but mHandler was created with the activity on the main
     * thread. So the Intent and finish still run on the main thread once the delay has passed, and
     * onDestroy can remove a pending post.
     */
    private void jumpToMain(final long millis) {
        if (!mNavigated) {
            mNavigated = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }, millis);
                }
            }).start();
        }
    }

    /**
     * Uses this activity as the OkHttp tag so onDestroy can cancel the request. On error a
     * non-null listener is told first, then the news source falls back to "tt".
     */
    private void fetchAppConfig(final ConfigFailListener listener) {
        OkHttpUtils.get().url("https://res.config.example/adsw/wnys.html").tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (listener != null) listener.onFail(call, e, id);
                PreferenceUtils.putString(MyApplication.getInstance(), "sp_key_news_source", "tt");
            }

            @Override
            public void onResponse(String response, int id) {
                // A body that is not valid JSON is only logged. mAppConfig then keeps its previous
                // value (null unless an earlier response parsed), and no decision is made here.
                try {
                    mAppConfig = JSON.parseObject(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mAppConfig != null) {
                    // The raw response and fsVer are kept in preferences on every parsed response.
                    PreferenceUtils.putString(mContext, "sp_key_app_config", response);
                    int fsVer = mAppConfig.getIntValue("fsVer");
                    PreferenceUtils.putInt(mContext, "sp_key_fs_version", fsVer);
                    int nlVer = mAppConfig.getIntValue("nlVer");
                    int oldVer = PreferenceUtils.getInt(mContext,
                            "sp_key_nl_version", 1);
                    // A stored nlVer below the config's value, with a default of 1, clears the
                    // MonthInfo and DayInfo boxes once, off the main thread, and the new version
                    // is stored.
                    if (nlVer > oldVer) {
                        PreferenceUtils.putInt(mContext, "sp_key_nl_version", nlVer);
                        ExecutorUtils.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                io.objectbox.Box<MonthInfo> monthInfoBox = BoxHelper.getMonthInfoBox();
                                if (monthInfoBox != null) {
                                    monthInfoBox.removeAll();
                                }
                                io.objectbox.Box<DayInfo> dayInfoBox = BoxHelper.getDayInfoBox();
                                if (dayInfoBox != null) {
                                    dayInfoBox.removeAll();
                                }
                            }
                        });
                    }

                    String currentVer = AppUtils.getVersionName(SplashActivity.this);
                    String ver = mAppConfig.getString("ver");
                    String ad3rd = mAppConfig.getString("3rdAd");

                    // An empty or missing newssrc stores the same "tt" default used when the fetch
                    // fails.
                    String newssrc = mAppConfig.getString("newssrc");
                    if (!TextUtils.isEmpty(newssrc)) {
                        PreferenceUtils.putString(MyApplication.getInstance(), "sp_key_news_source", newssrc);
                    } else {
                        PreferenceUtils.putString(MyApplication.getInstance(), "sp_key_news_source", "tt");
                    }

                    // Starts at 1, so a matching version with no matching channel entry still
                    // shows the ad.
                    int showSplash = 1;
                    // Only when the installed version name equals the config's ver are the
                    // per-channel switches used. Otherwise resolveNoAdType decides from the no-ad
                    // version code and type.
                    if (TextUtils.equals(currentVer, ver)) {
                        String channelId = AnalyticsConfig.getChannel(SplashActivity.this);
                        JSONArray array = mAppConfig.getJSONArray("data");
                        // Concatenation turns the JSON array back into text so it can be parsed
                        // into SwitchInfo objects.
                        List<SwitchInfo> switchInfoList = JSON.parseArray(array + "", SwitchInfo.class);
                        if (switchInfoList != null && switchInfoList.size() > 0) {
                            for (int i = 0; i < switchInfoList.size(); i++) {
                                SwitchInfo info = switchInfoList.get(i);
                                String chId = info.getChannel();

                                // Each entry's channel is compared with the app's analytics
                                // channel, and the first match supplies the splash switch.
                                if (TextUtils.equals(chId, channelId)) {
                                    showSplash = info.getSplash();

                                    int floatSwitch = info.getFloatX();
                                    // A floatX or banner value of 0 for the matching channel turns
                                    // off the float icon or banner flag. The loop stops at the
                                    // first channel match.
                                    if (floatSwitch == 0) {
                                        AppConfig.showFloatIcon = false;
                                    }

                                    int bannerSwitch = info.getBanner();
                                    if (bannerSwitch == 0) {
                                        AppConfig.showBanner = false;
                                    }
                                    break;
                                }
                            }
                        }

                    } else {
                        String strVer = mAppConfig.getString("no3rdADVerCode");
                        int type = mAppConfig.getIntValue("no3rdADType");
                        showSplash = ConstellationDataLoader.resolveNoAdType(mContext, strVer, type);
                    }

                    // is_show_splash_ad is stored for each of these three values even after a
                    // timeout; only the screen actions wait on mTimedOut.
                    if (showSplash == 0) {
                        PreferenceUtils.putBoolean(mContext, "is_show_splash_ad", false);
                        if (!mTimedOut) {
                            mAdDecided = true;
                            mIvKaiping.setImageResource(R.drawable.ic_kaiping);
                            jumpToMain(1000);
                        }
                    } else if (showSplash == 1) {
                        PreferenceUtils.putBoolean(mContext, "is_show_splash_ad", true);
                        if (!mTimedOut) {
                            mAdDecided = true;
                            // Every ad3rd value, including a missing one, reaches loadSplashAd.
                            if (TextUtils.equals(ad3rd, "xunfei")) {
                                loadSplashAd();
                            } else if (TextUtils.equals(ad3rd, "duiba")) {
                                loadSplashAd();
                            } else {
                                loadSplashAd();
                            }
                        }
                    } else if (showSplash == 2) {
                        PreferenceUtils.putBoolean(mContext, "is_show_splash_ad", true);
                        if (!mTimedOut) {
                            mAdDecided = true;
                            loadSplashAd();
                        }
                    }
                }
            }
        });
    }

    private void openUrl(String adUrl, String adName) {
        mStopped = true;
        DisplayUtils.openUrl(mContext, adUrl, adName, false);
    }

    /**
     * One dialog is created lazily and reused. Each call inflates fresh content whose listeners
     * capture that call's arguments.
     */
    private Dialog mDialog;

    private void showApkDialog(final String url, final String name, final String icon, final String pkg) {
        if (mDialog == null) {
            mDialog = new Dialog(this, R.style.MyDialog);
            mDialog.setCanceledOnTouchOutside(false);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_download_apk, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        final View tvCancel = view.findViewById(R.id.tv_cancel);
        View tvConfirm = view.findViewById(R.id.tv_confirm);

        // The title is a confirmation prompt that quotes the ad name.
        tvTitle.setText("确定打开\"" + name + "\" ?");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm passes the URL, name, icon and package name to DownloadApkService under
                // these keys, then closes the dialog; cancel only closes it.
                Intent intent = new Intent(mContext, DownloadApkService.class);
                intent.putExtra("URL", url);
                intent.putExtra("NAME", name);
                intent.putExtra("ICON", icon);
                intent.putExtra("PKG", pkg);
                startService(intent);
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(view);
        mDialog.show();
    }

    /**
     * Shows the skip button and counts from 4s down to 0s, one tick per second. The ticks come
     * from a background thread that posts each label to the UI thread. At 0 it leaves after 200
     * ms, so a loaded ad stays about four seconds. The thread returns at the first tick after
     * mStopped turns true.
     */
    private void startCountDown() {
        mLlCountDown.setVisibility(View.VISIBLE);
        mLlCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip stops the countdown thread and asks to leave at once; jumpToMain ignores
                // this if a move is already scheduled.
                mStopped = true;
                jumpToMain(0);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 4; i >= 0; i--) {
                    if (mStopped) {
                        return;
                    }
                    try {
                        final int current = i;
                        runOnUiThread(new Runnable() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void run() {
                                mTvCountDown.setText(current + "s");
                                if (current == 0) {
                                    jumpToMain(200);
                                }
                            }
                        });
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending timeout and any scheduled navigation, cancels requests tagged with
        // this activity and closes an open dialog so it does not outlive the activity.
        mHandler.removeCallbacksAndMessages(null);
        OkHttpUtils.getInstance().cancelTag(this);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A later resume leaves at once, for example after returning from an opened ad URL, unless
        // the first-launch guide is showing.
        if (mFirstResume) {
            mFirstResume = false;
        } else if (mVpGuide.getVisibility() != View.VISIBLE) {
            jumpToMain(0);
        }
    }

    /**
     * Failure callback for fetchAppConfig, used by onCreate to retry the fetch once.
     */
    interface ConfigFailListener {
        void onFail(Call call, Exception e, int id);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Halts the countdown while the screen is not visible, so it cannot navigate in the
        // background; on return, onResume leaves instead.
        mStopped = true;
    }
}
