package com.mivinex.constellation.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mivinex.constellation.util.ConstellationDataLoader;
import com.mivinex.constellation.util.PreferenceUtils;

/**
 * 运势服务：由 WakeReceiver 和 JobSchedulerService 唤起，设置允许时刷新通知栏的今日运势
 */
public class FortuneService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (PreferenceUtils.getBoolean(this, "sp_key_is_pop_fortune_notification", true)) {
            ConstellationDataLoader.updateConstellationInfo(this);
        }
        return START_STICKY;
    }
}
