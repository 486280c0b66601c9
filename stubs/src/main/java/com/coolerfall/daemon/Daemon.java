/*
 * Plain stand-in for the coolerfall Android-AppDaemon library. The real library runs a native
 * daemon process on the device that restarts the service every interval; no such process can run
 * here, so this only logs the request.
 */
package com.coolerfall.daemon;

import android.content.Context;
import android.util.Log;

public class Daemon {

    /** Asks for the service to be restarted every interval seconds. */
    public static void run(Context context, Class<?> serviceClass, int interval) {
        Log.i("Daemon", "run " + serviceClass.getName() + " every " + interval + " s");
    }
}
