package com.mivinex.constellation.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.mivinex.constellation.receiver.SystemReceiver;
import com.mivinex.constellation.receiver.WakeReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {

    private final Application app = RuntimeEnvironment.getApplication();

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
        shadowOf(android.os.Looper.getMainLooper()).idle();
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

    private String startedService() {
        return shadowOf(app).getNextStartedService().getComponent().getClassName();
    }

    private static JobParameters jobParameters() {
        return new JobParameters(null, null, 0, new PersistableBundle(), new Bundle(), null, 0,
                false, false, false, null, null, null);
    }
}
