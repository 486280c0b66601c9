package com.mivinex.constellation.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.coolerfall.daemon.Daemon;
import com.mivinex.constellation.receiver.WakeReceiver;
import com.mivinex.constellation.util.LogUtils;

/**
 * 守护服务
 */
public class DaemonService extends Service {
    private static final String TAG = "DaemonService";

    public DaemonService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.info(TAG, "onCreate");
        Daemon.run(this, DaemonService.class, 60);// 守护进程
        sendBroadcast(new Intent(this, WakeReceiver.class));
        startKeepAlive();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.info(TAG, "onDestroy");
        startService(new Intent(this, DaemonService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.info(TAG, "onStartCommand");
        return START_STICKY;
    }

    private void startKeepAlive() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(1093, new Notification());
        } else {
            startService(new Intent(this, DaemonInnerService.class));
            startForeground(1093, new Notification());
        }

        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                this,
                6666,
                new Intent(this, WakeReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        manager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 3 * 60 * 1000, pendingIntent);
    }

    public static class DaemonInnerService extends Service {

        @Override
        public IBinder onBind(Intent intent) {
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onCreate() {
            LogUtils.debug(TAG, "InnerService -> onCreate");
            super.onCreate();
        }

        @Override
        public void onDestroy() {
            LogUtils.debug(TAG, "InnerService -> onDestroy");
            super.onDestroy();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            LogUtils.debug(TAG, "InnerService -> onStartCommand");
            startForeground(1093, new Notification());
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
    }
}
