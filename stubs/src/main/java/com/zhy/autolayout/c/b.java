/*
 * Stand-in for zhy AutoLayout's AutoUtils (com.zhy.autolayout.c.b as the app calls it), which no
 * registry serves. The library scales a view's px sizes for the design screen; the app's layouts
 * here are written in dp, which the platform already scales, so there is nothing left to do.
 */
package com.zhy.autolayout.c;

import android.view.View;

public class b {

    /** AutoUtils.autoSize(view). */
    public static void a(View view) {
    }
}
