package com.mivinex.constellation.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivinex.constellation.service.FortuneService;
import com.mivinex.constellation.util.AppUtils;

/**
 * 接收广播，唤起 FortuneService
 */
public class WakeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AppUtils.isServiceRunning(context, FortuneService.class.getName())) {
            context.startService(new Intent(context, FortuneService.class));
        }
    }
}
