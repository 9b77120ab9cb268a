package unnamed;

/**
 * The service's suggestion controller; it follows the trigger mode.
 */
public final class SuggestionController {
    public final ServiceLambda source;
    public final ServiceBridge bridge;

    public SuggestionController(ServiceLambda source, ServiceBridge bridge) {
        this.source = source;
        this.bridge = bridge;
    }

    public final void setMode(TriggerMode mode) {
        throw new UnsupportedOperationException("unwritten");
    }
}
