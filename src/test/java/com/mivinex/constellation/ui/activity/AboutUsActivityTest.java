package com.mivinex.constellation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mivinex.constellation.Await;
import com.mivinex.constellation.R;
import com.mivinex.constellation.entity.MonthInfo;
import com.mivinex.constellation.util.BoxHelper;
import com.mivinex.constellation.util.LogUtils;

import io.objectbox.Box;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    private final Box<MonthInfo> months = BoxHelper.getMonthInfoBox();
    private long stored;

    @Before
    public void storeAMonth() {
        months.removeAll();
        stored = months.put(new MonthInfo("201705"));
    }

    @After
    public void debugOff() {
        LogUtils.setDebug(false);
    }

    @Test
    public void showsTheVersionAndFourQuickTapsEmptyTheStoredMonths() {
        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());

        View logo = about.findViewById(R.id.logo);
        for (int i = 0; i < 3; i++) logo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(months.get(stored));
        logo.performClick();
        Await.until(() -> months.get(stored) == null);
        assertEquals("调试模式已打开", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapsASecondApartDoNothing() {
        View logo = Robolectric.setupActivity(AboutUsActivity.class).findViewById(R.id.logo);
        for (int i = 0; i < 4; i++) {
            logo.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        }
        assertFalse(LogUtils.isDebug());
        assertNotNull(months.get(stored));
    }
}
