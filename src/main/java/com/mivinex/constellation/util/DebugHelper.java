package com.mivinex.constellation.util;

import android.content.Context;

/**
 * 隐藏的调试开关：打开后 ToastUtils.showDebug 与 LogUtils 的调试日志开始输出
 */
public class DebugHelper {

    public static void run(Context context) {
        LogUtils.setDebug(true);
        ToastUtils.showDebug(context, "调试模式已打开");
    }
}
