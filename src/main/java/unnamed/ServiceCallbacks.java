package unnamed;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * The service's listeners given to VoiceInputService: model events and status events (status
 * text, partial transcripts, the finished dictation).
 */
public final class ServiceCallbacks {
    public final WhisperAccessibilityService service;
    public final ResultCallback onModelEvent = event -> {
        throw new UnsupportedOperationException("unwritten");
    };
    public final ResultCallback onStatusEvent = event -> {
        throw new UnsupportedOperationException("unwritten");
    };

    public ServiceCallbacks(WhisperAccessibilityService service) {
        this.service = service;
    }
}
