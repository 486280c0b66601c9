/*
 * Base for the app's activities: it tints a translucent status bar on KitKat and later, forces
 * portrait orientation, and reports pause and resume to the analytics agent. When the activity is
 * destroyed, it cancels OkHttp requests tagged with that activity. Subclasses supply initData and
 * initListeners and must call them themselves, as AboutUsActivity does after binding its views.
 */
package com.mivinex.constellation.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.mivinex.constellation.R;
import com.mivinex.constellation.util.GuardDialog;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLayoutWidgetActivity;
import com.zhy.http.okhttp.OkHttpUtils;

public abstract class BaseActivity extends AutoLayoutWidgetActivity {

    protected SystemBarTintManager tintManager;

    /**
     * Set to this activity in onCreate, so subclasses can use it as a Context inside anonymous
     * listeners.
     */
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // 设置状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            // Created only on KitKat or later; on older devices tintManager stays null, which
            // setStatusBarColor checks for.
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.calendar_red);
        }
    }

    abstract void initData();

    abstract void initListeners();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels HTTP requests whose tag is this activity instance.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // 不准横屏显示
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onResume();
        MobclickAgent.onResume(this);

        // Only when the running package name differs from com.mivinex.constellation does
        // GuardDialog get a chance to show.
        if (!TextUtils.equals(getPackageName(), "com.mivinex.constellation")) {
            GuardDialog.showGuardIfNeeded(context);
        }
    }

    protected void setStatusBarColor(int resid) {
        if (tintManager != null) {
            tintManager.setStatusBarTintResource(resid);
        }
    }

    protected void launchActivity(Class<?> clazz) {
        startActivity(new Intent(context, clazz));
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR-ing sets the translucent-status bit and AND-ing with its complement clears it,
            // leaving all other window flags unchanged; setAttributes then applies the result.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
