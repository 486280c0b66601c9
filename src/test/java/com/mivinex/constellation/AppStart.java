package com.mivinex.constellation;

import android.content.Intent;

import com.mivinex.constellation.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): runs the app under Robolectric and prints what it did. Until the launcher
 * compiles, it starts the application and names the launcher the manifest gives.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        MyApplication app = MyApplication.getInstance();
        System.out.println("Application started: " + app.getClass().getName() + " (" + app.getPackageName() + ")");
        System.out.println("ObjectBox store open: " + (app.getBoxStore() != null));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Launcher activity: " + launcher.getComponent().getClassName());
    }
}
