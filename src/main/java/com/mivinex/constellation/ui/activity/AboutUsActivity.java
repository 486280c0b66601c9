/*
 * Shows the app's version name and sets up two taps: a back button that closes the screen, and a
 * hidden gesture on the logo. Four logo taps, all landing before the first tap's one-second reset
 * runs, show a toast with the device brand, model, analytics channel and version code. The same
 * taps then call DebugHelper.run and clear every stored MonthInfo on a background executor.
 */
package com.mivinex.constellation.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivinex.constellation.R;
import com.mivinex.constellation.util.AppUtils;
import com.mivinex.constellation.util.BoxHelper;
import com.mivinex.constellation.util.DebugHelper;
import com.mivinex.constellation.util.ExecutorUtils;
import com.mivinex.constellation.util.ToastUtils;
import com.mivinex.constellation.entity.MonthInfo;
import com.umeng.analytics.AnalyticsConfig;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_privacy)
    TextView mTvPrivacy;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_version_name)
    TextView mTvVersionName;
    @BindView(R.id.logo)
    ImageView mLogo;

    /**
     * Counts logo taps. Both the click listener and the delayed resets posted to handler read and
     * write it, and both run on the main thread.
     */
    private int clickCount = 0;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);

        initData();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    void initData() {
        mTvVersionName.setText(AppUtils.getVersionName(this));
    }

    @Override
    void initListeners() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap below 3 posts its own one-second reset, and the first reset to run sets
                // the count to zero. So taps at 0, 300, 600 and 900 ms reach this branch, but if
                // the fourth tap comes at 1100 ms, the count was already reset at 1000 ms and that
                // tap only raises it to 1.
                if (clickCount == 3) {
                    clickCount = 0;

                    String brand = Build.BRAND;
                    String device = Build.MODEL;
                    String channel = AnalyticsConfig.getChannel(AboutUsActivity.this);
                    int versionCode = AppUtils.getVersionCode(context);
                    ToastUtils.show(AboutUsActivity.this, brand + "    " + device + "    " + channel + "    " + versionCode);

                    DebugHelper.run(context);

                    // The box is cleared off the main thread, and a null box is skipped.
                    ExecutorUtils.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            io.objectbox.Box<MonthInfo> box = BoxHelper.getMonthInfoBox();

                            if (box != null) {
                                box.removeAll();
                            }
                        }
                    });
                } else {
                    clickCount++;

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickCount = 0;
                        }
                    }, 1000);
                }
            }
        });
    }
}
