package com.mivinex.constellation.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.PersistableBundle;

import com.mivinex.constellation.Await;
import com.mivinex.constellation.config.AppConfig;
import com.mivinex.constellation.entity.MonthInfo;
import com.mivinex.constellation.entity.MonthInfo_;
import com.mivinex.constellation.receiver.SystemReceiver;
import com.mivinex.constellation.receiver.WakeReceiver;
import com.mivinex.constellation.server.ServerStandIn;
import com.mivinex.constellation.util.BoxHelper;
import com.mivinex.constellation.util.ConstellationDataLoader;
import com.mivinex.constellation.util.ConstellationUtils;
import com.mivinex.constellation.util.FileUtils;
import com.mivinex.constellation.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {

    private static final String APK_URL = "http://res.config.example/adsw/apk/jiri-helper.apk";

    private final Application app = RuntimeEnvironment.getApplication();
    private ServerStandIn server;

    @Before
    public void setUp() {
        server = ServerStandIn.start();
        BoxHelper.getMonthInfoBox().removeAll();
        BoxHelper.getDayInfoBox().removeAll();
        AppConfig.downloadingUrl = "";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void jobSchedulerServiceSchedulesAndRunsItsJob() {
        Robolectric.buildService(JobSchedulerService.class, new Intent(app, JobSchedulerService.class))
                .create().startCommand(0, 1);
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(1, scheduler.getAllPendingJobs().size());
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        assertTrue(job.isPeriodic());
        assertTrue(job.isPersisted());

        JobSchedulerService service = Robolectric.setupService(JobSchedulerService.class);
        service.onStartJob(jobParameters());
        assertEquals(FortuneService.class.getName(), startedService());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, FortuneService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        service.onStartJob(jobParameters());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void wakeReceiverStartsTheFortuneService() {
        app.sendBroadcast(new Intent(app, WakeReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FortuneService.class.getName(), startedService());
    }

    @Test
    public void daemonServiceKeepsItselfAlive() {
        DaemonService service = Robolectric.setupService(DaemonService.class);

        assertEquals(1, ShadowLog.getLogsForTag("Daemon").size());
        boolean woke = false;
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            woke |= WakeReceiver.class.getName().equals(broadcast.getComponent().getClassName());
        }
        assertTrue(woke);
        assertEquals(1093, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(DaemonService.DaemonInnerService.class.getName(), startedService());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(3 * 60 * 1000, alarm.getIntervalMs());
    }

    @Test
    public void installingTheOfficialPackageAsksToUninstallThisCopy() {
        Intent other = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other"));
        ResolveInfo receiver = app.getPackageManager().queryBroadcastReceivers(other, 0).get(0);
        assertEquals(SystemReceiver.class.getName(), receiver.activityInfo.name);
        new SystemReceiver().onReceive(app, other);
        assertNull(shadowOf(app).getNextStartedActivity());

        new SystemReceiver().onReceive(app,
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.mivinex.constellation")));
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + app.getPackageName(), uninstall.getData().toString());
    }

    @Test
    public void fortuneServiceKeepsTheNotificationWhileTheSettingAllows() {
        String thisMonth = ConstellationUtils.formatNow("yyyyMM");
        ConstellationDataLoader.saveMonthDayInfo(thisMonth);
        Await.until(() -> BoxHelper.getMonthInfoBox().query().build().find().size() == 1);
        PreferenceUtils.put(app, "selected_city_code", "101280101");

        PreferenceUtils.putBoolean(app, "sp_key_is_pop_fortune_notification", false);
        int asked = server.requests().size();
        Robolectric.buildService(FortuneService.class).create().startCommand(0, 1);
        assertEquals(asked, server.requests().size());
        assertTrue(notifications().getAllNotifications().isEmpty());

        PreferenceUtils.putBoolean(app, "sp_key_is_pop_fortune_notification", true);
        Robolectric.buildService(FortuneService.class).create().startCommand(0, 2);
        Await.until(() -> notifications().getAllNotifications().size() == 1);
    }

    @Test
    public void downloadApkServiceDownloadsAndOpensTheInstaller() {
        Intent intent = new Intent(app, DownloadApkService.class).putExtra("URL", APK_URL).putExtra("NAME", "吉日助手")
                .putExtra("ICON", "http://res.config.example/adsw/img/jiri_icon.png").putExtra("PKG", "com.mivinex.jiri");
        Robolectric.buildIntentService(DownloadApkService.class, intent).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("准备下载\"吉日助手\"", ShadowToast.getTextOfLatestToast());

        File apk = new File(FileUtils.getCacheDirPath(app), "jiri-helper.apk");
        boolean[] progressShown = {false};
        Await.until(() -> {
            Notification progress = notifications().getNotification(1234);
            int percent = progress == null ? 0 : progress.extras.getInt(Notification.EXTRA_PROGRESS);
            progressShown[0] |= percent > 0 && percent < 100;
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        assertTrue(progressShown[0]);
        assertEquals(64 * 1024, apk.length());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("", AppConfig.downloadingUrl);
    }

    @Test
    public void downloadApkServiceSkipsARunningDownloadOrAnInstalledPackage() {
        Intent intent = new Intent(app, DownloadApkService.class).putExtra("URL", APK_URL).putExtra("PKG", "com.mivinex.jiri");
        // A running download holds its URL here.
        AppConfig.downloadingUrl = APK_URL;
        Robolectric.buildIntentService(DownloadApkService.class, intent).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在下载中...", ShadowToast.getTextOfLatestToast());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.mivinex.jiri";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        shadowOf(app.getPackageManager()).installPackage(installed);
        AppConfig.downloadingUrl = "";
        Robolectric.buildIntentService(DownloadApkService.class, intent).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该应用已经存在", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void savingDayInfoServiceStoresAYear() throws InterruptedException {
        Intent intent = new Intent("com.mivinex.fortune.service.action.save.year.dayinfo").setPackage(app.getPackageName())
                .putExtra("com.mivinex.fortune.service.extra.PARAM1", new String[]{"2017"});
        SavingDayInfoService service = Robolectric.buildIntentService(SavingDayInfoService.class, intent).create().get();
        // An IntentService handles its intents on a worker thread.
        Thread worker = new Thread(() -> service.onHandleIntent(intent));
        worker.start();
        worker.join();
        Await.until(() -> BoxHelper.getMonthInfoBox().query().build().find().size() == 12);
        MonthInfo december = BoxHelper.getMonthInfoBox().query().equal(MonthInfo_.ym, "201712").build().findFirst();
        assertEquals(31, december.getDayInfos().size());
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private String startedService() {
        return shadowOf(app).getNextStartedService().getComponent().getClassName();
    }

    private static JobParameters jobParameters() {
        return new JobParameters(null, null, 0, new PersistableBundle(), new Bundle(), null, 0,
                false, false, false, null, null, null);
    }
}
