package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * The service's listeners given to VoiceInputService: model events and status events (status
 * text, partial transcripts, the finished dictation). They may be called from any thread; the
 * service's side runs on its main thread.
 */
public final class ServiceCallbacks {
    public final WhisperAccessibilityService service;
    public final ResultCallback onModelEvent = event -> {
        onModel((ModelEvent) event);
        return UnitValue.INSTANCE;
    };
    public final ResultCallback onStatusEvent = event -> {
        post((StatusEvent) event);
        return UnitValue.INSTANCE;
    };

    public ServiceCallbacks(WhisperAccessibilityService service) {
        this.service = service;
    }

    private void onModel(ModelEvent event) {
        service.postFeedback(event.message);
    }

    private void post(StatusEvent event) {
        service.mainHandler.post(() -> onStatus(event));
    }

    private void onStatus(StatusEvent event) {
        WhisperAccessibilityService target = this.service;
        if (event.state == RecorderState.RECORDING) {
            rememberFocusedField();
        }
        if (event.cleaning != target.cleaningUp) {
            target.cleaningUp = event.cleaning;
            target.syncIconState();
        }
        if (event.message != null) {
            target.postFeedback(event.message);
        }
        if (event.partialText != null) {
            target.onStreamingText(event.partialText, false);
        }
        if (event.dictation != null) {
            // The field focused when the recording started is where the text goes.
            target.pendingNotice = event.notice;
            target.pendingDictation = event.dictation;
            target.pendingTarget = target.focusedTarget;
            target.focusedTarget = null;
            String text = event.text;
            target.onSessionResult(pending -> new DictationResult(text, !text.equals(((PendingDictation) pending).rawText)));
        }
    }

    /** Keeps the focused input field and its app as the dictation's target. */
    private void rememberFocusedField() {
        AccessibilityNodeInfo node;
        try {
            AccessibilityNodeInfo root = service.getRootInActiveWindow();
            node = root != null ? root.findFocus(AccessibilityNodeInfo.FOCUS_INPUT) : null;
        } catch (RuntimeException e) {
            node = null;
        }
        FocusedTarget previous = service.focusedTarget;
        if (previous != null && previous.node != null) {
            previous.node.recycle();
        }
        FocusedTarget target = new FocusedTarget(node, service.getActivePackage());
        target.secure = node != null && node.isPassword();
        service.focusedTarget = target;
    }
}
