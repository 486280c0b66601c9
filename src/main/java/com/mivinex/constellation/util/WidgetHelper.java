package com.mivinex.constellation.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;

/**
 * 通知栏的今日运势：有生日时显示星座运势，没有时显示天气，都带上今日宜忌
 */
public class WidgetHelper {

    /**
     * Fixed id, so each update replaces the one fortune notification.
     */
    private static final int FORTUNE_NOTIFICATION_ID = 1001;

    private static final WidgetHelper INSTANCE = new WidgetHelper();

    public static WidgetHelper getInstance() {
        return INSTANCE;
    }

    public void updateFortune(Context context, String yi, String ji, String sign, String color,
                              String number, String match) {
        notify(context, sign + "今日运势  幸运色：" + color + "  幸运数字：" + number + "  速配：" + match, yi, ji);
    }

    /**
     * @param temperature 当前温度，不带单位
     * @param tempRange   形如 "3/12℃"
     */
    public void updateWeather(Context context, String yi, String ji, String temperature, String tempRange,
                              String weatherType) {
        notify(context, temperature + "℃  " + weatherType + "  " + tempRange, yi, ji);
    }

    public void cancelFortuneNotification(Context context) {
        manager(context).cancel(FORTUNE_NOTIFICATION_ID);
    }

    private void notify(Context context, String title, String yi, String ji) {
        // yi and ji hold their items joined by ".".
        String text = "宜：" + yi.replace(".", " ") + "\n忌：" + ji.replace(".", " ");
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setOngoing(true)
                .setContentIntent(pendingIntent);
        manager(context).notify(FORTUNE_NOTIFICATION_ID, builder.build());
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
