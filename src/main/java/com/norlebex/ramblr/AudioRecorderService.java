package com.norlebex.ramblr;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import unnamed.MaxDurationListener;

/**
 * MediaRecorder capture service: a start command records the microphone (AAC, 16 kHz mono) into
 * the cache file audio_recorder.m4a; it stops when the maximum duration (10 minutes) is reached,
 * or when the service goes away.
 */
public final class AudioRecorderService extends Service {
    public static final int MAX_DURATION_MS = 600000;

    public MediaRecorder recorder;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (recorder != null) {
            return START_NOT_STICKY;
        }
        File outputFile = new File(getCacheDir(), "audio_recorder.m4a");
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioSamplingRate(16000);
            mediaRecorder.setAudioChannels(1);
            mediaRecorder.setMaxDuration(MAX_DURATION_MS);
            mediaRecorder.setOnInfoListener(new MaxDurationListener(this));
            mediaRecorder.setOutputFile(outputFile.getPath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            Log.w("AudioRecorderService", "Couldn't start recording", e);
            mediaRecorder.release();
            stopSelf();
            return START_NOT_STICKY;
        }
        recorder = mediaRecorder;
        return START_NOT_STICKY;
    }

    public final void stopRecording(boolean maxDurationReached) {
        MediaRecorder mediaRecorder = recorder;
        recorder = null;
        if (mediaRecorder == null) {
            return;
        }
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any audio arrived: the file holds nothing usable.
            Log.w("AudioRecorderService", "Recording stopped without audio", e);
        }
        mediaRecorder.release();
        if (maxDurationReached) {
            Log.i("AudioRecorderService", "Recording reached the maximum duration");
        }
        stopSelf();
    }

    @Override
    public void onDestroy() {
        stopRecording(false);
        super.onDestroy();
    }
}
