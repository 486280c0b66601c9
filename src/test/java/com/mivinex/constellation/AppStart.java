package com.mivinex.constellation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivinex.constellation.app.MyApplication;
import com.mivinex.constellation.server.ServerStandIn;
import com.mivinex.constellation.ui.activity.MainActivity;
import com.mivinex.constellation.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (README): runs the app under Robolectric with the server stand-in as a person would
 * on a first launch — the launcher's guide, turned to its second page and tapped, then the main
 * tabs one by one — printing each screen's visible texts and saving a picture of each under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static final int[] TABS = {R.id.rb_jishi, R.id.rb_fengshui, R.id.rb_quming, R.id.rb_xingzuo, R.id.rb_mine};

    @Test
    public void start() throws IOException {
        ServerStandIn server = ServerStandIn.start();
        try {
            MyApplication app = MyApplication.getInstance();
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
            run(500);
            show("Splash (first launch: the guide)", splash, "splash");
            ViewPager guide = (ViewPager) splash.findViewById(R.id.vp_guide);
            guide.setCurrentItem(1, false);
            run(200);
            lastPage(guide).performClick();

            Intent next = shadowOf(splash).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            run(1500);
            for (int tab : TABS) {
                main.findViewById(tab).performClick();
                run(1500);
                String name = ((TextView) main.findViewById(tab)).getText().toString();
                show("Main, tab " + name, main, "main-" + main.getResources().getResourceEntryName(tab));
            }
        } finally {
            server.stop();
        }
    }

    /** Lets the main looper, the app's threads and the server stand-in run for a while. */
    private static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        Await.until(() -> System.currentTimeMillis() >= end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View lastPage(ViewPager pager) {
        View page = pager.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() >= page.getLeft()) {
                page = pager.getChildAt(i);
            }
        }
        return page;
    }

    private static void show(String title, Activity activity, String picture) throws IOException {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + title + " (" + activity.getClass().getSimpleName() + ")");
        System.out.println(String.join(" | ", texts));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", "app-start-" + picture + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Of a pager's pages only the one on screen counts.
                if (!(group instanceof ViewPager) || group.getChildAt(i).getLeft() == group.getScrollX()) {
                    collectTexts(group.getChildAt(i), texts);
                }
            }
        }
    }
}
