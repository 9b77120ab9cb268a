/*
 * Immutable value record of one text injection into an accessibility node. It holds two
 * timestamps, the raw text and the injected text, the clipboard and node text from before the
 * injection, and the node itself. equals, hashCode and toString cover all seven fields, so two
 * records are equal only when every field matches.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import kotlin.jvm.internal.Intrinsics;

public final class PendingInjection {
    /**
     * Second long compared in equals and hashed last.
     */
    public final long historyTimestamp;
    public final AccessibilityNodeInfo node;
    /**
     * Clipboard and node text from before the injection; either may be null, which hashCode maps
     * to 0.
     */
    public final String priorClipboard;
    public final String priorNodeText;
    public final String rawText;
    public final long timestamp;
    public final String injectedText;

    public PendingInjection(long timestamp, String rawText, String injectedText, String priorClipboard, String priorNodeText, AccessibilityNodeInfo accessibilityNodeInfo, long historyTimestamp) {
        this.timestamp = timestamp;
        this.rawText = rawText;
        this.injectedText = injectedText;
        this.priorClipboard = priorClipboard;
        this.priorNodeText = priorNodeText;
        this.node = accessibilityNodeInfo;
        this.historyTimestamp = historyTimestamp;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PendingInjection)) {
            return false;
        }
        PendingInjection pendingInjection = (PendingInjection) other;
        // The longs are compared by value; the strings and the node use Intrinsics.areEqual, so
        // two nulls count as equal and a null never matches a non-null.
        if (this.timestamp != pendingInjection.timestamp || !Intrinsics.areEqual(this.rawText, pendingInjection.rawText) || !Intrinsics.areEqual(this.injectedText, pendingInjection.injectedText) || !Intrinsics.areEqual(this.priorClipboard, pendingInjection.priorClipboard) || !Intrinsics.areEqual(this.priorNodeText, pendingInjection.priorNodeText) || !Intrinsics.areEqual(this.node, pendingInjection.node) || this.historyTimestamp != pendingInjection.historyTimestamp) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The first three fields are combined through HashCodes.accumulate; the three nullable
        // fields that follow are added by hand.
        int iHashCode = HashCodes.accumulate(HashCodes.accumulate(Long.hashCode(this.timestamp) * 31, 31, this.rawText), 31, this.injectedText);
        String str = this.priorClipboard;
        // A null field contributes 0 before the multiply by 31. For example, a null priorClipboard
        // leaves iHashCode2 equal to iHashCode * 31.
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.priorNodeText;
        int iHashCode3 = (iHashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        AccessibilityNodeInfo accessibilityNodeInfo = this.node;
        // historyTimestamp is added last without a further multiply, matching the field order used
        // in equals.
        return ((iHashCode3 + (accessibilityNodeInfo != null ? accessibilityNodeInfo.hashCode() : 0)) * 31) + Long.hashCode(this.historyTimestamp);
    }

    @Override
    public String toString() {
        long timestamp = this.timestamp;
        String rawText = this.rawText;
        String injectedText = this.injectedText;
        String priorClipboard = this.priorClipboard;
        String priorNodeText = this.priorNodeText;
        // The node is printed through its own toString.
        return "PendingInjection(timestamp=" + timestamp + ", rawText=" + rawText + ", injectedText=" + injectedText + ", priorClipboard=" + priorClipboard + ", priorNodeText=" + priorNodeText + ", node=" + this.node + ", historyTimestamp=" + this.historyTimestamp + ")";
    }
}
