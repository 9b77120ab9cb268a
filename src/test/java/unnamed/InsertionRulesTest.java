package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.accessibility.AccessibilityNodeInfo;

import com.norlebex.ramblr.WhisperAccessibilityService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InsertionRulesTest {

    @Test
    public void separatorGoesBetweenWordsOnly() {
        assertEquals(" world", TextEditHelper.insertWithSeparator(5, "Hello", "world"));
        assertEquals("world", TextEditHelper.insertWithSeparator(6, "Hello ", "world"));
        assertEquals("world", TextEditHelper.insertWithSeparator(0, "Hello", "world"));
        assertEquals("world", TextEditHelper.insertWithSeparator(1, "(", "world"));
        assertEquals(", world", TextEditHelper.insertWithSeparator(5, "Hello", ", world"));
        // The character before the caret decides, not the end of the text.
        assertEquals("big ", TextEditHelper.insertWithSeparator(4, "the  cat", "big "));
    }

    @Test
    public void aSelectionTheStreamedSpanReplacedComesBack() {
        ReplacementPlan overSelection = TextEditHelper.planReplacement(6, 5, "Hello world", "moon");
        assertEquals("Hello moon", overSelection.text);
        assertEquals("Hello world", TextEditHelper.restoreText(6, overSelection.shift, overSelection.text, "world"));
    }

    @Test
    public void spanLengthFollowsTheField() {
        EditSnapshot snapshot = new EditSnapshot(0, "Hello there!", "Hello!");
        assertEquals(6, TextEditHelper.currentLength("Hello there!", 6, snapshot));
        // The app rewrote the span a character longer.
        assertEquals(7, TextEditHelper.currentLength("Hello  there!", 6, snapshot));
        // The write never showed: the span is what it replaced.
        assertEquals(0, TextEditHelper.currentLength("Hello!", 6, snapshot));
        assertEquals(0, TextEditHelper.currentLength("", 6, snapshot));
    }

    @Test
    public void selectionAndFieldTextRules() {
        SelectionRange noCaret = TextEditHelper.selectionRange(-1, -1, 7);
        assertEquals(7, noCaret.start);
        assertEquals(7, noCaret.end);
        SelectionRange backwards = TextEditHelper.selectionRange(5, 2, 7);
        assertEquals(2, backwards.start);
        assertEquals(5, backwards.end);
        SelectionRange pastEnd = TextEditHelper.selectionRange(12, 12, 7);
        assertEquals(7, pastEnd.start);
        assertEquals(7, pastEnd.end);
        assertEquals(3, TextEditHelper.selectionRange(3, -1, 7).end);

        assertEquals("", TextEditHelper.readFieldText(null, false, -1, -1, true, true));
        assertEquals("", TextEditHelper.readFieldText("Type a message", true, 0, 0, true, true));
        assertEquals("Type a message", TextEditHelper.readFieldText("Type a message", false, 0, 0, true, true));
        // A stale hint flag: the caret is past the start of a focused field, so this is typed text.
        assertEquals("Hi Sam", TextEditHelper.readFieldText("Hi Sam", true, 6, 6, true, true));

        assertEquals("so it begins", TextEditHelper.normalizeRaw("  so  it\n begins "));
    }

    @Test
    public void candidatesAreRankedBestFirst() {
        WhisperAccessibilityService service = Robolectric.setupService(WhisperAccessibilityService.class);
        AccessibilityNodeInfo root = node("android.widget.FrameLayout", "root", false, false);
        AccessibilityNodeInfo plainEdit = node("android.widget.EditText", "plain", true, false);
        AccessibilityNodeInfo focusedEdit = node("android.widget.EditText", "focused", true, true);
        AccessibilityNodeInfo terminal = node("com.termux.view.TerminalView", "terminal", false, false);
        terminal.addAction(new AccessibilityNodeInfo.AccessibilityAction(0x7f000001, "Paste"));
        AccessibilityNodeInfo webView = node("android.webkit.WebView", "web", false, false);
        AccessibilityNodeInfo webDiv = node("android.view.View", "webdiv", false, true);
        AccessibilityNodeInfo password = node("android.widget.EditText", "password", true, true);
        password.setPassword(true);
        shadowOf(root).addChild(plainEdit);
        shadowOf(root).addChild(webView);
        shadowOf(webView).addChild(webDiv);
        shadowOf(root).addChild(focusedEdit);
        shadowOf(root).addChild(terminal);
        shadowOf(root).addChild(password);
        for (AccessibilityNodeInfo node : List.of(root, plainEdit, focusedEdit, terminal, webView, webDiv, password)) {
            node.setSealed(true);
        }
        shadowOf(service).setRootInActiveWindow(root);

        List<AccessibilityNodeInfo> ranked = service.findInjectionCandidates();
        List<String> ids = new ArrayList<>();
        for (AccessibilityNodeInfo node : ranked) {
            ids.add(node.getViewIdResourceName());
        }
        // Paste action + terminal 180, focused editable EditText 120, editable EditText 80,
        // a focused node inside a WebView 40 - 200; the password field is no candidate.
        assertEquals(List.of("terminal", "focused", "plain", "webdiv"), ids);
    }

    private static AccessibilityNodeInfo node(String className, String id, boolean editable, boolean focused) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setClassName(className);
        node.setPackageName("com.example.app");
        node.setViewIdResourceName(id);
        node.setEditable(editable);
        node.setFocused(focused);
        return node;
    }
}
