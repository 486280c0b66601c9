/*
 * Plain stand-in for the Alibaba feedback SDK (a remote feedback service that can't be had here),
 * so that the app's calls run.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

public class FeedbackAPI {

    /** The feedback service can't be reached from here, so there is nothing to set up. */
    public static void init(Application application, String appKey, String appSecret) {
    }
}
