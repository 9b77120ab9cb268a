package com.norlebex.ramblr;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.RecorderCompanion;

/** MediaRecorder capture service; it stops when the maximum duration is reached. */
public final class AudioRecorderService extends Service {
    public static final RecorderCompanion companion = new RecorderCompanion();

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("unwritten");
    }

    public final void stopRecording(boolean maxDurationReached) {
        throw new UnsupportedOperationException("unwritten");
    }
}
