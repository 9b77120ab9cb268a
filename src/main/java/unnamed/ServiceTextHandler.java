package unnamed;

import com.norlebex.ramblr.WhisperAccessibilityService;

/** Inserts text into the focused field the accessibility service holds. */
public final class ServiceTextHandler {
    private ServiceTextHandler() {
    }

    public static Object handleText(WhisperAccessibilityService service, String text, String packageName) {
        throw new UnsupportedOperationException("unwritten");
    }
}
