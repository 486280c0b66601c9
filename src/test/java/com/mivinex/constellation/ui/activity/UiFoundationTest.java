package com.mivinex.constellation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.mivinex.constellation.R;
import com.mivinex.constellation.config.AppConfig;
import com.mivinex.constellation.service.DownloadApkService;
import com.mivinex.constellation.util.DisplayUtils;
import com.mivinex.constellation.util.GuardDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UiFoundationTest {

    private static final String URL = "http://res.config.example/adsw/page/weekly.html";

    @After
    public void guardOff() {
        AppConfig.guardMode = 0;
        AppConfig.downloadUrl = "";
    }

    @Test
    public void openUrlShowsThePageScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DisplayUtils.openWebPage(host, URL, "新闻", true);
        DisplayUtils.openNewsPage(host, URL, "新闻", true);
        for (int i = 0; i < 2; i++) {
            assertEquals(WebWithTopActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
        DisplayUtils.openUrl(host, URL, "星座周刊", false);
        Intent intent = shadowOf(host).getNextStartedActivity();

        WebWithTopActivity page = Robolectric.buildActivity(WebWithTopActivity.class, intent).setup().get();
        assertEquals("星座周刊", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebView webView = (WebView) page.findViewById(R.id.webview);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());

        View error = page.findViewById(R.id.rl_load_error);
        assertEquals(View.GONE, error.getVisibility());
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", URL);
        assertEquals(View.VISIBLE, error.getVisibility());

        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void guardDialogShowsOnlyWhenTheGuardIsOn() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GuardDialog.showGuardIfNeeded(host);
        assertNull(ShadowDialog.getLatestDialog());

        AppConfig.guardMode = 1;
        AppConfig.downloadUrl = "http://res.config.example/adsw/apk/jiri-helper.apk";
        GuardDialog.showGuardIfNeeded(host);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(DownloadApkService.class.getName(), shadowOf(host).getNextStartedService().getComponent().getClassName());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void baseActivityAsksForTheGuardOnlyUnderAForeignPackage() {
        AppConfig.guardMode = 1;
        Intent intent = new Intent().putExtra(WebWithTopActivity.EXTRA_URL, URL);
        Robolectric.buildActivity(WebWithTopActivity.class, intent).setup();
        assertNull(ShadowDialog.getLatestDialog());

        Robolectric.buildActivity(RepackagedActivity.class, intent).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The page screen as a copy of the app built under another package name would run it. */
    public static class RepackagedActivity extends WebWithTopActivity {
        @Override
        public String getPackageName() {
            return "com.example.repackaged";
        }
    }
}
