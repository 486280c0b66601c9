/*
 * Settings screen with back navigation, a feedback entry, an about page and an on/off switch for
 * the fortune notification. onCreate inflates the layout and binds the views, then runs initData
 * before initListeners, because both dereference the bound fields. The switch state lives in the
 * preference sp_key_is_pop_fortune_notification, which reads as true when unset. initData, the
 * switch listener and onBackPressed each read that preference fresh. The switch listener sets
 * notificationChanged, and onBackPressed uses that flag to record one stats event with the final
 * state.
 */
package com.mivinex.constellation.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.mivinex.constellation.R;
import com.mivinex.constellation.util.ConstellationDataLoader;
import com.mivinex.constellation.util.EventStats;
import com.mivinex.constellation.util.WidgetHelper;
import com.mivinex.constellation.util.PreferenceUtils;
import com.mivinex.constellation.util.ToastUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.rl_feedback)
    RelativeLayout mRlFeedback;
    @BindView(R.id.rl_about_us)
    RelativeLayout mRlAboutUs;
    @BindView(R.id.iv_switch_notification)
    ImageView mIvSwitchNotification;
    /**
     * Set on the first toggle and never reset, so toggling on and then off still counts as a
     * change and records "off".
     */
    private boolean notificationChanged;

    @Override
    void initData() {
        // With no stored value the default true applies, so a fresh install shows the "on" icon.
        boolean isPopFortuneNotification = PreferenceUtils.getBoolean(context, "sp_key_is_pop_fortune_notification", true);
        if (isPopFortuneNotification) {
            mIvSwitchNotification.setImageResource(R.drawable.ic_notification_on);
        } else {
            mIvSwitchNotification.setImageResource(R.drawable.ic_notification_off);
        }
    }

    @Override
    void initListeners() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so that leaving via the header icon also records
                // the notification event.
                onBackPressed();
            }
        });
        mRlFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPermissions rxPermissions = new RxPermissions(SettingActivity.this);
                // The request emits a single Boolean, which is true only when both the camera and
                // write-storage permissions are granted.
                rxPermissions.request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                // Any exception from showing the toast or opening feedback is only
                                // printed, so a failed open leaves the screen as it was.
                                try {
                                    if (aBoolean) {
                                        FeedbackAPI.openFeedbackActivity();
                                    } else {
                                        // Feedback still opens without the permissions, after a hint
                                        ToastUtils.showToast(context, "建议授权本应用相机、SD卡权限后再使用此功能");
                                        FeedbackAPI.openFeedbackActivity();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });
        mRlAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(AboutUsActivity.class);
            }
        });
        mIvSwitchNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the preference is read, so every tap marks a change
                // whichever way it goes.
                notificationChanged = true;
                // The stored value is the source of truth, not the icon; the tap flips whatever is
                // stored, and the icon is set to match the new value.
                boolean isPopFortuneNotification = PreferenceUtils.getBoolean(context, "sp_key_is_pop_fortune_notification", true);
                if (isPopFortuneNotification) {
                    mIvSwitchNotification.setImageResource(R.drawable.ic_notification_off);
                    PreferenceUtils.putBoolean(context, "sp_key_is_pop_fortune_notification", false);
                    // Turning the switch off also calls WidgetHelper's cancelFortuneNotification,
                    // and turning it on calls ConstellationDataLoader.updateConstellationInfo.
                    WidgetHelper.getInstance().cancelFortuneNotification(context);
                } else {
                    mIvSwitchNotification.setImageResource(R.drawable.ic_notification_on);
                    PreferenceUtils.putBoolean(context, "sp_key_is_pop_fortune_notification", true);
                    ConstellationDataLoader.updateConstellationInfo(context);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The event reports the stored value at exit, not each tap. For example, if the switch
        // starts on and is toggled off and then on, the flag is true and one "on" event is
        // recorded.
        super.onBackPressed();
        if(notificationChanged) {
            boolean isPopFortuneNotification = PreferenceUtils.getBoolean(context, "sp_key_is_pop_fortune_notification", true);
            if (isPopFortuneNotification) {
                EventStats.recordEvent(context, "notificationSwitch","on");
            } else {
                EventStats.recordEvent(context, "notificationSwitch", "off");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come before initData and initListeners, because until then the @BindView
        // fields are null.
        ButterKnife.bind(this);
        initData();
        initListeners();
    }
}
