/*
 * Drives the foreground transcription service through its static state under Robolectric. begin()
 * on the shared counter asks the application to start the service, and start() then creates the
 * service and delivers a start command. end(), the main-looper watchdog or a system timeout then
 * makes the service stop itself and clear its static instance. The count, instance, last start
 * time and context are statics that outlive a test, so each test relies on setUp zeroing them
 * first.
 */
package com.norlebex.ramblr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowService;

import java.time.Duration;

/** The foreground service that keeps the process alive while transcriptions run. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTranscriptionServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Without this reset, a leftover count or start time from an earlier test would change
        // whether begin() asks for a start at all.
        BackgroundTranscriptionService.state.activeCount = 0;
        BackgroundTranscriptionService.instance = null;
        BackgroundTranscriptionService.lastStartTime = 0;
        BackgroundTranscriptionService.appContext = null;
    }

    @Test
    public void busyStartsTheForegroundServiceAndIdleStopsIt() {
        // begin() only sends the start intent; the shadow records it but runs nothing, so the test
        // builds the service itself with start().
        BackgroundTranscriptionService.state.begin(app);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BackgroundTranscriptionService.class.getName(), started.getComponent().getClassName());
        BackgroundTranscriptionService service = start();
        ShadowService shadow = shadowOf(service);
        assertSame(service, BackgroundTranscriptionService.instance);
        assertEquals(7174, shadow.getLastForegroundNotificationId());
        assertEquals("Background transcription",
                shadow.getLastForegroundNotification().extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString());
        assertFalse(shadow.isStoppedBySelf());

        // Dropping the count to zero stops the service, removes its foreground notification and
        // clears the static instance.
        BackgroundTranscriptionService.state.end();

        assertTrue(shadow.isStoppedBySelf());
        assertTrue(shadow.isForegroundStopped());
        assertTrue(shadow.getNotificationShouldRemoved());
        assertNull(BackgroundTranscriptionService.instance);
    }

    @Test
    public void watchdogStopsAfter430SecondsUnlessWorkGoesOn() {
        BackgroundTranscriptionService.state.begin(app);
        BackgroundTranscriptionService service = start();

        // Emptying the recorded starts lets the next assertion show whether the second begin()
        // asked for another start.
        shadowOf(app).clearStartedServices();
        idleFor(400);
        // A new transcription while running pushes the watchdog back instead of starting again.
        BackgroundTranscriptionService.state.begin(app);
        assertNull(shadowOf(app).getNextStartedService());
        idleFor(400);
        assertFalse(shadowOf(service).isStoppedBySelf());
        // The first begin was 800 s ago but the second only 400 s, under the 430 s limit; 30 s
        // more reaches 430 s since the last begin, and the service stops.
        idleFor(30);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(BackgroundTranscriptionService.instance);
    }

    @Test
    public void stopsAtOnceWithoutWorkOrOnSystemTimeoutAndThrottlesStarts() {
        // Started with nothing to do: it stops straight away.
        BackgroundTranscriptionService idle = start();
        assertTrue(shadowOf(idle).isStoppedBySelf());

        // A begin/end pair records a start attempt time, so the begin right after it falls inside
        // the 10 s window.
        BackgroundTranscriptionService.state.begin(app);
        BackgroundTranscriptionService.state.end();
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.clearStartedServices();
        // Within 10 s of the last start attempt no second start is made.
        BackgroundTranscriptionService.state.begin(app);
        assertNull(shadowApp.getNextStartedService());

        // Here a transcription is still counted as active, yet the timeout callback stops the
        // service anyway.
        BackgroundTranscriptionService service = start();
        service.onTimeout(1, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(BackgroundTranscriptionService.instance);
    }

    /**
     * Creates the service and delivers one start command with flags 0 and start id 1, returning
     * the live instance for shadow checks.
     */
    private static BackgroundTranscriptionService start() {
        ServiceController<BackgroundTranscriptionService> controller = Robolectric.buildService(BackgroundTranscriptionService.class);
        return controller.create().startCommand(0, 1).get();
    }

    /**
     * Advances the main looper's clock so delayed watchdog posts run without real waiting.
     */
    private static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
