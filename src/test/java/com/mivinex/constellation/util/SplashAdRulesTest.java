package com.mivinex.constellation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.text.format.DateUtils;

import com.mivinex.constellation.app.MyApplication;
import com.mivinex.constellation.entity.SplashAdBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashAdRulesTest {

    private final Context context = MyApplication.getInstance();

    @Test
    public void filterDropsInstalledClickedAndOverShownAds() {
        AdPrefs.clearAll(context);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        shadowOf(context.getPackageManager()).installPackage(installed);
        AdPrefs.setClicked(context, "clicked", true);
        for (int i = 0; i < 5; i++) {
            AdPrefs.incrementShowTimes(context, "shown5");
            if (i < 4) {
                AdPrefs.incrementShowTimes(context, "shown4");
            }
        }

        List<SplashAdBean> ads = new ArrayList<>(Arrays.asList(ad("installed", "apk", "com.example.installed"),
                ad("notInstalled", "apk", "com.example.other"), ad("clicked", "url", null),
                ad("shown5", "url", null), ad("shown4", "url", null)));
        ConstellationDataLoader.filterSplashAds(context, ads);

        List<String> kept = new ArrayList<>();
        for (SplashAdBean ad : ads) {
            kept.add(ad.getId());
        }
        assertEquals(Arrays.asList("notInstalled", "shown4"), kept);
    }

    @Test
    public void noAdTypeFollowsTheVersionList() {
        // The manifest's versionCode is 1.
        assertEquals(0, ConstellationDataLoader.resolveNoAdType(context, "1", 0));
        assertEquals(2, ConstellationDataLoader.resolveNoAdType(context, "5,0-3", 2));
        assertEquals(1, ConstellationDataLoader.resolveNoAdType(context, "2,5-8", 0));
        assertEquals(1, ConstellationDataLoader.resolveNoAdType(context, "", 0));
    }

    @Test
    public void adCountersResetOnceADay() {
        // The framework's clock (DateUtils) is Robolectric's; set it to the real time the app reads.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        AdPrefs.incrementShowTimes(context, "daily");
        PreferenceUtils.putLong(context, "last_enter_app_time", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        AdPrefs.resetIfNewDay(context);
        assertEquals(0, AdPrefs.getShowTimes(context, "daily", 0));
        assertTrue(DateUtils.isToday(PreferenceUtils.getLong(context, "last_enter_app_time", 0L)));

        AdPrefs.incrementShowTimes(context, "daily");
        AdPrefs.resetIfNewDay(context);
        assertEquals(1, AdPrefs.getShowTimes(context, "daily", 0));
    }

    private static SplashAdBean ad(String id, String type, String pkgName) {
        SplashAdBean ad = new SplashAdBean();
        ad.setId(id);
        ad.setType(type);
        ad.setPkgName(pkgName);
        return ad;
    }
}
