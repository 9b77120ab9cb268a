package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.norlebex.ramblr.WhisperAccessibilityService;

import kotlin.text.StringsKt;

/**
 * Clicks on the service's windows: 0 the feedback bubble (copy again, or use the raw text);
 * 1 the style menu's scrim, which closes the menu. undoInjection serves the ring's long press.
 */
public final class ServiceClickListener implements View.OnClickListener {
    public final WhisperAccessibilityService service;
    public final byte kind;

    public ServiceClickListener(WhisperAccessibilityService service, byte kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            service.removeStyleMenu();
            return;
        }
        // Nothing was inserted: the tap copies the text again.
        String copyText = service.pendingCopyText;
        if (copyText != null) {
            new ServiceBridge(service, (byte) 3).invoke(copyText);
            new FeedbackRunnable(service, "Copied to clipboard", true, false, null, 2000L).run();
            return;
        }
        // Only a cleaned insertion makes the bubble tappable ("Tap to use raw text").
        PendingInjection injection = service.lastInjection;
        if (injection == null || injection.rawText.equals(injection.injectedText)) {
            return;
        }
        // Cleaned text went in: swap it for the raw transcript in place.
        AccessibilityNodeInfo node = injection.node;
        NodeEditor editor = node != null ? new NodeEditor(node) : null;
        if (editor != null && editor.refresh()) {
            String current = editor.readText();
            int at = current.lastIndexOf(injection.injectedText);
            if (at >= 0) {
                RawSwap swap = new RawSwap(StringsKt.replaceRange(current, at,
                    at + injection.injectedText.length(), injection.rawText).toString(), at + injection.rawText.length());
                if (EditCommitter.writeAndVerify(editor, current, swap.text, EditCommitter.defaultPolicy, swap.caret)) {
                    service.clearLastInjection();
                    new FeedbackRunnable(service, "Inserted raw text", true, false, null, 2000L).run();
                    return;
                }
            }
        }
        service.clearLastInjection();
        new FeedbackRunnable(service, "Couldn't replace the text", true, false, null, 2000L).run();
    }

    /** Puts the field's text from before the last insertion back. */
    public static void undoInjection(WhisperAccessibilityService service) {
        PendingInjection injection = service.lastInjection;
        if (injection == null) {
            return;
        }
        AccessibilityNodeInfo node = injection.node;
        String prior = injection.priorNodeText;
        boolean undone = false;
        if (node != null && prior != null) {
            NodeEditor editor = new NodeEditor(node);
            undone = editor.refresh()
                && EditCommitter.writeAndVerify(editor, editor.readText(), prior, EditCommitter.defaultPolicy, prior.length());
        }
        service.clearLastInjection();
        new FeedbackRunnable(service, undone ? "Insertion undone" : "Couldn't undo the insertion", true, false, null, 2000L).run();
    }
}
