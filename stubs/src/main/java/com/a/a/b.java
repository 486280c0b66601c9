/*
 * Plain stand-in for the coolerfall Android-AppDaemon library (com.a.a.b is its Daemon class as
 * the app calls it). The real library runs a native daemon process on the device that restarts
 * the service every interval; no such process can run here, so this only logs the request.
 */
package com.a.a;

import android.content.Context;
import android.util.Log;

public class b {

    /** Daemon.run(context, serviceClass, intervalSeconds). */
    public static void a(Context context, Class<?> serviceClass, int interval) {
        Log.i("Daemon", "run " + serviceClass.getName() + " every " + interval + " s");
    }
}
