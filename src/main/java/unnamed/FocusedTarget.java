package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * The field that was focused when dictation started, and its app.
 */
public final class FocusedTarget {
    public final AccessibilityNodeInfo node;
    public final String packageName;
    /** True when the target is a password field. */
    public boolean secure;

    public FocusedTarget(AccessibilityNodeInfo node, String packageName) {
        this.node = node;
        this.packageName = packageName;
    }
}
