package unnamed;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * Small service lambdas handed to helpers: kind 0 to the suggestion controller, kind 3 as the
 * staging sink of a StageHolder.
 */
public final class ServiceBridge {
    public final WhisperAccessibilityService service;
    public final byte kind;

    public ServiceBridge(WhisperAccessibilityService service, byte kind) {
        this.service = service;
        this.kind = kind;
    }
}
