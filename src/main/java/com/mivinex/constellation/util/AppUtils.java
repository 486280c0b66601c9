/*
 * Small static helpers for the app. They read the version name and code from the package manager,
 * check whether the caller is on the main thread, and query running services and installed
 * non-system packages. They also open the system uninstall screen and keep a first-launch flag
 * through PreferenceUtils on the application context.
 */
package com.mivinex.constellation.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.mivinex.constellation.app.MyApplication;

import java.util.Iterator;
import java.util.List;

public class AppUtils {

    /**
     * 获取应用当前版本名称
     */
    public static String getVersionName(Context context) {
        // Stays empty when the package lookup throws.
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取应用当前版本号
     */
    public static int getVersionCode(Context context) {
        // Stays 0 when the package lookup throws.
        int versionCode = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);

            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isNotMainThread() {
        return !isMainThread();
    }

    public static void assertBackgroundThread() {
        // Returns on background threads and throws only on the main thread.
        if (isNotMainThread()) return;
        throw new IllegalArgumentException("You must call this method on a background thread");
    }

    public static boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service; the match compares class names only,
        // so the package name plays no part.
        List<ActivityManager.RunningServiceInfo> runningServiceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServiceList) {
            if (serviceName.equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isUserPackageInstalled(Context context, String packName) {
        List installedApps = context.getPackageManager().getInstalledPackages(0);
        Iterator iterator = installedApps.iterator();
        PackageInfo pi;
        // Skips system apps and stops at the first other package whose name equals packName; a
        // system package with that name therefore yields false, as does an empty list.
        do {
            if(!iterator.hasNext()) {
                return false;
            }
            pi = (PackageInfo)iterator.next();
        } while((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0 || !TextUtils.equals(pi.packageName, packName));
        return true;
    }

    /**
     * 卸载应用
     */
    public static void uninstallApp(Context context, String packName) {
        Uri packageURI = Uri.parse("package:" + packName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        // Needed when the context is not an Activity, since starting an activity from such a
        // context requires a new task.
        uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(uninstallIntent);
    }

    public static boolean isFirstLaunch() {
        // Defaults to true, so a fresh install counts as first launch until setFirstLaunch(false)
        // is called; MyApplication.onCreate must have run, or getInstance() is null.
        return PreferenceUtils.getBoolean(MyApplication.getInstance(), "sp_key_is_first_launch", true);
    }

    public static void setFirstLaunch(boolean isFirstLaunch) {
        PreferenceUtils.putBoolean(MyApplication.getInstance(), "sp_key_is_first_launch", isFirstLaunch);
    }

    public static boolean isActivityDestroyed(AppCompatActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // A missing fragment manager is treated as destroyed.
        if(fm == null) {
            return true;
        }else {
            return fm.isDestroyed();
        }
    }
}
