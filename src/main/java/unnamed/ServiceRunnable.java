package unnamed;

import android.widget.ImageView;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * Service runnables: 14 (service, message) shows a feedback message; 15 (icon, service) ends the
 * idle fade of the ring icon.
 */
public final class ServiceRunnable implements Runnable {
    public final Object arg1;
    public final Object arg2;
    public final byte kind;

    public ServiceRunnable(Object arg1, Object arg2, byte kind) {
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 14) {
            new FeedbackRunnable((WhisperAccessibilityService) arg1, (String) arg2, true, false, null, 6000L).run();
            return;
        }
        // 15: a dictation that started while the icon faded gets the full icon back.
        ImageView icon = (ImageView) arg1;
        WhisperAccessibilityService service = (WhisperAccessibilityService) arg2;
        if (service.getDictationSession().recorder.getState() != RecorderState.IDLE) {
            icon.setAlpha(1.0f);
        }
    }
}
