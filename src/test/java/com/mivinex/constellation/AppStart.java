package com.mivinex.constellation;

import android.content.Intent;

import com.mivinex.constellation.app.MyApplication;
import com.mivinex.constellation.entity.DayInfo;
import com.mivinex.constellation.entity.DayInfo_;
import com.mivinex.constellation.entity.WeatherModel;
import com.mivinex.constellation.server.ServerStandIn;
import com.mivinex.constellation.util.BoxHelper;
import com.mivinex.constellation.util.ConstellationDataLoader;
import com.mivinex.constellation.util.ConstellationUtils;
import com.mivinex.constellation.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): runs the app under Robolectric with the server stand-in and prints what it
 * did. Until the launcher compiles, it starts the application, names the launcher the manifest
 * gives, and runs the data layer as the app does at start.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        ServerStandIn server = ServerStandIn.start();
        try {
            MyApplication app = MyApplication.getInstance();
            System.out.println("Application started: " + app.getClass().getName() + " (" + app.getPackageName() + ")");
            System.out.println("ObjectBox store open: " + (app.getBoxStore() != null));
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("Launcher activity: " + launcher.getComponent().getClassName());

            ConstellationDataLoader.checkAppConfig(app);
            Await.until(() -> !PreferenceUtils.get(app, "sp_key_app_config", "").isEmpty());
            System.out.println("Remote config stored; splash ad enabled: " + ConstellationDataLoader.isSplashAdEnabled());

            String today = ConstellationUtils.formatNow("yyyy-MM-dd");
            ConstellationDataLoader.saveMonthDayInfo(ConstellationUtils.formatNow("yyyyMM"));
            Await.until(() -> BoxHelper.getDayInfoBox().query().equal(DayInfo_.date, today).build().b() != null);
            DayInfo day = BoxHelper.getDayInfoBox().query().equal(DayInfo_.date, today).build().b();
            System.out.println(today + " 宜: " + day.getYi() + "  忌: " + day.getJi());

            PreferenceUtils.put(app, "selected_city_code", "101010100");
            WeatherModel[] weather = new WeatherModel[1];
            ConstellationDataLoader.fetchWeather(model -> weather[0] = model);
            Await.until(() -> weather[0] != null);
            System.out.println("Weather: " + weather[0].getCity() + " " + weather[0].getWendu() + " "
                    + weather[0].getWeatherType() + " " + weather[0].getLowestTem() + "/" + weather[0].getHighestTem() + "℃");
        } finally {
            server.stop();
        }
    }
}
