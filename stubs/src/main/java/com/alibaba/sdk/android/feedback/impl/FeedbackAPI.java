/*
 * Plain stand-in for the Alibaba feedback SDK (a remote feedback service that can't be had here),
 * so that the app's calls run: opening the feedback page says that the service is not reachable.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.widget.Toast;

public class FeedbackAPI {
    private static Application application;

    public static void init(Application app, String appKey, String appSecret) {
        application = app;
    }

    public static void openFeedbackActivity() {
        Toast.makeText(application, "意见反馈服务暂不可用", Toast.LENGTH_SHORT).show();
    }
}
