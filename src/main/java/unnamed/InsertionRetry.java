package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import com.norlebex.ramblr.WhisperAccessibilityService;

import java.util.List;

/**
 * Second scan for an insertion target, 200 ms after the first found none: then it inserts and
 * reports, or delivers without a target.
 */
public final class InsertionRetry implements Runnable {
    public final WhisperAccessibilityService service;
    public final StreamingEdit edit;
    public final FocusedTarget target;
    public final String text;
    public final String rawText;
    public final SourceInfo source;
    public final String warningMessage;
    public final long createdAt;
    public final String previousClip;
    public final String feedback;
    public final long duration;

    public InsertionRetry(WhisperAccessibilityService service, StreamingEdit edit, FocusedTarget target, String text,
                          String rawText, SourceInfo source, String warningMessage, long createdAt,
                          String previousClip, String feedback, long duration) {
        this.service = service;
        this.edit = edit;
        this.target = target;
        this.text = text;
        this.rawText = rawText;
        this.source = source;
        this.warningMessage = warningMessage;
        this.createdAt = createdAt;
        this.previousClip = previousClip;
        this.feedback = feedback;
        this.duration = duration;
    }

    /**
     * Still no candidate: if the user is still in the target's app the text goes to the clipboard
     * (injectAndReport with no candidates); if the target is gone it is delivered without one.
     */
    @Override
    public void run() {
        if (service.pendingRetry == this) {
            service.pendingRetry = null;
        }
        List<AccessibilityNodeInfo> candidates = service.findInjectionCandidates();
        if (candidates.isEmpty() && !service.isTargetStillValid(target)) {
            service.deliverWithoutTarget(text, rawText, source, warningMessage, createdAt, edit);
            return;
        }
        service.injectAndReport(candidates, text, rawText, previousClip, feedback, duration, edit, createdAt,
            warningMessage);
    }
}
