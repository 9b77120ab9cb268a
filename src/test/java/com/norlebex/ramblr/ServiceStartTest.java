/*
 * Robolectric tests of what the accessibility service does when it connects and when it is
 * destroyed, checked through the "ramblr" preferences, the shadow notification manager, files in
 * the cache directory and the views the shadow window manager holds. Each test seeds preferences
 * or files first, then calls connect, which builds the service, calls onServiceConnected and
 * drains the main looper so posted start-up work has run before the asserts. The second test
 * connects twice within one test, so a notice posted by the first service's onDestroy is still
 * there when the second one connects.
 */
package com.norlebex.ramblr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityButtonController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import unnamed.DeliveryPolicy;

@RunWith(RobolectricTestRunner.class)
public class ServiceStartTest {
    /**
     * The service reads its start-up state from this application's "ramblr" preferences, so the
     * tests write there before connecting.
     */
    final Context app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = app.getSharedPreferences("ramblr", Context.MODE_PRIVATE);

    @Test
    public void enablingTheServiceShowsTheRingWhereTheUserLeftIt() throws Exception {
        // Seeds a saved ring position and two flags set to true so the asserts below can show that
        // connecting clears them; commit writes synchronously, so the values are in place before
        // connect runs.
        prefs.edit().putInt("overlay_x", 100).putInt("overlay_y", 200)
            .putBoolean("user_turned_off_in_app", true).putBoolean("service_killed_banner_dismissed", true).commit();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Posts a notice under id 7173 beforehand, so the test can show that connecting cancels
        // it.
        notifications.notify(7173, new Notification.Builder(app, "service_recovery").setContentTitle("Ramblr was turned off").build());
        File leftover = new File(app.getCacheDir(), "recording-1.pcm");
        File download = new File(app.getCacheDir(), "model.tar.bz2");
        Files.write(leftover.toPath(), new byte[64]);
        Files.write(download.toPath(), new byte[64]);
        // Both files are backdated one hour (3,600,000 ms), so age alone does not tell them apart;
        // the asserts below show the start-up job removes the .pcm recording and keeps the
        // .tar.bz2 file.
        leftover.setLastModified(System.currentTimeMillis() - 3_600_000L);
        download.setLastModified(System.currentTimeMillis() - 3_600_000L);

        WhisperAccessibilityService service = connect();

        // Connecting stores this object in the static instance field, sets service_was_enabled,
        // and clears the two flags seeded as true.
        assertSame(service, WhisperAccessibilityService.instance);
        assertTrue(prefs.getBoolean("service_was_enabled", false));
        assertFalse(prefs.getBoolean("user_turned_off_in_app", true));
        assertFalse(prefs.getBoolean("service_killed_banner_dismissed", true));
        assertNull("the recovery notice is gone", shadowOf(notifications).getNotification(7173));
        assertTrue(prefs.getBoolean("custom_personas_legacy_seeded", false));
        assertNotNull(notifications.getNotificationChannel("dictation"));
        // A start-up job removes a recording an earlier process left behind, nothing else.
        long end = System.currentTimeMillis() + 5000;
        // The removal is not main-looper work that idle() would run, so the loop polls every 10 ms
        // for up to 5 s; the assert after it decides the outcome either way.
        while (leftover.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertFalse(leftover.exists());
        assertTrue(download.exists());

        // Two overlay windows: the ring at the saved spot, and its (still invisible) bubble.
        assertEquals(List.of(service.overlayLayout, service.feedbackView), windows(service));
        WindowManager.LayoutParams ring = service.overlayParams;
        assertEquals(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY, ring.type);
        assertEquals(100, ring.x);
        assertEquals(200, ring.y);
        // The ring is 56 px wide, the size the position arithmetic in the second test also uses; a
        // zero FLAG_NOT_TOUCHABLE bit means the ring receives touches.
        assertEquals(56, ring.width);
        assertEquals(0, ring.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertEquals(1.0f, service.overlayLayout.getAlpha(), 0f);
        assertEquals("Start dictation", service.micIcon.getContentDescription());
        assertEquals(View.GONE, service.spinner.getVisibility());
        assertEquals(View.GONE, service.badgeView.getVisibility());
        assertEquals(0.0f, service.feedbackView.getAlpha(), 0f);
        assertTrue(DeliveryPolicy.overlayActive);

        // The listeners: settings, network, display, the accessibility button (screen state: ServiceRingTest).
        prefs.edit().putString("translation_target", "de").commit();
        assertEquals("DE", service.badgeView.getText().toString());
        assertEquals("Translating to German", service.badgeView.getContentDescription());
        assertTrue(shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks()
            .contains(service.networkCallback));
        assertNotNull(service.displayListener);

        // The button brings back a ring the user hid; in an excluded app it starts nothing.
        prefs.edit().putBoolean("icon_hidden_by_user", true).putStringSet("excluded_apps", Set.of("com.example.bank")).commit();
        idle();
        assertEquals(0.0f, service.overlayLayout.getAlpha(), 0f);
        // The root node of the active window names the excluded package, so the button press below
        // happens while that app is in front.
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        root.setPackageName("com.example.bank");
        shadowOf(service).setRootInActiveWindow(root);
        ((ShadowAccessibilityButtonController) Shadow.extract(service.getAccessibilityButtonController()))
            .performAccessibilityButtonClick();
        idle();
        // The press clears icon_hidden_by_user and restores full alpha; instead of starting
        // dictation, the bubble shows the exclusion message.
        assertFalse(prefs.getBoolean("icon_hidden_by_user", true));
        assertEquals(1.0f, service.overlayLayout.getAlpha(), 0f);
        assertEquals("Ramblr is excluded in this app — see Settings > Privacy", service.feedbackView.getText().toString());
    }

    @Test
    public void withNoSavedSpotTheRingSitsAtTheRightEdgeAndEndingTheServicePostsTheRecoveryNotice() {
        WhisperAccessibilityService first = connect();
        // 320x470 screen, 56 px ring, 8 px margin: right edge, middle.
        assertEquals(320 - 56 - 8, first.overlayParams.x);
        assertEquals(470 / 2 - 56 / 2, first.overlayParams.y);
        // onDestroy removes both overlay windows, and because user_turned_off_in_app was never set
        // it posts the notice with id 7173.
        first.onDestroy();
        assertTrue(windows(first).isEmpty());
        // It ended without the user turning it off in the app: the recovery notice says so.
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals("Ramblr was turned off", shadowOf(shadowOf(notifications).getNotification(7173)).getContentTitle());

        // Out-of-range saved coordinates are clamped onto the screen: x 5000 becomes the
        // right-edge value 256, and y -300 becomes the 8 px margin.
        prefs.edit().putInt("overlay_x", 5000).putInt("overlay_y", -300).commit();
        WhisperAccessibilityService second = connect();
        assertEquals(320 - 56 - 8, second.overlayParams.x);
        assertEquals(8, second.overlayParams.y);
        // Connecting again cancels the notice the first service posted.
        assertNull(shadowOf(notifications).getNotification(7173));
        // Once service_recovery_notification_dismissed is set, destroying the service posts no new
        // notice.
        prefs.edit().putBoolean("service_recovery_notification_dismissed", true).commit();
        second.onDestroy();
        assertNull("a dismissed notice is not posted again", shadowOf(notifications).getNotification(7173));
    }

    /**
     * Reads, in order, the views the service added, from the shadow of the window manager obtained
     * through the service's own context.
     */
    static List<View> windows(WhisperAccessibilityService service) {
        return ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /**
     * Creates the service through Robolectric, calls onServiceConnected by hand (setupService does
     * not), then runs the posted main-looper work so callers get a fully started service.
     */
    static WhisperAccessibilityService connect() {
        WhisperAccessibilityService service = Robolectric.setupService(WhisperAccessibilityService.class);
        service.onServiceConnected();
        idle();
        return service;
    }

    /**
     * Runs the tasks already due on the paused main looper; delayed tasks stay queued.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
