package com.mivinex.constellation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivinex.constellation.Await;
import com.mivinex.constellation.R;
import com.mivinex.constellation.server.ServerStandIn;
import com.mivinex.constellation.util.ConstellationDataLoader;
import com.mivinex.constellation.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FengShuiDetailActivityTest {

    private static final String URL = "http://res.starapp.example/upload/wnys/fs/kt.json";
    private ServerStandIn server;

    @Before
    public void setUp() {
        server = ServerStandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens a topic with the intent the feng-shui tab's tiles send. */
    private static FengShuiDetailActivity open(String id) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FengShuiDetailActivity.start(host, id);
        return Robolectric.buildActivity(FengShuiDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static TextView text(Activity page, int id) {
        return (TextView) page.findViewById(id);
    }

    private static int rows(Activity page) {
        return ((RecyclerView) page.findViewById(R.id.rv_desc)).getChildCount();
    }

    private static TextView row(Activity page, int index, int id) {
        return (TextView) ((RecyclerView) page.findViewById(R.id.rv_desc)).getChildAt(index).findViewById(id);
    }

    @Test
    public void topicShowsItsArticleAndTheFontButtonCyclesSizes() {
        FengShuiDetailActivity page = open("kt");
        ImageView pic = (ImageView) page.findViewById(R.id.iv_pic);
        Await.until(() -> rows(page) == 3 && !(pic.getDrawable() instanceof BitmapDrawable));
        assertEquals("客厅风水", text(page, R.id.tv_name).getText().toString());
        assertEquals("客厅是全家团聚和待客的地方，宜明亮、宽敞、整洁。", text(page, R.id.tv_desc).getText().toString());
        assertEquals("1、 光线充足", row(page, 0, R.id.tv_title).getText().toString());
        assertEquals("3、 通道畅通", row(page, 2, R.id.tv_title).getText().toString());
        assertTrue(server.requests().contains("http://res.starapp.example/upload/wnys/fs/img/kt.jpg"));

        // {description, item title, item content} in sp, after each tap
        int[][] sizes = {{16, 17, 16}, {18, 19, 18}, {14, 15, 14}};
        for (int[] size : sizes) {
            page.findViewById(R.id.iv_font).performClick();
            Await.until(() -> row(page, 2, R.id.tv_title).getTextSize() == size[1]);
            assertEquals(size[0], text(page, R.id.tv_desc).getTextSize(), 0);
            assertEquals(size[2], row(page, 0, R.id.tv_content).getTextSize(), 0);
        }
    }

    @Test
    public void withoutATopicTheScreenClosesWithItsToast() {
        FengShuiDetailActivity page = open(null);
        assertTrue(page.isFinishing());
        assertEquals("风水名参数为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSavedCopyServesUntilTheVersionRisesAndAFailedFetchFallsBackToIt() {
        Context app = RuntimeEnvironment.getApplication();
        FengShuiDetailActivity first = open("kt");
        Await.until(() -> rows(first) == 3);
        FengShuiDetailActivity again = open("kt");
        Await.until(() -> rows(again) == 3);
        assertEquals(1, Collections.frequency(server.requests(), URL));

        server.config().put("fsVer", 2);
        ConstellationDataLoader.checkAppConfig(app);
        Await.until(() -> PreferenceUtils.getInt(app, "sp_key_fs_version", 1) == 2);
        server.stop();
        FengShuiDetailActivity failed = open("kt");
        Await.until(() -> rows(failed) == 3);
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertEquals("客厅风水", text(failed, R.id.tv_name).getText().toString());
        assertEquals("1、 光线充足", row(failed, 0, R.id.tv_title).getText().toString());
    }
}
