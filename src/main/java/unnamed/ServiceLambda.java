package unnamed;

import com.norlebex.ramblr.WhisperAccessibilityService;

/**
 * Service lambdas: 0 the value of the delivery-policy holder; 1 the hook given to
 * VoiceInputService; 3, 9, 11, 12 start-up jobs run on threads; 13 builds the
 * DictationOutcomeHandler (clipboard copier and notifier); 14 the suggestion controller's source.
 */
public final class ServiceLambda implements Block {
    public final WhisperAccessibilityService service;
    public final byte kind;

    public ServiceLambda(WhisperAccessibilityService service, byte kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        throw new UnsupportedOperationException("unwritten");
    }
}
