/*
 * Shows a forced-update dialog when AppConfig.guardMode is 1. Its confirm button starts
 * DownloadApkService with AppConfig.downloadUrl in the "URL" extra, then cancels the dialog. One
 * static field holds the current dialog.
 */
package com.mivinex.constellation.util;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.mivinex.constellation.R;
import com.mivinex.constellation.config.AppConfig;
import com.mivinex.constellation.service.DownloadApkService;

/**
 * 强更弹窗
 */

public class GuardDialog {

    private static AlertDialog dialog;

    public static void showGuardIfNeeded(Context context) {
        if (AppConfig.guardMode == 1) {
            showGuardDialog(context);
        }
    }

    private static void showGuardDialog(final Context context) {

        // Dismissing the previous dialog keeps at most one on screen across repeated calls.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new AlertDialog.Builder(context).create();

        LinearLayout root = (LinearLayout) View.inflate(context, R.layout.dialog_guard, null);
        View btnConfirm = root.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty or null URL no download starts, but the dialog still closes.
                if (!TextUtils.isEmpty(AppConfig.downloadUrl)) {
                    Intent serviceIntent = new Intent(context, DownloadApkService.class);
                    serviceIntent.putExtra("URL", AppConfig.downloadUrl);
                    context.startService(serviceIntent);
                }

                dialog.cancel();
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            // Transparent decor, so only the inflated layout's own background shows.
            window.getDecorView().setBackgroundResource(android.R.color.transparent);
            dialog.setView(root);
            // Touches outside the dialog do not close it.
            dialog.setCanceledOnTouchOutside(false);
            // -2 is WRAP_CONTENT for both width and height.
            window.setLayout(-2, -2);
        }
        dialog.show();
    }
}
