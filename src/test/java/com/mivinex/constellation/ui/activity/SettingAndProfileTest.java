package com.mivinex.constellation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.mivinex.constellation.Await;
import com.mivinex.constellation.R;
import com.mivinex.constellation.app.MyApplication;
import com.mivinex.constellation.server.ServerStandIn;
import com.mivinex.constellation.ui.fragment.MineFragment;
import com.mivinex.constellation.util.BoxHelper;
import com.mivinex.constellation.util.ConstellationDataLoader;
import com.mivinex.constellation.util.ConstellationUtils;
import com.mivinex.constellation.util.PreferenceUtils;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SettingAndProfileTest {

    private final Context app = MyApplication.getInstance();

    @Test
    public void settingsSwitchTheFortuneNotificationAndOpenAboutAndFeedback() {
        ServerStandIn server = ServerStandIn.start();
        try {
            BoxHelper.getMonthInfoBox().removeAll();
            ConstellationDataLoader.saveMonthDayInfo(ConstellationUtils.formatNow("yyyyMM"));
            Await.until(() -> BoxHelper.getMonthInfoBox().query().build().find().size() == 1);
            PreferenceUtils.put(app, "selected_city_code", "101020100");
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            ImageView notificationSwitch = (ImageView) settings.findViewById(R.id.iv_switch_notification);

            notificationSwitch.performClick();
            assertFalse(PreferenceUtils.getBoolean(app, "sp_key_is_pop_fortune_notification", true));
            assertTrue(notifications().getAllNotifications().isEmpty());
            notificationSwitch.performClick();
            assertTrue(PreferenceUtils.getBoolean(app, "sp_key_is_pop_fortune_notification", false));
            Await.until(() -> notifications().getAllNotifications().size() == 1);
            notificationSwitch.performClick();
            assertTrue(notifications().getAllNotifications().isEmpty());

            settings.findViewById(R.id.rl_about_us).performClick();
            assertEquals(AboutUsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

            settings.findViewById(R.id.rl_feedback).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
            assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
            settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowToast.showedToast("建议授权本应用相机、SD卡权限后再使用此功能"));
            assertTrue(ShadowToast.showedToast("意见反馈服务暂不可用"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void profileStoresTheNameSplitOrRefusesIt() {
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        EditText name = (EditText) profile.findViewById(R.id.et_name);

        name.setText("欧阳修");
        assertEquals("欧阳", PreferenceUtils.getString(app, "sp_key_my_family_name", ""));
        assertEquals("修", PreferenceUtils.getString(app, "sp_key_my_first_name", ""));
        name.setText("李太白");
        assertEquals("李", PreferenceUtils.getString(app, "sp_key_my_family_name", ""));
        assertEquals("太白", PreferenceUtils.getString(app, "sp_key_my_first_name", ""));
        name.setText("Li Bai");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("姓名不合法，请重新输入！", ShadowToast.getTextOfLatestToast());
        assertEquals("李", PreferenceUtils.getString(app, "sp_key_my_family_name", ""));
    }

    @Test
    public void profileStoresGenderAndBirthdayWithShichen() {
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();

        profile.findViewById(R.id.rl_gender).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_male).performClick();
        assertEquals(1, PreferenceUtils.getInt(app, "sp_key_my_gender", -1));
        assertEquals("男", ((TextView) profile.findViewById(R.id.tv_gender)).getText().toString());

        profile.findViewById(R.id.rl_birthday).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.shichen)).setCurrentItem(3);
        picker.findViewById(R.id.tv_finish).performClick();
        Date birthday = new Date(PreferenceUtils.getLong(app, "sp_key_my_birthday", 0L));
        assertEquals(3, PreferenceUtils.getInt(app, "sp_key_my_birthday_shichen", -1));
        assertEquals(ConstellationUtils.formatNow("yyyy-MM-dd"), ConstellationUtils.formatDate(birthday, "yyyy-MM-dd"));
        assertEquals(ConstellationUtils.formatNow("yyyy年M月d日  卯时"),
                ((TextView) profile.findViewById(R.id.tv_birthday)).getText().toString());

        profile.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileCropsAPickedImageAndShowsItAsTheCircleAvatarThereAndOnTheMineTab() throws IOException {
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        profile.findViewById(R.id.ll_header).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        File picked = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.RED);
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);

        assertTrue(picked.renameTo(new File(output.getPath())));
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        assertEquals(output.toString(), PreferenceUtils.getString(app, "user_image_uri", ""));
        Await.until(() -> showsARedCircle((ImageView) profile.findViewById(R.id.iv_header)));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        Await.until(() -> showsARedCircle((ImageView) host.findViewById(R.id.iv_user_image)));
    }

    /** The picked red picture, cut to a circle: red in the middle, clear in the corner (after a fade in). */
    private static boolean showsARedCircle(ImageView image) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Drawable drawable = image.getDrawable();
        if (drawable == null) {
            return false;
        }
        Bitmap shown = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 64, 64);
        drawable.draw(new Canvas(shown));
        return shown.getPixel(32, 32) == Color.RED && Color.alpha(shown.getPixel(1, 1)) == 0;
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
