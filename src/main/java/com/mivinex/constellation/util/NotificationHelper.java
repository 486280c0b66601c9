/*
 * Drives one download notification under a fixed id, with the constructor getting the
 * NotificationManager and a builder. loadLargeIconAndNotify sets the waiting title, small icon and
 * zero progress. It then loads imageUrl with Glide on the main thread and posts the notification
 * with that image, or with the app icon if loading fails. updateProgress posts percentage changes
 * on the same builder, and at 100 or more it posts a finished state and removes it.
 */
package com.mivinex.constellation.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.mivinex.constellation.R;

/**
 * 显示下载APK通知栏, 使用方法时new 实例， 调用updateProgress
 */

public class NotificationHelper {

    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    /**
     * One fixed id, so every notify replaces the same notification and cancel removes it.
     */
    private final int notificationId = 1234;
    /**
     * Starts at 0, so a first updateProgress(0) is skipped as a repeat.
     */
    private int progress;
    private String imageUrl;
    private Context context;

    public NotificationHelper(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
        this.context = context;
        initNotification();
    }

    private void initNotification() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(context);


    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    /**
     * 显示进度。
     * @param progress 进度百分比 0-100
     */
    public void updateProgress(int progress) {

        // Calls with 42 and then 42 again rebuild only once; only a changed value reaches the
        // manager.
        if(progress == this.progress) { //避免重复刷新
            return;
        }
        this.progress = progress;// 记录progress值

        // An empty Intent with request code 0; FLAG_CANCEL_CURRENT replaces any earlier
        // PendingIntent for it on each call.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setProgress(100, progress, false)
                .setTicker("")
                .setContentTitle("   下载中...")
                .setContentIntent(pendingIntent);

        // Values above 100 also count as finished; the finished notification is posted and then
        // cancelled straight away.
        if(progress >= 100) {
            builder.setTicker("下载完成").setContentTitle("   完成...");
            Notification notification =  builder.build();
            notificationManager.notify(notificationId, notification);

            notificationManager.cancel(notificationId);
        }else {
            Notification notification =  builder.build();
            notificationManager.notify(notificationId, notification);
        }
    }


    /**
     * 加载图片。
     */
    public void loadLargeIconAndNotify() {
        // Fallback icon taken from the app's launcher icon, which BitmapUtils can only unwrap if
        // it is a BitmapDrawable.
        final Bitmap defaultIcon= BitmapUtils.drawableToBitmap(context.getResources().getDrawable(context.getApplicationInfo().icon));
        builder.setContentTitle("等待下载")
                .setSmallIcon(R.drawable.ic_apk_download)
                .setTicker("开始下载")
                .setProgress(100, 0, false);

        // The Glide request is posted to the main looper, so this method may be called from any
        // thread; the notification appears only later, from the callbacks.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Glide.with(context)
                        .load(imageUrl)
                        .asBitmap()
                        .listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                builder.setLargeIcon(defaultIcon);
                                Notification notification =  builder.build();
                                notificationManager.notify(notificationId, notification);
                                // Returning false leaves the failure to Glide's normal handling of
                                // the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                // Returning false lets the bitmap go on to the SimpleTarget below.
                                return false;
                            }
                        })
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                // The builder is shared, so later updateProgress calls keep this
                                // large icon.
                                builder.setLargeIcon(bitmap);
                                Notification notification =  builder.build();
                                notificationManager.notify(notificationId, notification);
                            }
                        });
            }
        });

    }
}
