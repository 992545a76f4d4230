package com.melvovia.siyue.service;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

/**
 * When created, schedules itself as a persisted periodic job and starts MsServiceA and MsServiceB.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MsServiceLive extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        // Returning false marks the job as finished at once; the work happens in onCreate().
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    public void startKeepAlive() {
        try {
            // Job id 1: scheduling again replaces the earlier job with this id.
            JobInfo.Builder builder = new JobInfo.Builder(1,
                    new ComponentName(getPackageName(), MsServiceLive.class.getName()));
            builder.setPeriodic(50);
            // Keeps the job scheduled across reboots.
            builder.setPersisted(true);
            JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
            jobScheduler.schedule(builder.build());

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                startForegroundService(new Intent(MsServiceLive.this, MsServiceB.class));
                startForegroundService(new Intent(MsServiceLive.this, MsServiceA.class));
            } else {
                startService(new Intent(MsServiceLive.this, MsServiceB.class));
                startService(new Intent(MsServiceLive.this, MsServiceA.class));
            }
            startService(new Intent(MsServiceLive.this, MsServiceB.class));
            startService(new Intent(MsServiceLive.this, MsServiceA.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        startKeepAlive();
    }
}
