/*
 * Stand-in for zhy AutoLayout (com.zhy.autolayout), which no registry serves. The library scales
 * sizes written in px for a design screen; the app's layouts here are written in dp, which the
 * platform already scales, so this is the AppCompatActivity the app's activities extend.
 */
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutWidgetActivity extends AppCompatActivity {
}
