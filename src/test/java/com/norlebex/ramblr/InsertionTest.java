/*
 * Checks how the accessibility service delivers finished and streamed dictation into another app's
 * field under Robolectric. ShadowTextField sends node reads and actions through the static FIELDS
 * map, so set-text, selection and paste really change what the service reads back. A test builds a
 * node with field() or pasteOnlyField() and puts it in the active window with screen(). It then
 * triggers delivery through dictate() or onSessionResult() and checks FIELDS, the clipboard and
 * the service's own fields. FIELDS is keyed by view id and cleared in setUp.
 */
package com.norlebex.ramblr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityInputConnection;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;

import unnamed.DictationLog;
import unnamed.DictationResult;
import unnamed.FocusedTarget;
import unnamed.HistorySaveTask;
import unnamed.PendingDictation;
import unnamed.RecorderState;
import unnamed.RecordingMarker;
import unnamed.ResultCallback;
import unnamed.StreamingEdit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = InsertionTest.ShadowTextField.class)
public class InsertionTest {
    /** Text and selection of the test's fields by view id: what the other app's EditText holds. */
    public static final Map<String, String[]> FIELDS = new HashMap<>();

    /**
     * A node whose text lives in FIELDS, so the actions the service performs (set text, selection,
     * paste) really change what it reads back, as in the app that owns the field.
     */
    @Implements(AccessibilityNodeInfo.class)
    public static class ShadowTextField extends ShadowAccessibilityNodeInfo {
        /**
         * Robolectric injects the node this shadow belongs to, so field() can read its view id.
         */
        @RealObject
        AccessibilityNodeInfo realNode;

        /**
         * Returns null for a node with no view id or an id not in FIELDS; the callers then fall
         * back to the normal shadow behaviour.
         */
        private String[] field() {
            String id = realNode.getViewIdResourceName();
            return id == null ? null : FIELDS.get(id);
        }

        @Implementation
        protected CharSequence getText() {
            String[] field = field();
            return field != null ? field[0] : super.getText();
        }

        @Implementation
        protected int getTextSelectionStart() {
            String[] field = field();
            return field != null ? Integer.parseInt(field[1]) : super.getTextSelectionStart();
        }

        @Implementation
        protected int getTextSelectionEnd() {
            String[] field = field();
            // Start and end read the same caret, so every field reports a collapsed selection and
            // never a range.
            return field != null ? Integer.parseInt(field[1]) : super.getTextSelectionEnd();
        }

        @Implementation
        protected boolean performAction(int action) {
            // Forwards to the two-argument form so that an action sent without arguments, such as
            // paste, still reaches the field handling.
            return performAction(action, null);
        }

        @Implementation
        protected boolean performAction(int action, Bundle arguments) {
            String[] field = field();
            // SET_TEXT replaces the whole text and puts the caret at its end: setting "Notes: Hi"
            // stores caret "9".
            if (field != null && action == AccessibilityNodeInfo.ACTION_SET_TEXT) {
                field[0] = arguments.getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE).toString();
                field[1] = String.valueOf(field[0].length());
            } else if (field != null && action == AccessibilityNodeInfo.ACTION_SET_SELECTION) {
                // Only the selection start is kept as the caret; any end argument is ignored.
                field[1] = String.valueOf(arguments.getInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_START_INT));
            } else if (field != null && action == AccessibilityNodeInfo.ACTION_PASTE) {
                // PASTE inserts the current clip at the caret and moves the caret past it: "Hi "
                // with caret 3 and clip "see you soon" becomes "Hi see you soon", caret 15.
                int caret = Integer.parseInt(field[1]);
                String clip = clip();
                field[0] = field[0].substring(0, caret) + clip + field[0].substring(caret);
                field[1] = String.valueOf(caret + clip.length());
            }
            // The base shadow still records the action, which getPerformedActions later reports,
            // for example for the terminal node that has no FIELDS entry.
            return super.performAction(action, arguments);
        }
    }

    WhisperAccessibilityService service;

    @Before
    public void setUp() {
        FIELDS.clear();
        // A fresh service for each test, created through its lifecycle.
        service = Robolectric.setupService(WhisperAccessibilityService.class);
    }

    @Test
    public void cleanedTextIsInsertedIntoTheFieldAndSavedInHistory() throws Exception {
        AccessibilityNodeInfo field = field("com.example.notes", "note", "Notes:", true);
        screen("com.example.notes", field);
        setClip("kept clip");
        // The user's own term, which the vocabulary suggestions must later leave out.
        service.getPrefs().edit().putString("custom_vocabulary_terms", "Ramblr").commit();
        // Raw transcript with timestamp 1000; both end up in the history row.
        service.pendingDictation = new PendingDictation(1000L, "hello cuber netties rambler", null);
        // Started 3 s ago and finished 2000 ms after its start, which the timing log must show as
        // finish=2000ms.
        RecordingMarker marker = new RecordingMarker(System.currentTimeMillis() - 3000L, "whisper-base", 0L);
        marker.finishedAt = marker.startedAt + 2000L;
        service.getDictationSession().recordingState.marker = marker;

        service.onSessionResult(cleanup("Hello Kubernetes with Ramblr."));

        // The prior text and the insertion are joined with a single space.
        assertEquals("Notes: Hello Kubernetes with Ramblr.", FIELDS.get("note")[0]);
        assertEquals("Notes:", service.lastInjection.priorNodeText);
        assertEquals("Hello Kubernetes with Ramblr.", service.lastInjection.injectedText);
        // A direct insertion leaves the user's clip in place and sets no text for later copying.
        assertEquals("kept clip", clip());
        assertNull(service.pendingCopyText);
        String timing = new String(Files.readAllBytes(new File(service.getFilesDir(), DictationLog.LOG_FILE).toPath()));
        assertTrue(timing, timing.contains(" whisper-base finish=2000ms") && timing.contains("outcome=DIRECT"));
        File history = new File(service.getFilesDir(), HistorySaveTask.HISTORY_FILE);
        // Written on a worker thread: wait until the whole file is there (it exists before it is written).
        JSONArray[] read = new JSONArray[1];
        // The file can exist before it is fully written, so a parse failure just means "not yet"
        // and the poll goes on.
        awaitTrue(() -> {
            try {
                read[0] = new JSONArray(Files.readString(history.toPath()));
                return true;
            } catch (Exception notYet) {
                return false;
            }
        });
        JSONArray rows = read[0];
        assertEquals(1, rows.length());
        assertEquals(1000L, rows.getJSONObject(0).getLong("timestamp"));
        assertEquals("hello cuber netties rambler", rows.getJSONObject(0).getString("text"));
        assertEquals("Hello Kubernetes with Ramblr.", rows.getJSONObject(0).getString("cleaned"));
        // Not "with" (a common word), "Ramblr" (the user's term) or words the transcript had.
        awaitTrue(() -> service.getPrefs().getStringSet("vocab_suggestions", Set.of()).contains("Kubernetes"));
        // The whole set is compared, so Kubernetes must be the only suggestion.
        assertEquals(Set.of("Kubernetes"), service.getPrefs().getStringSet("vocab_suggestions", Set.of()));
    }

    @Test
    public void streamedPartialIsWrittenLiveThenReplacedByTheFinalText() {
        AccessibilityNodeInfo field = field("com.example.mail", "body", "Dear Bob,  Cheers", true);
        // Caret 10 sits just after "Dear Bob, ", between the two spaces, so the partial goes into
        // the middle of the text.
        FIELDS.get("body")[1] = "10";
        screen("com.example.mail", field);
        service.getPrefs().edit().putBoolean("streaming_preview_enabled", true).commit();
        // Preview is switched on and the session is put in the recording state before the partial
        // arrives.
        service.getDictationSession().state.set(RecorderState.RECORDING);

        // "hello  wor " lands as "hello wor": the doubled space collapses and the trailing space
        // is dropped.
        service.onStreamingText("hello  wor ", false);
        assertEquals("Dear Bob, hello wor Cheers", FIELDS.get("body")[0]);
        // After 150 ms the caret sits at 19, which is 10 plus the 9 streamed characters.
        shadowOf(Looper.getMainLooper()).idleFor(150, TimeUnit.MILLISECONDS);
        assertEquals("19", FIELDS.get("body")[1]);

        dictate("Hello world.");
        // The final text replaces the streamed span in place instead of being added after it.
        assertEquals("Dear Bob, Hello world. Cheers", FIELDS.get("body")[0]);
        assertNull(service.streamingEdit);
        // The prior text saved for undo is the field with the partial still in it.
        assertEquals("Dear Bob, hello wor Cheers", service.lastInjection.priorNodeText);
    }

    @Test
    public void termuxGetsTheTextTypedThroughTheInputConnection() {
        AccessibilityNodeInfo terminal = AccessibilityNodeInfo.obtain();
        terminal.setPackageName("com.termux");
        terminal.setClassName("com.termux.view.TerminalView");
        terminal.setFocused(true);
        // A custom action labelled Paste; its id is what the test later looks for among the
        // performed actions.
        terminal.addAction(new AccessibilityNodeInfo.AccessibilityAction(0x7f000001, "Paste"));
        screen("com.termux", terminal);
        setClip("old clip");
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.flags |= 0x8000;
        service.setServiceInfo(info);
        EditorInfo editor = new EditorInfo();
        editor.packageName = "com.termux";
        // Starts input for a com.termux editor, so the service's input method has a current
        // connection.
        shadowOf(service).startInput(editor);
        // The connection's shadow records every commitText call.
        ShadowAccessibilityInputConnection connection = Shadow.extract(service.getInputMethod().getCurrentInputConnection());

        dictate("git status");
        // One commit carries the whole text, and the clipboard is left untouched.
        assertEquals(1, connection.getCommitTextArguments().size());
        assertEquals("git status", connection.getCommitTextArguments().get(0).text().toString());
        assertEquals("old clip", clip());
        assertNotNull(service.lastInjection);

        // The input connection belongs to another app: the terminal gets a paste instead.
        editor.packageName = "com.example.other";
        dictate("make test");
        // Still one commit: the second dictation went through the clipboard and the custom paste
        // action, not the connection.
        assertEquals(1, connection.getCommitTextArguments().size());
        assertEquals("make test", clip());
        assertTrue(shadowOf(terminal).getPerformedActions().contains(0x7f000001));
    }

    @Test
    public void withNoFieldTheTextGoesToTheClipboard() {
        AccessibilityNodeInfo label = field("com.example.notes", "label", "Title", false);
        screen("com.example.notes", label);
        setClip("old clip");

        dictate("Buy milk");
        // No editable field: a retry is scheduled and the clipboard is not yet changed.
        assertNotNull(service.pendingRetry);
        assertEquals("old clip", clip());
        // After 200 ms the retry has run and fallen back to copying the text.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);

        assertNull(service.pendingRetry);
        assertEquals("Buy milk", clip());
        assertEquals("Buy milk", service.pendingCopyText);
        // The non-editable TextView keeps its text.
        assertEquals("Title", FIELDS.get("label")[0]);
        assertNull(service.lastInjection);
    }

    @Test
    public void pasteRestoresOrClearsTheClipboardThirtySecondsLater() {
        AccessibilityNodeInfo field = pasteOnlyField("chat", "Hi ");
        screen("com.example.chat", field);
        setClip("previous clip");

        dictate("see you soon");
        assertEquals("Hi see you soon", FIELDS.get("chat")[0]);
        assertEquals("see you soon", clip());
        // At 29 s the pasted text is still the clip; one more second reaches 30 s and the previous
        // clip comes back.
        shadowOf(Looper.getMainLooper()).idleFor(29, TimeUnit.SECONDS);
        assertEquals("see you soon", clip());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("previous clip", clip());

        // No clip before: the pasted text is cleared.
        clipboard().clearPrimaryClip();
        dictate(" bye");
        // The leading space of " bye" is pasted as given.
        assertEquals("Hi see you soon bye", FIELDS.get("chat")[0]);
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        assertFalse(clipboard().hasPrimaryClip());

        // The user copied something else meanwhile: it is left alone.
        dictate(" later");
        setClip("user copy");
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        assertEquals("user copy", clip());
    }

    @Test
    public void passwordFieldGetsNothing() {
        AccessibilityNodeInfo password = field("com.example.bank", "pin", "", true);
        screen("com.example.bank", password);
        setClip("old clip");
        // A copy of the node, flagged secure and handed to the service as the place the result
        // should go.
        FocusedTarget target = new FocusedTarget(AccessibilityNodeInfo.obtain(password), "com.example.bank");
        target.secure = true;
        service.pendingTarget = target;
        service.pendingDictation = new PendingDictation(2000L, "one two three four", null);

        service.onSessionResult(cleanup("1234"));

        // Nothing is typed, copied or saved: the field stays empty, the clip is unchanged and no
        // history file exists.
        assertEquals("", FIELDS.get("pin")[0]);
        assertEquals("old clip", clip());
        assertNull(service.lastInjection);
        assertNull(service.pendingCopyText);
        assertFalse(new File(service.getFilesDir(), HistorySaveTask.HISTORY_FILE).exists());
        // A password node is never written, even when asked directly.
        AccessibilityNodeInfo secret = field("com.example.bank", "secret", "", true);
        secret.setPassword(true);
        // setNodeText refuses a node marked as a password, returns false and leaves FIELDS
        // unchanged.
        assertFalse(WhisperAccessibilityService.setNodeText(secret, "1234"));
        assertEquals("", FIELDS.get("secret")[0]);
    }

    @Test
    public void excludedAppGetsNothingAndTheStreamedSpanIsRestored() {
        service.getPrefs().edit().putStringSet("excluded_apps", Set.of("com.example.private")).commit();
        AccessibilityNodeInfo field = field("com.example.private", "diary", "Today hello the", true);
        screen("com.example.private", field);
        // Start 5 and length 10 cover exactly " hello the" after "Today", the span cut away below.
        service.streamingEdit = new StreamingEdit(AccessibilityNodeInfo.obtain(field), 5, 10, "", "hello the",
            0L, null);
        setClip("old clip");

        dictate("Hello there.");

        // Only the streamed span is removed; the final text is never written in this app.
        assertEquals("Today", FIELDS.get("diary")[0]);
        assertEquals("old clip", clip());
        assertNull(service.lastInjection);
        assertNull(service.pendingCopyText);
        assertNull(service.pendingRetry);
    }

    @Test
    public void aLongPressWhileTheBubbleShowsUndoesTheInsertion() {
        // The long press is sent to service.overlayLayout, so the service is connected before that
        // is used.
        service.onServiceConnected();
        AccessibilityNodeInfo field = field("com.example.notes", "todo", "Milk", true);
        screen("com.example.notes", field);

        dictate("eggs");
        assertEquals("Milk eggs", FIELDS.get("todo")[0]);
        // A long press right after the dictation removes the inserted " eggs" and clears
        // lastInjection.
        longPressRing();
        assertEquals("Milk", FIELDS.get("todo")[0]);
        assertNull(service.lastInjection);

        // Once the bubble has gone, the long press opens the style menu and undoes nothing.
        dictate("bread");
        // Three seconds of idle let the bubble go before the second press.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        longPressRing();
        assertEquals("Milk bread", FIELDS.get("todo")[0]);
        assertNotNull(service.styleMenu);
    }

    @Test
    public void targetGoneRestoresTheStreamedSpanCopiesAndNotifies() {
        AccessibilityNodeInfo mailField = field("com.example.mail", "body", "Dear Bob, hello wor", true);
        // Start 10 and length 9 cover exactly "hello wor" after "Dear Bob, ", which is cut back to
        // "Dear Bob, ".
        service.streamingEdit = new StreamingEdit(AccessibilityNodeInfo.obtain(mailField), 10, 9, "", "hello wor",
            0L, null);
        // The active window now belongs to the launcher, so the mail field the target points at is
        // no longer on screen.
        screen("com.example.launcher", field("com.example.launcher", "search", "", false));
        setClip("old clip");
        service.pendingTarget = new FocusedTarget(AccessibilityNodeInfo.obtain(mailField), "com.example.mail");
        service.pendingDictation = new PendingDictation(3000L, "hello world", null);

        service.onSessionResult(cleanup("Hello world."));

        assertEquals("Dear Bob, ", FIELDS.get("body")[0]);
        assertNull(service.streamingEdit);
        assertEquals("Hello world.", clip());
        assertEquals("Hello world.", service.pendingCopyText);
        // Exactly one notification is posted along with the copy.
        assertEquals(1, shadowOf(service.getSystemService(android.app.NotificationManager.class))
            .getAllNotifications().size());
    }

    // --- helpers ---

    /** A dictation finished with no cleanup, into whatever the screen holds. */
    void dictate(String text) {
        // Sends the text through the service's finish path for the current package, without any
        // cleanup step.
        WhisperAccessibilityService.finishDictation$default(service, text, null, 0L, null, null, null,
            service.getActivePackage(), 126);
    }

    void longPressRing() {
        // Only a down event at (10, 10) is sent, then 600 ms pass with no up event, so the press
        // counts as a long one.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        service.overlayLayout.dispatchTouchEvent(down);
        down.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
    }

    static ResultCallback cleanup(String cleaned) {
        // The callback ignores the pending dictation and always returns the given text.
        return pending -> new DictationResult(cleaned, true);
    }

    /** An EditText of another app holding text with the caret at its end. */
    public static AccessibilityNodeInfo field(String packageName, String id, String text, boolean editable) {
        // The caret starts at the end of the text: "Milk" is stored as {"Milk", "4"}. Reusing an
        // id replaces the entry.
        FIELDS.put(id, new String[]{text, String.valueOf(text.length())});
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setPackageName(packageName);
        node.setClassName(editable ? "android.widget.EditText" : "android.widget.TextView");
        node.setViewIdResourceName(id);
        node.setEditable(editable);
        // Only editable nodes are focused and offer set-text and paste, so a TextView gives the
        // service no target.
        node.setFocused(editable);
        if (editable) {
            node.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_TEXT);
            node.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_PASTE);
        }
        return node;
    }

    /** A focused field that takes text only by paste. */
    static AccessibilityNodeInfo pasteOnlyField(String id, String text) {
        FIELDS.put(id, new String[]{text, String.valueOf(text.length())});
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setPackageName("com.example.chat");
        node.setClassName("android.widget.EditText");
        node.setViewIdResourceName(id);
        node.setEditable(true);
        node.setFocused(true);
        // Paste is the only action, so the service has to insert through the clipboard.
        node.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_PASTE);
        return node;
    }

    /** The active window of packageName holding the given node; the tree is sealed as Android hands it out. */
    void screen(String packageName, AccessibilityNodeInfo child) {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        root.setPackageName(packageName);
        root.setClassName("android.widget.FrameLayout");
        shadowOf(root).addChild(child);
        // The sealed nodes are read-only, so any later change has to go through performAction and
        // FIELDS.
        child.setSealed(true);
        root.setSealed(true);
        shadowOf(service).setRootInActiveWindow(root);
    }

    static ClipboardManager clipboard() {
        return RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
    }

    static void setClip(String text) {
        clipboard().setPrimaryClip(ClipData.newPlainText("test", text));
    }

    static String clip() {
        ClipData data = clipboard().getPrimaryClip();
        // Returns null when there is no clip or it has no items; otherwise the first item's text.
        return data == null || data.getItemCount() == 0 ? null : String.valueOf(data.getItemAt(0).getText());
    }

    static void awaitTrue(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times, 25 ms apart, for about 5 s. It then asserts once more, so a
        // timeout fails on the condition's latest value.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
