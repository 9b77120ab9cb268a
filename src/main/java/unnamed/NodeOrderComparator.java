package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import com.norlebex.ramblr.WhisperAccessibilityService;

import java.util.Comparator;

/**
 * Orders insertion candidates by score, best first.
 */
public final class NodeOrderComparator implements Comparator {
    public final WhisperAccessibilityService service;

    public NodeOrderComparator(WhisperAccessibilityService service) {
        this.service = service;
    }

    @Override
    public int compare(Object first, Object second) {
        return Integer.compare(WhisperAccessibilityService.candidateScore((AccessibilityNodeInfo) second),
            WhisperAccessibilityService.candidateScore((AccessibilityNodeInfo) first));
    }
}
