/*
 * Hosts the app's five main pages in a pager driven by a bottom radio group; it also starts a
 * background service, deletes cache entries older than a day, reposts network changes and handles
 * the back key. onCreate binds the views and attaches the radio listener, then initData builds the
 * pages and posts a task that selects the constellation tab and starts the cache pruning on an
 * executor. A connectivity receiver registered in initData posts FlagHolder events and is
 * unregistered in onDestroy. A back press either needs a second press within two seconds to exit
 * or, when the rating condition holds, shows a rating dialog at most once per 72 hours.
 */
package com.mivinex.constellation.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivinex.constellation.R;
import com.mivinex.constellation.model.FlagHolder;
import com.mivinex.constellation.entity.HttpResultCache;
import com.mivinex.constellation.service.DaemonService;
import com.mivinex.constellation.service.JobSchedulerService;
import com.mivinex.constellation.ui.adapter.DefaultFragmentTabAdapter;
import com.mivinex.constellation.ui.fragment.CalendarFragment;
import com.mivinex.constellation.ui.fragment.ConstellationFragment;
import com.mivinex.constellation.ui.fragment.FengShuiFragment;
import com.mivinex.constellation.ui.fragment.MineFragment;
import com.mivinex.constellation.ui.fragment.NamedFragment;
import com.mivinex.constellation.ui.view.GradeDialog;
import com.mivinex.constellation.ui.widget.NoScrollViewPager;
import com.mivinex.constellation.util.BoxHelper;
import com.mivinex.constellation.util.ConstellationDataLoader;
import com.mivinex.constellation.util.EventStats;
import com.mivinex.constellation.util.ExecutorUtils;
import com.mivinex.constellation.util.NetworkUtils;
import com.mivinex.constellation.util.PreferenceUtils;
import com.mivinex.constellation.util.ToastUtils;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity {

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long lastBackPressTime = 0;
    /**
     * Created on first need and reused for later shows.
     */
    private GradeDialog gradeDialog;
    private Handler handler = new Handler();
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        // Counts every connectivity broadcast; only whether it is still 0 matters.
        public int changeCount = 0;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    case ConnectivityManager.CONNECTIVITY_ACTION:
                       // the first broadcast arrives right after registering and is skipped
                       if(changeCount!=0){
                           changeCount++;
                           // Subscribers receive the current availability, not what changed.
                           EventBus.getDefault().post(new FlagHolder(NetworkUtils.isNetworkAvailable()));
                       }else{
                           changeCount++;
                       }
                        break;
                }
            }
        }
    };

    @BindView(R.id.content_vp)
    NoScrollViewPager mContentVp;
    @BindView(R.id.rb_jishi)
    RadioButton mRbJishi;
    @BindView(R.id.rb_fengshui)
    RadioButton mRbFengshui;
    @BindView(R.id.rb_quming)
    RadioButton mRbQuming;
    @BindView(R.id.rb_xingzuo)
    RadioButton mRbXingzuo;
    @BindView(R.id.rb_mine)
    RadioButton mRbMine;
    @BindView(R.id.rg)
    RadioGroup mRg;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;

    @Override
    void initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later JobSchedulerService is started, on older releases
            // DaemonService.
            startService(new Intent(context, JobSchedulerService.class));
        } else {
            startService(new Intent(context, DaemonService.class));
        }
        // The list order sets the page indices 0 to 4 that the radio listener switches to.
        List<Fragment> fragments = new ArrayList<>();
        Fragment calendarFragment = new CalendarFragment();
        Fragment fengShuiFragment = new FengShuiFragment();
        Fragment namedFragment = new NamedFragment();
        Fragment constellationFragment = new ConstellationFragment();
        Fragment mineFragment = new MineFragment();
        fragments.add(calendarFragment);
        fragments.add(fengShuiFragment);
        fragments.add(namedFragment);
        fragments.add(constellationFragment);
        fragments.add(mineFragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        DefaultFragmentTabAdapter adapter = new DefaultFragmentTabAdapter(fragmentManager, fragments);
        mContentVp.setNoScroll(true);
        // A limit of 4 with five pages keeps every page alive once created, so switching tabs does
        // not rebuild fragments.
        mContentVp.setOffscreenPageLimit(4);
        mContentVp.setAdapter(adapter);
        // Posted so the click runs after onCreate has finished and the listener is attached; it
        // checks the constellation tab, whose listener shows page 3 and logs a click event.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mRbXingzuo.performClick();

                // Reading and deleting cache entries runs on the executor, off the main thread.
                ExecutorUtils.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        Box<HttpResultCache> box = BoxHelper.getHttpResultCacheBox();
                        if (box != null) {
                            List<HttpResultCache> caches = box.query().build().find();
                            if (!caches.isEmpty()) {
                                // keep only the caches older than one day in the list
                                Iterator<HttpResultCache> iterator = caches.iterator();
                                while (iterator.hasNext()) {
                                    HttpResultCache next = iterator.next();
                                    long timeStamp = next.getTimeStamp();
                                    long timeDiff = System.currentTimeMillis() - timeStamp;
                                    // Math.abs also keeps entries stamped up to a day in the
                                    // future. An entry 2 hours old gives 7,200,000 ms, below
                                    // 86,400,000, so it leaves the list and stays in the box; one
                                    // 30 hours old stays in the list and is deleted.
                                    if (Math.abs(timeDiff) < 1000 * 60 * 60 * 24) {
                                        iterator.remove();
                                    }
                                }

                                // The list passed here holds only entries at least a day old.
                                box.remove(caches);
                            }
                        }
                    }
                });
            }
        });

        //注册监听网络连接状态的广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); //添加一个Action
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(networkReceiver, filter);//注册广播接收
    }

    @Override
    void initListeners() {
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each tab switches pages without animation and logs the tab name as a click
                // event; any other id does nothing.
                switch (checkedId) {
                    case R.id.rb_jishi: { //Click to calendar fragment.
                        mContentVp.setCurrentItem(0, false);
                        EventStats.onEvent(context,"click","clickType","jishi");
                        break;
                    }
                    case R.id.rb_fengshui: { //Click to fengshui
                        mContentVp.setCurrentItem(1,false);
                        EventStats.onEvent(context,"click","clickType","fengshui");
                        break;
                    }
                    case R.id.rb_quming: {   //Click to naming.
                        mContentVp.setCurrentItem(2,false);
                        EventStats.onEvent(context,"click","clickType","quming");
                        break;
                    }
                    case R.id.rb_xingzuo: {  //Click to xingzuo.
                        mContentVp.setCurrentItem(3,false);
                        EventStats.onEvent(context,"click","clickType","xingzuo");
                        break;
                    }
                    case R.id.rb_mine: {     //Click to mine.
                        mContentVp.setCurrentItem(4,false);
                        EventStats.onEvent(context,"click","clickType","mine");
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The plain double-press exit applies when the splash ad is off or the user has already
        // rated; otherwise the rating dialog may take the press.
        if (!ConstellationDataLoader.isSplashAdEnabled() || PreferenceUtils.getBoolean(this,"whether_has_grade",false)){
            //返回键双击退出应用
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                // 大于2000ms则认为是误操作，使用Toast进行提示
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils.showHintToast(this, "再按一次返回键退出程序");
                // 并记录下本次点击“返回键”的时刻，以便下次进行判断
            } else {
                // 小于2000ms则认为是用户确实希望退出程序
                super.onBackPressed();
            }
        } else {
            long lastOpenGradePopTime = PreferenceUtils.getLong(this,"last_show_grade_pop_time",0L);
            long currentTime = System.currentTimeMillis();
            // Integer division truncates, so 71.9 hours gives 71, which is not enough. With no
            // saved time the base is 0, so the first press that reaches this branch shows the
            // dialog.
            int hours = (int) ((currentTime - lastOpenGradePopTime) / 1000 / 60 / 60);
            //距上次弹出满72小时后弹出评分弹框
            if (hours >= 72){
                // Saved before showing, so for the next 72 hours presses fall back to the
                // double-press exit.
                PreferenceUtils.putLong(this,"last_show_grade_pop_time",currentTime);
                if (gradeDialog == null){
                    gradeDialog = new GradeDialog(this);
                }
                // A press that shows the dialog neither exits nor starts the two-second window.
                gradeDialog.show();
            } else {
                if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                    // 大于2000ms则认为是误操作，使用Toast进行提示
                    lastBackPressTime = System.currentTimeMillis();
                    ToastUtils.showHintToast(this, "再按一次返回键退出程序");
                    // 并记录下本次点击“返回键”的时刻，以便下次进行判断
                } else {
                    // 小于2000ms则认为是用户确实希望退出程序
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Views are bound before either call, and the listener is attached before the tab click
        // posted in initData runs.
        initListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (gradeDialog != null && gradeDialog.isShowing()) {
            gradeDialog.dismiss();
        }
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

}
