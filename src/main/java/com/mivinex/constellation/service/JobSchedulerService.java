package com.mivinex.constellation.service;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bumptech.glide.util.Util;
import com.mivinex.constellation.util.AppUtils;
import com.mivinex.constellation.util.LogUtils;

/**
 * JobSchedulerService API 守护进程
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerService extends JobService {

    private int jobIdCounter = 0;

    public JobInfo buildJobInfo(){
        JobInfo.Builder builder = new JobInfo.Builder(
                jobIdCounter++,
                new ComponentName(this,JobSchedulerService.class));
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        builder.setPersisted(true);// 设备重启后保留
        builder.setRequiresCharging(false);
        builder.setRequiresDeviceIdle(false);
        builder.setPeriodic(3*60*1000);// 3分钟启动一次
        return builder.build();
    }

    /**
     * 提交任务到 JobScheduler
     */
    public void scheduleJob(JobInfo jobInfo){
        LogUtils.info("JobSchedulerService", "scheduleJob: ");
        JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(jobInfo);
    }

    @Override
    public void onCreate() {
        LogUtils.info("JobSchedulerService", "onCreate: ");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        LogUtils.info("JobSchedulerService", "onDestroy: ");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        LogUtils.info("JobSchedulerService", "onStartCommand: ");
        scheduleJob(buildJobInfo());
        return START_NOT_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params){
        LogUtils.info("JobSchedulerService","onStartJob: " + params.getJobId() + Util.isOnMainThread());
        if(!AppUtils.isServiceRunning(this, FortuneService.class.getName())){
            startService(new Intent(this, FortuneService.class));
        }

        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params){
        LogUtils.info("JobSchedulerService","onStopJob: " + params.getJobId());
        return false;
    }
}
