/*
 * Sets up process-wide state when the app process starts. It stores itself in a static field and
 * builds the ObjectBox store that BoxHelper reaches through getInstance().getBoxStore(). Because
 * GateSettings.isDisabled returns false, it then initializes the feedback SDK, Umeng analytics
 * with encryption on, and the Logger with its level set to NONE.
 */
package com.mivinex.constellation.app;

import android.app.Application;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.c.settings.GateSettings;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.mivinex.constellation.entity.MyObjectBox;
import com.umeng.analytics.MobclickAgent;

import io.objectbox.BoxStore;

public class MyApplication extends Application {

    private static MyApplication instance;

    private BoxStore boxStore;

    public static MyApplication getInstance() {
        return instance;
    }

    public BoxStore getBoxStore() {
        return boxStore;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come before anything calls getInstance(), which returns null until this line runs.
        instance = this;

        boxStore = MyObjectBox.builder().androidContext(this).build();

        if (!GateSettings.isDisabled(this)) {
            GateSettings.getSettings(this);

            // 初始化反馈
            FeedbackAPI.init(this, "YOUR_FEEDBACK_APP_KEY", "YOUR_FEEDBACK_APP_SECRET");

            // 初始化统计
            MobclickAgent.setDebugMode(false);
            MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
            MobclickAgent.enableEncrypt(true);

            // Logger 初始化
            Logger.init("FLYING")
                    .methodCount(1)
                    .hideThreadInfo()
                    .logLevel(LogLevel.NONE)
                    .methodOffset(0);
        }
    }


}
