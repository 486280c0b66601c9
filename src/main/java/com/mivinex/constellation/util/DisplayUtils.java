package com.mivinex.constellation.util;

import android.content.Context;
import android.content.Intent;

import com.mivinex.constellation.ui.activity.WebWithTopActivity;

/**
 * 屏幕尺寸换算，以及打开网页
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    /**
     * 在带标题栏的网页界面打开链接
     *
     * @param news 是否为新闻（广告传 false）；两者打开同样的界面
     */
    public static void openUrl(Context context, String url, String title, boolean news) {
        Intent intent = new Intent(context, WebWithTopActivity.class);
        intent.putExtra(WebWithTopActivity.EXTRA_URL, url);
        intent.putExtra(WebWithTopActivity.EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    public static void openWebPage(Context context, String url, String title, boolean news) {
        openUrl(context, url, title, news);
    }

    public static void openNewsPage(Context context, String url, String title, boolean news) {
        openUrl(context, url, title, news);
    }
}
