package com.mivinex.constellation.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivinex.constellation.config.AppConfig;
import com.mivinex.constellation.util.AppUtils;
import com.mivinex.constellation.util.FileUtils;
import com.mivinex.constellation.util.NotificationHelper;
import com.mivinex.constellation.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * 下载应用的服务
 */
public class DownloadApkService extends IntentService {

    private Context context;
    private NotificationHelper notifier;

    public DownloadApkService() {
        super("DownloadApkService");
    }

    @Override
    public void onCreate() {
        context = this;
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String pkg = intent.getStringExtra("PKG");//包名
        String name = intent.getStringExtra("NAME");//名称
        String url = intent.getStringExtra("URL");//url
        String iconUrl = intent.getStringExtra("ICON");//图标


        if (AppUtils.isUserPackageInstalled(context, pkg)) {
            ToastUtils.showToast(context, "该应用已经存在");
            return;
        }
        if (TextUtils.equals(url, AppConfig.downloadingUrl)) {
            ToastUtils.showToast(context, "正在下载中...");
            return;
        }

        String apkName;
        try {
            apkName = url.substring(url.lastIndexOf("/") + 1, url.length());
        } catch (Exception e) {
            e.printStackTrace();
            apkName = "speed.apk";
        }

        if (!TextUtils.isEmpty(name)) {
            ToastUtils.showToast(context, "准备下载\"" + name + "\"");
        } else {
            ToastUtils.showToast(context, "开始下载");
        }
        notifier = new NotificationHelper(context, iconUrl);
        notifier.loadLargeIconAndNotify();

        try {
            AppConfig.downloadingUrl = url;
            OkHttpUtils
                    .get()
                    .url(url)
                    .build()
                    .execute(new FileCallBack(FileUtils.getCacheDirPath(context), apkName) {
                        public void onDownloaded(File response, int id) {
                            AppConfig.downloadingUrl = "";
                            Intent i = FileUtils.getOpenFileIntent(response);
                            context.startActivity(i);
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            notifier.updateProgress((int) (progress * 100));
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            AppConfig.downloadingUrl = "";
                            notifier.getNotificationManager().cancel(1234);
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            onDownloaded(response, id);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            AppConfig.downloadingUrl = "";
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
