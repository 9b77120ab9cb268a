package unnamed;

import android.content.Context;

import com.norlebex.ramblr.WhisperAccessibilityService;

import java.io.File;

/** Storage of the overlay thumbnail and application of saved styles to text. */
public final class StyleFiles {
    private StyleFiles() {
    }

    public static File thumbnailFile(Context context) {
        throw new UnsupportedOperationException("unwritten");
    }

    public static StyleResult applyStyle(WhisperAccessibilityService service, String text, SavedStyle style) {
        throw new UnsupportedOperationException("unwritten");
    }
}
