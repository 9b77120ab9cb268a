package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.view.accessibility.AccessibilityEvent;

/**
 * The service's suggestion controller; it follows the trigger mode. Only the keyboard and
 * text-field modes need focus and window-change events (onAccessibilityEvent ignores them in
 * ALWAYS mode), so the service subscribes to them only then. The source supplies the service's
 * info, the bridge applies the changed info.
 */
public final class SuggestionController {
    public final ServiceLambda source;
    public final ServiceBridge bridge;

    public SuggestionController(ServiceLambda source, ServiceBridge bridge) {
        this.source = source;
        this.bridge = bridge;
    }

    public final void setMode(TriggerMode mode) {
        AccessibilityServiceInfo info = (AccessibilityServiceInfo) source.invoke();
        if (info == null) {
            return;
        }
        int triggerEvents = AccessibilityEvent.TYPE_VIEW_FOCUSED | AccessibilityEvent.TYPE_WINDOWS_CHANGED;
        int eventTypes = mode == TriggerMode.ALWAYS ? info.eventTypes & ~triggerEvents : info.eventTypes | triggerEvents;
        if (eventTypes != info.eventTypes) {
            info.eventTypes = eventTypes;
            bridge.invoke(info);
        }
    }
}
