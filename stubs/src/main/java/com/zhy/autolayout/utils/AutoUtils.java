/*
 * Stand-in for zhy AutoLayout's AutoUtils, which no registry serves. The library scales a view's
 * px sizes for the design screen; the app's layouts here are written in dp, which the platform
 * already scales, so there is nothing left to do.
 */
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    public static void autoSize(View view) {
    }
}
