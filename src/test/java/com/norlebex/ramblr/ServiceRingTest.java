/*
 * Exercises the overlay ring of WhisperAccessibilityService under Robolectric: dragging and
 * docking, idle peeking, screen changes, the rules that hide it, password refusal, dictation
 * state, the long-press style menu, restyling and teardown. Every test gets a connected service
 * through connect(), then feeds it touches, broadcasts, preference writes and accessibility
 * events. It runs the paused main looper with idle() or idleFor so that posted work and timers
 * fire. Assertions read the service's fields and the same "ramblr" preferences file the service
 * saves to. Positions are pixels on the default mdpi 320 by 470 screen, where the 56-wide ring
 * docks 8 from an edge.
 */
package com.norlebex.ramblr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;
import android.widget.TextView;

import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityButtonController;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;

@RunWith(RobolectricTestRunner.class)
public class ServiceRingTest {
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same file the service saves the docked position to, so the tests can read overlay_x and
     * overlay_y back.
     */
    final SharedPreferences prefs = app.getSharedPreferences("ramblr", Context.MODE_PRIVATE);
    /**
     * Replaced by connect() in every test; the helpers below all act on this instance.
     */
    WhisperAccessibilityService service;

    @Before
    public void setUp() {
        // Docking moves at once, as with animations switched off.
        Settings.Global.putFloat(app.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
    }

    @Test
    public void dragDocksTheRingAtTheNearerEdgeAndATapAsksForDictation() {
        // Starting docked on the right: 320 - 56 - 8 = 256.
        connect();
        WindowManager.LayoutParams ring = service.overlayParams;
        assertEquals(256, ring.x);

        touch(MotionEvent.ACTION_DOWN, 280, 230);
        // The ring follows the finger's delta: x 256 - 100 = 156, y 207 - 70 = 137, where 207 is
        // the vertical middle 235 minus half the ring, 28.
        touch(MotionEvent.ACTION_MOVE, 180, 160);
        assertEquals(156, ring.x);
        assertEquals(137, ring.y);
        touch(MotionEvent.ACTION_MOVE, 100, 100);
        // Before release the ring sits at 256 - 180 = 76; its centre 104 is left of 160, so it
        // docks at the left margin 8 while y keeps 207 - 130 = 77.
        touch(MotionEvent.ACTION_UP, 100, 100);
        assertEquals(8, ring.x);
        assertEquals(77, ring.y);
        assertEquals(8, prefs.getInt("overlay_x", 0));
        assertEquals(77, prefs.getInt("overlay_y", 0));

        // A small wobble is still a tap: here it is refused, the app being excluded.
        inApp("com.example.bank");
        prefs.edit().putStringSet("excluded_apps", Set.of("com.example.bank")).commit();
        // An 8 by 4 pixel move between down and up stays under the drag threshold, so the ring
        // doesn't move and the release counts as a tap.
        touch(MotionEvent.ACTION_DOWN, 30, 100);
        touch(MotionEvent.ACTION_MOVE, 38, 104);
        touch(MotionEvent.ACTION_UP, 38, 104);
        // Lets the tap's posted handling run, which shows the bubble at full alpha.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertEquals(8, ring.x);
        assertEquals("Ramblr is excluded in this app — see Settings > Privacy", bubble());
        assertEquals(1.0f, service.feedbackView.getAlpha(), 0f);
        assertTrue(service.bubbleVisible);
        // The bubble hides again after its time.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        assertEquals(0.0f, service.feedbackView.getAlpha(), 0f);
        assertFalse(service.bubbleVisible);
    }

    @Test
    public void anIdleRingPeeksAndATapBringsItBack() {
        prefs.edit().putString("translation_target", "fr").commit();
        connect();
        WindowManager.LayoutParams ring = service.overlayParams;
        assertEquals(View.VISIBLE, service.badgeView.getVisibility());
        // At 3.9 s of idleness no peek yet; the next 100 ms crosses the peek delay.
        shadowOf(Looper.getMainLooper()).idleFor(3900, TimeUnit.MILLISECONDS);
        assertFalse(service.peeked);

        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        // 20 px sliver; the ring's transparent rim (6 px) may go past the edge too.
        assertTrue(service.peeked);
        // The peek slides the ring so only a 20 px sliver shows: 320 - 20 - 6 = 294, with the
        // docked x 256 kept in prePeekX.
        assertEquals(320 - 20 - 6, ring.x);
        assertEquals(256, (int) service.prePeekX);
        assertEquals(View.GONE, service.badgeView.getVisibility());

        // A tap on the peeked ring only restores it: prePeekX is cleared, x returns to 256 and the
        // badge shows again.
        touch(MotionEvent.ACTION_DOWN, 300, 230);
        touch(MotionEvent.ACTION_UP, 300, 230);
        assertFalse(service.peeked);
        assertNull(service.prePeekX);
        assertEquals(256, ring.x);
        assertEquals(View.VISIBLE, service.badgeView.getVisibility());

        // With auto-peek off it stays docked.
        prefs.edit().putBoolean("auto_peek_enabled", false).commit();
        // Ten seconds is well past the peek delay, so staying unpeeked shows the preference is
        // read when the timer would fire.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertFalse(service.peeked);
        assertEquals(256, ring.x);
    }

    @Test
    public void aScreenChangeKeepsTheRingAtItsEdgeAndRelativeHeight() {
        connect();
        WindowManager.LayoutParams ring = service.overlayParams;
        // The ring stays on the right edge: 470 - 56 - 8 = 406, and its centre keeps its share of
        // the height, 235 of 470 becoming 160 of 320, so y = 132. Both are saved.
        rotate("w470dp-h320dp-land");
        // Right edge of the wider screen; the middle stays the middle.
        assertEquals(470 - 56 - 8, ring.x);
        assertEquals(160 - 28, ring.y);
        assertEquals(406, prefs.getInt("overlay_x", 0));
        assertEquals(132, prefs.getInt("overlay_y", 0));

        // Peeked during the change: it peeks at the new edge, docked spot remembered.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertTrue(service.peeked);
        // Back in portrait the peek is redone at the new right edge (294) while prePeekX holds the
        // docked 256, and y returns to 235 - 28 = 207.
        rotate("w320dp-h470dp-port");
        assertTrue(service.peeked);
        assertEquals(320 - 20 - 6, ring.x);
        assertEquals(256, (int) service.prePeekX);
        assertEquals(235 - 28, ring.y);
    }

    @Test
    public void theRingHidesWhereDictationMakesNoSense() {
        connect();
        assertVisible(true);
        KeyguardManager keyguard = app.getSystemService(KeyguardManager.class);

        // A locked keyguard on screen-on hides the ring with window alpha left at 1; only
        // USER_PRESENT after unlocking shows it again.
        shadowOf(keyguard).setKeyguardLocked(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertVisible(false);
        assertEquals(1.0f, service.overlayParams.alpha, 0f);
        shadowOf(keyguard).setKeyguardLocked(false);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        assertVisible(true);

        // Screen-off hides it too, but with the window alpha down to 1/255 instead of 1.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertVisible(false);
        assertEquals(1 / 255f, service.overlayParams.alpha, 1e-6f);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertVisible(true);

        inApp("com.example.game");
        // Preference writes reach the service asynchronously, hence idle() after each commit
        // before asserting.
        prefs.edit().putStringSet("overlay_hidden_apps", Set.of("com.example.game")).commit();
        idle();
        assertVisible(false);
        inApp("com.example.notes");
        // Switching the active window's root posts no event, so the state is refreshed directly.
        service.refreshOverlayState();
        assertVisible(true);

        prefs.edit().putBoolean("icon_hidden_by_user", true).commit();
        idle();
        assertVisible(false);
        prefs.edit().putBoolean("icon_hidden_by_user", false).commit();
        idle();
        assertVisible(true);

        // The static entry point posts the change, so it takes effect only after idle().
        WhisperAccessibilityService.postVisibilityUpdate(service, false);
        idle();
        assertVisible(false);
        WhisperAccessibilityService.postVisibilityUpdate(service, true);
        idle();
        assertVisible(true);

        // Keyboard mode: only while a keyboard window is up (or the bubble still shows).
        AccessibilityWindowInfo appWindow = AccessibilityWindowInfo.obtain();
        shadowOf(appWindow).setType(AccessibilityWindowInfo.TYPE_APPLICATION);
        AccessibilityWindowInfo keyboard = AccessibilityWindowInfo.obtain();
        shadowOf(keyboard).setType(AccessibilityWindowInfo.TYPE_INPUT_METHOD);
        shadowOf(service).setWindows(List.of(appWindow));
        // In keyboard mode the ring shows only when the window list holds an input-method window,
        // re-read on each TYPE_WINDOWS_CHANGED.
        prefs.edit().putString("trigger_mode", "KEYBOARD_SHOWN").commit();
        idle();
        assertVisible(false);
        shadowOf(service).setWindows(List.of(appWindow, keyboard));
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOWS_CHANGED));
        assertVisible(true);
        shadowOf(service).setWindows(List.of(appWindow));
        // A showing bubble keeps the ring up after the keyboard goes; clearing the flag and
        // refreshing hides it again.
        service.bubbleVisible = true;
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOWS_CHANGED));
        assertVisible(true);
        service.bubbleVisible = false;
        service.refreshOverlayState();
        assertVisible(false);
        // Text-field mode: no keyboard and no focused text field.
        prefs.edit().putString("trigger_mode", "TEXT_FIELD").commit();
        idle();
        assertVisible(false);
    }

    /** The input focus as the app's window reports it: its focused child (Robolectric answers none). */
    @Implements(AccessibilityNodeInfo.class)
    public static class ShadowInputFocus extends ShadowAccessibilityNodeInfo {
        /**
         * The node this shadow stands behind, used to walk its real children.
         */
        @RealObject
        AccessibilityNodeInfo realNode;

        /**
         * Returns the first direct child marked focused, ignoring the requested focus type and not
         * searching deeper; null when no child is focused.
         */
        @Implementation
        protected AccessibilityNodeInfo findFocus(int focus) {
            for (int i = 0; i < realNode.getChildCount(); i++) {
                if (realNode.getChild(i).isFocused()) {
                    return realNode.getChild(i);
                }
            }
            return null;
        }
    }

    @Test
    @Config(shadows = ShadowInputFocus.class)
    public void aFocusedPasswordFieldRefusesDictation() {
        connect();
        // A bank app's root with one focused password EditText as its child, found through
        // ShadowInputFocus.
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        root.setPackageName("com.example.bank");
        AccessibilityNodeInfo pin = AccessibilityNodeInfo.obtain();
        pin.setPackageName("com.example.bank");
        pin.setClassName("android.widget.EditText");
        pin.setPassword(true);
        pin.setFocused(true);
        shadowOf(root).addChild(pin);
        shadowOf(service).setRootInActiveWindow(root);

        // The button press is refused with a bubble and the icon stays in its start state, so no
        // recording began.
        pressAccessibilityButton();
        idle();
        assertEquals("Ramblr doesn't dictate into password fields", bubble());
        assertEquals("Start dictation", service.micIcon.getContentDescription());
    }

    @Test
    public void theIdleIconFadesAndATouchBringsItBack() {
        // Turns animations back on after setUp, so fades and the peek slide take real time here.
        Settings.Global.putFloat(app.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
        connect();
        assertEquals(1.0f, service.micIcon.getAlpha(), 0f);
        // The accessibility button in an excluded app: nothing starts, the ring settles to idle.
        inApp("com.example.bank");
        prefs.edit().putStringSet("excluded_apps", Set.of("com.example.bank")).commit();
        pressAccessibilityButton();
        // After 600 ms the refused press has settled the icon to its idle alpha of 0.4.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        assertEquals(0.4f, service.micIcon.getAlpha(), 0.01f);
        // A touch down restores full alpha at once; CANCEL then ends the gesture without a tap.
        touch(MotionEvent.ACTION_DOWN, 280, 230);
        assertEquals(1.0f, service.micIcon.getAlpha(), 0f);
        touch(MotionEvent.ACTION_CANCEL, 280, 230);

        // With animations on, the peek slides; the saved spot stays the docked one.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        // The extra 300 ms lets the peek slide finish at 294, while the saved overlay_x stays the
        // docked 256 and not the peeked x.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertTrue(service.peeked);
        assertEquals(294, service.overlayParams.x);
        assertEquals(256, prefs.getInt("overlay_x", 0));
    }

    @Test
    public void theRingShowsTheDictationState() {
        connect();
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertTrue(service.peeked);
        inApp("com.example.notes");

        // In an allowed app the button starts recording, which pulls the ring out of its peek to
        // 256.
        pressAccessibilityButton();
        idle();
        // Recording: the ring comes out of its peek and stays out, in the recording colour.
        assertFalse(service.peeked);
        assertEquals(256, service.overlayParams.x);
        assertEquals("Recording, tap to stop", service.micIcon.getContentDescription());
        // The fill's default colour is compared with the recording colour value the service uses.
        assertEquals(-571521980, ((GradientDrawable) service.micIcon.getBackground()).getColor().getDefaultColor());
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        assertFalse(service.peeked);

        service.cancelSession();
        // Cancelling doesn't return to idle within one idle call, so this polls with idle() until
        // the label flips or five wall-clock seconds pass; the assertion after it reports a
        // timeout.
        long end = System.currentTimeMillis() + 5000;
        while (!"Start dictation".contentEquals(service.micIcon.getContentDescription())
                && System.currentTimeMillis() < end) {
            idle();
        }
        assertEquals("Start dictation", service.micIcon.getContentDescription());
        assertEquals(View.GONE, service.spinner.getVisibility());
        // Back in idle, the peek timer runs again.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        assertTrue(service.peeked);
    }

    @Test
    @Config(qualifiers = "w800dp-h600dp")
    public void aLongPressOpensTheStyleMenuBesideTheRing() {
        // Three custom personas, of which only terse and formal are quick styles, in that order.
        prefs.edit()
            .putString("custom_cleanup_personas", "[{\"key\":\"formal\",\"title\":\"Formal\",\"subtitle\":\"Polished\",\"prompt\":\"Make it formal.\"},"
                + "{\"key\":\"pirate\",\"title\":\"Pirate\",\"subtitle\":\"Arr\",\"prompt\":\"Talk like a pirate.\"},"
                + "{\"key\":\"terse\",\"title\":\"Terse\",\"subtitle\":\"Short\",\"prompt\":\"Be brief.\"}]")
            .putString("quick_style_ids", "[\"terse\",\"formal\"]")
            .commit();
        connect();

        // The long press shows the menu on its own scrim window over the ring and bubble windows.
        longPress();
        List<View> windows = ServiceStartTest.windows(service);
        assertEquals(List.of(service.overlayLayout, service.feedbackView, service.styleMenuScrim, service.styleMenu), windows);
        ViewGroup rows = (ViewGroup) service.styleMenu.getChildAt(0);
        // Quick styles in their order, a divider between.
        assertEquals(3, rows.getChildCount());
        assertEquals("Terse", rowTitle(rows.getChildAt(0)));
        assertEquals("Formal", rowTitle(rows.getChildAt(2)));
        WindowManager.LayoutParams menu = (WindowManager.LayoutParams) service.styleMenu.getLayoutParams();
        // The ring is on the right: the menu opens to its left.
        assertEquals(736 - 8 - 360, menu.x);
        assertEquals(service.overlayParams.y + 28, menu.y + service.styleMenu.getHeight() / 2);
        assertEquals(View.VISIBLE, service.styleMenu.getVisibility());
        // The release of a long press is no tap.
        touch(MotionEvent.ACTION_UP, 280, 230);
        assertEquals(0.0f, service.feedbackView.getAlpha(), 0f);

        // A full BACK press on the scrim closes the menu and removes both of its windows, leaving
        // two.
        service.styleMenuScrim.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        service.styleMenuScrim.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertNull(service.styleMenu);
        assertEquals(2, ServiceStartTest.windows(service).size());

        longPress();
        touch(MotionEvent.ACTION_UP, 280, 230);
        // Tapping the scrim outside the menu also closes it.
        service.styleMenuScrim.performClick();
        idle();
        assertNull(service.styleMenu);

        longPress();
        touch(MotionEvent.ACTION_UP, 280, 230);
        ((ViewGroup) service.styleMenu.getChildAt(0)).getChildAt(2).performClick();
        // Choosing a style closes the menu at once; the confirming bubble arrives later, hence
        // awaitBubble.
        assertNull(service.styleMenu);
        awaitBubble("Style: Formal (enable cleanup in Settings)");
    }

    @Test
    public void theRingFollowsItsStyleAndGoesAwayWithTheService() {
        connect();
        // A 72 dp ring, with the mic icon and spinner both 56 inside it.
        prefs.edit().putInt("overlay_size_dp", 72).commit();
        idle();
        assertEquals(72, service.overlayParams.width);
        assertEquals(56, service.micIcon.getLayoutParams().width);
        assertEquals(56, service.spinner.getLayoutParams().height);

        prefs.edit().putInt("overlay_fill_color", 0xFF2E7D32).commit();
        idle();
        assertEquals(0xFF2E7D32, ((GradientDrawable) service.micIcon.getBackground()).getColor().getDefaultColor());

        // Memory pressure lets an idle engine drop what it loaded (here its cue sound).
        ToneGenerator cue = new ToneGenerator(AudioManager.STREAM_MUSIC, 50);
        // A known ToneGenerator is put in place so its identity can be checked after each trim.
        service.getDictationSession().stopCue.sound = cue;
        // A moderate trim keeps the cue; a low-memory trim drops it.
        service.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE);
        assertEquals(cue, service.getDictationSession().stopCue.sound);
        service.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertNull(service.getDictationSession().stopCue.sound);

        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Teardown must clear the static instance, remove every window, drop the overlay, and
        // unregister the network callbacks, the screen-off receiver and the preferences listener.
        service.onDestroy();
        assertNull(WhisperAccessibilityService.instance);
        assertTrue(ServiceStartTest.windows(service).isEmpty());
        assertNull(service.overlayLayout);
        assertTrue(shadowOf(connectivity).getNetworkCallbacks().isEmpty());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
        assertNull(service.prefsListener);
    }

    // --- helpers

    void connect() {
        service = ServiceStartTest.connect();
    }

    /**
     * Builds an event with down and event time both now and sends it straight to the ring's
     * layout, recycling it afterwards.
     */
    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        service.overlayLayout.dispatchTouchEvent(event);
        event.recycle();
    }

    void pressAccessibilityButton() {
        ((ShadowAccessibilityButtonController) Shadow.extract(service.getAccessibilityButtonController()))
            .performAccessibilityButtonClick();
    }

    void longPress() {
        touch(MotionEvent.ACTION_DOWN, 280, 230);
        // 600 ms is past the long-press timeout, so the press fires without an up event; the
        // caller sends the release.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
    }

    /**
     * Sets only the active window's package, which is what exclusion and hiding by app look at
     * here.
     */
    void inApp(String packageName) {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        root.setPackageName(packageName);
        shadowOf(service).setRootInActiveWindow(root);
    }

    /**
     * Visible means the layout's alpha is 1 and the window takes touches; hidden means alpha 0 and
     * FLAG_NOT_TOUCHABLE set.
     */
    void assertVisible(boolean visible) {
        WindowManager.LayoutParams ring = service.overlayParams;
        assertEquals(visible ? 1.0f : 0.0f, service.overlayLayout.getAlpha(), 0f);
        assertEquals(visible, (ring.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0);
    }

    void rotate(String qualifiers) {
        // Changes the resources' configuration first, so the service reads the new screen size
        // when told of the change.
        RuntimeEnvironment.setQualifiers(qualifiers);
        service.onConfigurationChanged(new Configuration(app.getResources().getConfiguration()));
        idle();
    }

    String bubble() {
        return service.feedbackView.getText().toString();
    }

    /**
     * Like the polling loop in the dictation-state test: idles until the bubble text matches or
     * five wall-clock seconds pass.
     */
    void awaitBubble(String expected) {
        long end = System.currentTimeMillis() + 5000;
        while (!expected.equals(bubble()) && System.currentTimeMillis() < end) {
            idle();
        }
        assertEquals(expected, bubble());
    }

    static String rowTitle(View row) {
        // A row's last child is a group whose first child is the title TextView.
        ViewGroup text = (ViewGroup) ((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1);
        return ((TextView) text.getChildAt(0)).getText().toString();
    }

    static void idle() {
        ServiceStartTest.idle();
    }
}
