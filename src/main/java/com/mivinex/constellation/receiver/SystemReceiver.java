package com.mivinex.constellation.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivinex.constellation.util.AppUtils;

/**
 * 适用于监听系统广播的接收器
 */
public class SystemReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        switch (intent.getAction()) {
            // 监听应用安装
            case Intent.ACTION_PACKAGE_ADDED:
                String data = intent.getDataString();
                if (!TextUtils.isEmpty(data)) {
                    int index = data.indexOf(":");
                    if (index >= 0) {
                        String pkg = data.substring(index + 1);
                        if (TextUtils.equals(pkg, "com.mivinex.constellation")) {
                            AppUtils.uninstallApp(context, context.getPackageName());
                        }
                    }
                }
                break;
        }
    }
}
