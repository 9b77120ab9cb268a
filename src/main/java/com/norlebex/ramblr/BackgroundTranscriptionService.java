/*
 * Keeps the process in the foreground while background transcription work exists and stops itself
 * when none remains or a time limit is reached. Each start command enters the foreground with a
 * data-sync notification, publishes itself in the static instance field, clears lastStartTime and
 * re-arms a delayed runnable on its own main-thread handler. The shared TranscriptionState's
 * active count, read under that object's lock, decides whether to stop at once. System timeouts
 * also lead to shutdownTranscription, which cancels the pending runnable, clears instance, removes
 * the notification and stops the service.
 */
package com.norlebex.ramblr;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import unnamed.BackgroundTask;
import unnamed.ForegroundCompatApi34;
import unnamed.ForegroundStopper;
import unnamed.LegacyForegroundCompat;
import unnamed.NotificationHelper;
import unnamed.StopTimeoutRunnable;
import unnamed.TranscriptionState;

/**
 * Foreground service that keeps the process alive while transcription runs in the background.
 * It stops itself when there is no active work or when its timeout elapses.
 */
public final class BackgroundTranscriptionService extends Service {

    /**
     * Set only after entering the foreground succeeds; cleared only while it still refers to the
     * exiting service, so an older service's teardown never clears a newer one.
     */
    public static BackgroundTranscriptionService instance;
    public static long lastStartTime;
    public static volatile Context appContext;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by every service instance; activeCount is read while synchronized on this object.
     */
    public static final TranscriptionState state = new TranscriptionState(new BackgroundTask((byte) 0), new BackgroundTask((byte) 1));

    // used for stopping the service after a certain time
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final StopTimeoutRunnable timeoutRunnable = new StopTimeoutRunnable(this, (byte) 0);

    @Override
    public final int onStartCommand(Intent startIntent, int flags, int startIdent) {
        try {
            NotificationHelper.createNotificationChannel(this);
            Notification note = NotificationHelper.buildNotification(this);
            // Both paths use id 7174, so each repeated start reuses one foreground notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ForegroundCompatApi34.startForeground(this, 7174, note, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
            } else {
                LegacyForegroundCompat.startForeground(this, 7174, note, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
            }
        } catch (Exception e) {
            // If the foreground cannot be entered, the service gives up and is not recreated,
            // since START_NOT_STICKY is returned.
            Log.w("BgTranscription", "Couldn't enter foreground for background transcription", e);
            lastStartTime = 0;
            stopSelf();
            return START_NOT_STICKY;
        }

        instance = this;

        lastStartTime = 0;

        // Removing before posting leaves one pending runnable, timed from the latest start: 430000
        // ms, about 7 minutes 10 seconds.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, 430000L);

        int activeCount;
        synchronized (state) {
            activeCount = state.activeCount;
        }
        // nothing left to transcribe
        if (activeCount == 0) {
            shutdownTranscription();
        }

        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onTimeout(int startIdent, int foregroundService) {
        // Both timeout overloads shut down the same way; this one also logs the foreground service
        // type.
        Log.w("BgTranscription", "System timed out background transcription service (type=" + foregroundService + ")");
        shutdownTranscription();
    }

    @Override
    public final void onTimeout(int startIdent) {
        Log.w("BgTranscription", "System timed out background transcription service");
        shutdownTranscription();
    }

    @Override
    public final void onDestroy() {
        handler.removeCallbacks(timeoutRunnable);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public final void shutdownTranscription() {
        handler.removeCallbacks(timeoutRunnable);
        if (instance == this) {
            instance = null;
        }
        // The notification is removed before stopSelf so it does not outlive the service.
        ForegroundStopper.stopForeground(this, Service.STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

}
