package unnamed;

import android.accessibilityservice.InputMethod;
import android.os.Build;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.TextAttribute;

import com.norlebex.ramblr.WhisperAccessibilityService;

/** Inserts text into the focused field the accessibility service holds. */
public final class ServiceTextHandler {
    private ServiceTextHandler() {
    }

    /**
     * Commits the text through the service's input connection (as a keyboard would type it), when
     * the connected editor belongs to packageName; Boolean.TRUE when it was sent.
     */
    public static Object handleText(WhisperAccessibilityService service, String text, String packageName) {
        if (Build.VERSION.SDK_INT < 33) {
            return false;
        }
        InputMethod inputMethod = service.getInputMethod();
        if (inputMethod == null) {
            return false;
        }
        InputMethod.AccessibilityInputConnection connection = inputMethod.getCurrentInputConnection();
        if (connection == null) {
            return false;
        }
        EditorInfo editor = inputMethod.getCurrentInputEditorInfo();
        if (packageName != null && editor != null && editor.packageName != null
                && !packageName.equals(editor.packageName)) {
            return false;
        }
        connection.commitText(text, 1, new TextAttribute.Builder().build());
        return true;
    }
}
